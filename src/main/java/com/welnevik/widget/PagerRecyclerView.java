package com.welnevik.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * A horizontal RecyclerView whose items are pages (see PagerRecyclerAdapter) and that settles on
 * whole pages.
 */
public class PagerRecyclerView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private boolean pagingEnabled = true;

    public PagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    public boolean isPagingEnabled() {
        return pagingEnabled;
    }

    /**
     * Horizontal offset that centres the page at position; pages fill the view, so it is 0
     * unless a narrower page view is given.
     */
    int calculateOffset(int position, View pageView, boolean smooth) {
        if (pageView == null || pageView.getWidth() == 0) {
            return 0;
        }
        return (getWidth() - pageView.getWidth()) / 2;
    }

    /**
     * Shows the page at position, once the pages are laid out.
     */
    @Override
    public void scrollToPosition(int position) {
        post(new ScrollToPositionTask(this, layoutManager, position));
    }

    /**
     * The page now shown, or NO_POSITION.
     */
    public int getCurrentPage() {
        return layoutManager.findFirstCompletelyVisibleItemPosition() != NO_POSITION
                ? layoutManager.findFirstCompletelyVisibleItemPosition()
                : layoutManager.findFirstVisibleItemPosition();
    }

    /**
     * Stops scrolling and lets go of the adapter.
     */
    public void destroy() {
        stopScroll();
        clearOnScrollListeners();
        setAdapter(null);
    }

    /**
     * One child view of a page, with the page, slot and adapter it is bound to.
     */
    public static class PagerItemHolder {
        public final View itemView;
        private final int childIndex;
        private int page;
        PagerRecyclerAdapter adapter;
        private final SparseArray<View> views = new SparseArray<View>();

        public PagerItemHolder(View itemView, int childIndex) {
            this.itemView = itemView;
            this.childIndex = childIndex;
            itemView.setOnClickListener(new ItemClickListener(this));
            itemView.setOnLongClickListener(new ItemLongClickListener(this));
        }

        public int getChildIndex() {
            return childIndex;
        }

        public int getPage() {
            return page;
        }

        void setPage(int page) {
            this.page = page;
        }

        void setAdapter(PagerRecyclerAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Position of the bound item in the adapter's data.
         */
        public int getPosition() {
            return adapter == null ? -1 : adapter.toItemPosition(page, childIndex);
        }

        /**
         * The view with the given id inside this child, found once.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
