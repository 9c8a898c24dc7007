/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so later lookups on the
 * same parent (such as a reused list row) skip findViewById.
 */
package com.norrivia.base.ui.compat;

import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder缓存子View,避免重复调用findViewById.
 */
public class ViewHolder {


    /**
     * 获取显示的view。如果已经有缓存就返回缓存的view，反之则重新获取一个新的
     *
     * @param <T> view {@link View}
     * @return T 所要查找的view
     */
    public static <T extends View> T getView(View view, int id) {
        if (view == null) {
            return null;
        }
        // The parent's tag must be unused or already hold this SparseArray; a tag of any other
        // type fails this cast.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A missing id stores null, so that id is searched again on the next call.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
