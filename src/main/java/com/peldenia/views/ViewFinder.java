/*
 * Looks up a child view by id and memoizes it in a SparseArray held in the root's tag; a null root
 * returns null.
 */
package com.peldenia.views;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {

    public static <T extends View> T findView(View v, int viewId) {
        if (v == null) {
            return null;
        } else {
            // Views already looked up are cached in the root view's tag
            SparseArray<View> views = (SparseArray<View>) v.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                v.setTag(views);
            }
            T view = (T) views.get(viewId);
            // An id that is not found stores null, so it is searched for again on the next call.
            if (view == null) {
                view = (T) v.findViewById(viewId);
                views.put(viewId, view);
            }
            return view;
        }
    }
}
