/*
 * Wraps whatever adapter it is given in an adapter that adds one extra row: the shared footer
 * LinearLayout, with the load-more view at its top and any added footer views below it. A scroll
 * listener calls onScrolledToEnd when a downward scroll can go no further. That method checks the
 * enabled flag, the listener, the footer view, the footer status and the item count, then sets the
 * footer to LOADING and asks for the next page. The caller then moves the status on through the
 * setters, which act only when a load-more view has been set.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norrivia.base.widget.irecyclerview.ALoadMoreFooterLayout;
import com.norrivia.base.widget.irecyclerview.OnLoadMoreListener;

/**
 * A RecyclerView with a footer below its last item: a container that holds the load-more view
 * and any added footer views. When the list is scrolled to its end and load more is enabled,
 * the listener is asked for the next page and the footer shows "loading" until the caller sets
 * another status. This list has no refresh header of its own; pull-to-refresh comes from its
 * parent.
 */
public class IRecyclerView extends RecyclerView {

    /**
     * Created once in the constructor and reused for the life of the view. It is the single footer
     * row, so it is detached from any old parent before each new holder takes it.
     */
    private final LinearLayout footerContainer;
    private ALoadMoreFooterLayout loadMoreFooterView;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * False by default, so no page is asked for until setLoadMoreEnabled(true); turning it off
     * also hides the footer.
     */
    private boolean loadMoreEnabled;
    /**
     * Kept unwrapped so the item-count check and getIAdapter see only the caller's rows, not the
     * footer row.
     */
    private Adapter iAdapter;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerContainer = new LinearLayout(context);
        footerContainer.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams are used because the container becomes an item view of this
        // RecyclerView: full width, as tall as its content.
        footerContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added here, so the end-of-list check runs for every instance, whether or not load more
        // is used.
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void showGlowWhenScrollingParent(boolean show) {
        setOverScrollMode(show ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void setRefreshEnabled(boolean enabled) {
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            setFooterStatus(ALoadMoreFooterLayout.Status.GONE);
        }
    }

    /**
     * The page arrived; the footer is hidden until the next load.
     */
    public void setLoadMoreComplete(boolean hasMore) {
        setFooterStatus(ALoadMoreFooterLayout.Status.GONE);
    }

    public void setLoadMoreError() {
        setFooterStatus(ALoadMoreFooterLayout.Status.ERROR);
    }

    /**
     * No more pages: the footer says so and scrolling to the end loads nothing.
     */
    public void setLoadMoreEnd() {
        setFooterStatus(ALoadMoreFooterLayout.Status.THE_END);
    }

    public void setLoadMoreStatusNull() {
        setFooterStatus(ALoadMoreFooterLayout.Status.GONE);
    }

    public void setLoadMoreFooterView(ALoadMoreFooterLayout view) {
        // Only one load-more view is kept: an earlier one is removed before the new one goes in.
        if (loadMoreFooterView != null) {
            footerContainer.removeView(loadMoreFooterView);
        }
        loadMoreFooterView = view;
        // Index 0 keeps the load-more view above footer views already added through addFooterView.
        footerContainer.addView(view, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LinearLayout getFooterContainer() {
        return footerContainer;
    }

    public void addFooterView(View view) {
        footerContainer.addView(view);
    }

    /**
     * Shows the adapter's items followed by the footer container.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        iAdapter = adapter;
        // Null clears the adapter instead of wrapping it. Each call builds a new FooterAdapter,
        // which registers its own observer on the given adapter.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter, footerContainer));
    }

    /**
     * The adapter given to setAdapter, without the footer.
     */
    public Adapter getIAdapter() {
        return iAdapter;
    }

    private void setFooterStatus(ALoadMoreFooterLayout.Status status) {
        if (loadMoreFooterView != null) {
            loadMoreFooterView.setStatus(status);
        }
    }

    final void onScrolledToEnd() {
        // Stops when load more is disabled, when there is no listener, or when there is no
        // load-more view to show the status on.
        if (!loadMoreEnabled || onLoadMoreListener == null || loadMoreFooterView == null) {
            return;
        }
        ALoadMoreFooterLayout.Status status = loadMoreFooterView.getStatus();
        // LOADING blocks a second request while a page is on its way. THE_END and ERROR also
        // block, so after an error the caller must set another status, for example through
        // setLoadMoreStatusNull, before reaching the end loads again.
        if (status == ALoadMoreFooterLayout.Status.LOADING || status == ALoadMoreFooterLayout.Status.THE_END
                || status == ALoadMoreFooterLayout.Status.ERROR) {
            return;
        }
        // With no items the footer is the only row, so reaching the end says nothing about needing
        // more pages.
        if (iAdapter == null || iAdapter.getItemCount() == 0) {
            return;
        }
        // The status is set before the listener runs, so a listener that answers at once with
        // setLoadMoreComplete or setLoadMoreError replaces LOADING rather than being overwritten
        // by it.
        setFooterStatus(ALoadMoreFooterLayout.Status.LOADING);
        onLoadMoreListener.onLoadMore();
    }

    /**
     * Asks for the next page when the footer comes into view.
     */
    static class LoadMoreScrollListener extends OnScrollListener {
        final IRecyclerView recyclerView;

        LoadMoreScrollListener(IRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            // dy > 0 limits this to scrolling toward the end, and canScrollVertically(1) being
            // false means the bottom edge is reached. Each such scroll event calls
            // onScrolledToEnd, whose LOADING check stops repeated requests.
            if (dy > 0 && !view.canScrollVertically(1)) {
                recyclerView.onScrolledToEnd();
            }
        }
    }

    /**
     * The wrapped adapter's items, then one row holding the footer container.
     */
    static class FooterAdapter extends Adapter<ViewHolder> {
        /**
         * The wrapped adapter must not use this view type for its own rows, or onCreateViewHolder
         * would hand those rows the footer container.
         */
        static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
        final Adapter adapter;
        final LinearLayout footer;

        FooterAdapter(Adapter adapter, LinearLayout footer) {
            this.adapter = adapter;
            this.footer = footer;
            adapter.registerAdapterDataObserver(new ForwardingObserver(this));
        }

        @Override
        public int getItemCount() {
            // The footer row is counted even for an empty list: 3 items give a count of 4, with
            // the footer at position 3, which getItemViewType then reports as TYPE_FOOTER.
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // A view can have only one parent, so the container is detached from the row that
                // held it before a new holder wraps it.
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new FooterHolder(footer);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The footer position is not bound; its contents are managed directly through the
            // container.
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Forwarded so the wrapped adapter learns which RecyclerView it is attached to.
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    static class FooterHolder extends ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Passes the wrapped adapter's changes on to the footer adapter.
     */
    static class ForwardingObserver extends AdapterDataObserver {
        final FooterAdapter footerAdapter;

        ForwardingObserver(FooterAdapter footerAdapter) {
            this.footerAdapter = footerAdapter;
        }

        @Override
        public void onChanged() {
            footerAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions pass through unchanged because the footer sits after every wrapped item,
            // so item positions are the same in both adapters.
            footerAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            footerAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            footerAdapter.notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is reported as a full change, since notifyItemMoved takes one from and to
            // position and no count.
            footerAdapter.notifyDataSetChanged();
        }
    }
}
