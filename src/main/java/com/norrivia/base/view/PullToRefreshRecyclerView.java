/*
 * Supplies a plain RecyclerView as the refreshable view of PullToRefreshBase and tells the base
 * class when a pull gesture may start. A pull-down may start when the list is scrolled to its
 * first item, and a pull-up when it is scrolled to its last, judged from the adapter's item count
 * and the first or last attached child. Subclasses change the list by overriding
 * createRecyclerView, which createRefreshableView delegates to.
 */
package com.norrivia.base.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.norrivia.base.view.internal.PullToRefreshBase;

public class PullToRefreshRecyclerView extends PullToRefreshBase {

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createRecyclerView(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context,  attrs);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 此处构建自己定义的RecyclerView
     * @param context
     * @param attrs
     * @return
     */
    protected RecyclerView createRecyclerView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }


    @Override
    protected boolean isReadyForPullDown() {
        RecyclerView recyclerView = (RecyclerView) getRefreshableView();
        RecyclerView.Adapter adp = recyclerView.getAdapter();
        // Without an adapter no pull-down is offered. An empty adapter does allow one, whereas
        // isReadyForPullUp refuses both cases.
        if (null == adp) {
            return false;
        }
        if (adp.getItemCount() <= 0) {
            return true;
        }
        View child = recyclerView.getChildAt(0);
        if (null != child) {
            // This is ready only when the first attached child maps to adapter position 0 or less,
            // so NO_POSITION (-1) also counts. Its top must also be no higher than the
            // RecyclerView's own getTop().
            int firstPos = recyclerView.getChildAdapterPosition(child);
            return firstPos <= 0 && child.getTop() >= recyclerView.getTop();
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullUp() {
        RecyclerView recyclerView = (RecyclerView) getRefreshableView();
        RecyclerView.Adapter adp = recyclerView.getAdapter();
        if (null == adp || adp.getItemCount() <= 0) {
            return false;
        }
        // With 10 items, the last attached child must report position 9 or more, and its bottom
        // must not extend past the RecyclerView's getBottom().
        int ct = recyclerView.getChildCount();
        if (0 < ct) {
            View child = recyclerView.getChildAt(ct - 1);
            if (null != child) {
                int lastPos = recyclerView.getChildAdapterPosition(child);
                return lastPos >= adp.getItemCount() -1 && child.getBottom() <= recyclerView.getBottom();
            }
        }
        return false;
    }
}
