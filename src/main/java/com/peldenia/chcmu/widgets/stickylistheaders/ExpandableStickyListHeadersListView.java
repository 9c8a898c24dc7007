package com.peldenia.chcmu.widgets.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A sticky-header list whose sections can be collapsed and expanded by header id. setAdapter wraps
 * the given adapter in a StickyListHeadersAdapterWrapper held in wrapperAdapter, and the id-based
 * methods delegate to it both to track expansion state and to find the item views under a header,
 * so setAdapter must be called before them. collapse and expand first change that state, then pass
 * each affected view to animExecutor, which defaults to a DefaultAnimExecutor built on this list.
 */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    /**
     * Codes passed to AnimExecutor.animateVisibility: collapse hides a visible view and expand
     * shows a hidden one.
     */
    public static final int ANIMATION_COLLAPSE = 0;
    public static final int ANIMATION_EXPAND = 1;

    /**
     * Null until setAdapter runs; getAdapter returns this wrapper, not the adapter that was passed
     * in.
     */
    StickyListHeadersAdapterWrapper wrapperAdapter;

    /**
     * Hook that performs the visual change for one row view, given ANIMATION_COLLAPSE or
     * ANIMATION_EXPAND.
     */
    public interface AnimExecutor {
        void animateVisibility(View root, int animation);
    }

    /*package*/ AnimExecutor animExecutor = new DefaultAnimExecutor(this);

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public StickyListHeadersAdapterWrapper getAdapter() {
        return wrapperAdapter;
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        wrapperAdapter = new StickyListHeadersAdapterWrapper(adapter);
        super.setAdapter(wrapperAdapter);
    }


    public View getViewForId(long headerId) {
        return wrapperAdapter.findViewByItemId(headerId);
    }

    public long getIdForView(View view) {
        return wrapperAdapter.findItemIdByView(view);
    }

    public void collapse(long headerId) {
        // The state check makes a repeated collapse do nothing, and the state is changed before
        // any view is animated.
        if(wrapperAdapter.isHeaderExpanded(headerId)){
            wrapperAdapter.collapseHeader(headerId);
            // Only the views the wrapper currently holds under this header are animated, and a
            // null list means none are.
            List<View> viewFromHeader = wrapperAdapter.getViewsUnderHeader(headerId);
            if (viewFromHeader != null) {
                for (View view : viewFromHeader) {
                    animateView(view, ANIMATION_COLLAPSE);
                }
            }
        }
    }

    public void expand(long headerId) {
        if(!wrapperAdapter.isHeaderExpanded(headerId)){
            wrapperAdapter.expandHeader(headerId);
            List<View> viewFromHeader = wrapperAdapter.getViewsUnderHeader(headerId);
            if (viewFromHeader != null) {
                for (View view : viewFromHeader) {
                    animateView(view, ANIMATION_EXPAND);
                }
            }
        }
    }

    public boolean isExpanded(long headerId) {
        return wrapperAdapter.isHeaderExpanded(headerId);
    }

    /**
     * Passing null turns animation off, because animateView then does nothing.
     */
    public void setAnimExecutor(ExpandableStickyListHeadersListView.AnimExecutor animExecutor) {
        this.animExecutor = animExecutor;
    }

    private void animateView(final View view, int animation) {
        // Already hidden views are not collapsed again and visible ones are not expanded, so the
        // executor only receives real changes.
        if (ANIMATION_COLLAPSE == animation && view.getVisibility() != View.VISIBLE)
            return;
        if (ANIMATION_EXPAND == animation && view.getVisibility() == View.VISIBLE)
            return;
        if(animExecutor != null) {
            animExecutor.animateVisibility(view, animation);
        }
    }
}
