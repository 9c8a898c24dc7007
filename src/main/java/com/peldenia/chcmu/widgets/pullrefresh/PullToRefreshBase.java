/*
 * Adapts the norrivia base class to this package. It supplies LoadingLayout as the header and
 * footer indicator and writes the base's state text into it. It also wraps refresh listeners so
 * that their callbacks receive this subclass instead of the base type. Subclasses still provide
 * the refreshable view and the pull-readiness checks.
 */
package com.peldenia.chcmu.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The norrivia pull-to-refresh base with an optional icon beside the header's and footer's state
 * text, calling back with this view.
 */
public abstract class PullToRefreshBase<T extends View> extends com.norrivia.base.view.internal.PullToRefreshBase<T> {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Adds nothing to OnRefreshListener; a listener of either type can be passed to
     * setOnRefreshListener.
     */
    public interface RefreshListener<V extends View> extends OnRefreshListener<V> {
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createIndicator(Context context) {
        // Every indicator is a LoadingLayout, and the casts in setIndicatorText and
        // getHeaderLoadingLayout rely on this.
        return new LoadingLayout(context);
    }

    @Override
    protected void setIndicatorText(View indicator, CharSequence text) {
        ((LoadingLayout) indicator).setText(text);
    }

    public LoadingLayout getHeaderLoadingLayout() {
        return (LoadingLayout) getHeaderView();
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        // A null listener clears the base listener instead of being wrapped.
        if (listener == null) {
            super.setOnRefreshListener(null);
            return;
        }
        // Each base callback ignores its argument and forwards PullToRefreshBase.this, so
        // listeners get this class's type.
        super.setOnRefreshListener(new com.norrivia.base.view.internal.PullToRefreshBase.OnRefreshListener<T>() {
            @Override
            public void onPullDownToRefresh(com.norrivia.base.view.internal.PullToRefreshBase<T> refreshView) {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh(com.norrivia.base.view.internal.PullToRefreshBase<T> refreshView) {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }
}
