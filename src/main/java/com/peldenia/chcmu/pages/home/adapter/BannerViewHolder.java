/*
 * Runs a looping horizontal news banner inside a list row. The adapter pads the data with copies
 * of the last and first items, PagerSnapHelper settles on one page, and ScrollListener jumps from
 * a copy to its real item. AutoScrollHandler advances one page every 5000 ms while enabled, and
 * the dots mirror the adapter's current news index. setData fills the banner and resets the dots,
 * position and timer together.
 */
package com.peldenia.chcmu.pages.home.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.NewsListEntity;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    LinearLayoutManager linearLayoutManager;
    NewsBannerAdapter adapter;
    private LinearLayout indicatorLayout;
    private List<View> dotViews;
    private RecyclerView recyclerView;
    private View rootView;
    /**
     * AutoScrollHandler reads this to decide whether to schedule the next step. Turning it off
     * through setAutoScrollEnabled also removes pending steps.
     */
    boolean autoScrollEnabled = true;
    private Handler handler;
    private Runnable autoScrollRunnable = new AutoScrollRunnable(this);
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);
    /**
     * Index of the selected dot, or -1 when there are no items. updateIndicator compares against
     * it to skip redundant redraws.
     */
    private int currentIndex;
    private static final int SCROLL_DELAY_MS = 5000;
    private static final float BANNER_PADDING_DP = 12f;
    private static final float BANNER_MARGIN_DP = 10f;
    private static final float DOT_SIZE_DP = 7f;
    private static final float DOT_MARGIN_DP = 5f;
    private static final int BANNER_SIDE_MARGIN_DP = 10;
    private static final int SCROLL_MESSAGE = 1;
    private static final float whRate = 70f / 30f;


    public BannerViewHolder(View itemView, NewsBannerAdapter.OnItemClickListener listener) {
        super(itemView);

        initHandler();

        dotViews = new ArrayList<>();
        indicatorLayout = (LinearLayout) itemView.findViewById(R.id.ll_indicator_layout);
        rootView = itemView.findViewById(R.id.root);

        DisplayMetrics displayMetrics = itemView.getContext().getResources().getDisplayMetrics();
        // Worked example on a 1080 px wide screen at density 3: 10 dp is 30 px, so width is 1080 -
        // 120 = 960 px and height is 960 / 2.33 ≈ 411 px.
        float width = displayMetrics.widthPixels - dpToPx(BANNER_MARGIN_DP) * 4;
        float height = width / (whRate);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
        adapter = new NewsBannerAdapter(itemView.getContext(), recyclerView, width, height, listener);

        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // The list gets 12 dp of room above and below the image. With the numbers above, 411 + 72
        // = 483 px after truncation.
        params.height = (int) (height + dpToPx(2 * BANNER_PADDING_DP));
        recyclerView.setLayoutParams(params);

        linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(itemView.getContext(), BANNER_SIDE_MARGIN_DP));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(scrollListener);
    }

    private float dpToPx(float dp) {
        Context context = itemView.getContext();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    private int getScrollOffset() {
        // Start offset used for every instant jump, for example 45 px at density 3.
        return (int) dpToPx(15f);
    }

    final void scrollToFirst() {
        // Position 1 is the first real item. A value of -1 means the adapter is empty, and nothing
        // moves.
        int position = adapter.getInitialPosition();
        if (position != -1) {
            linearLayoutManager.scrollToPositionWithOffset(position, getScrollOffset());
            updateIndicator();
        }
    }

    final void scrollToLast() {
        // The last real item sits at count - 2, for example position 3 when there are 3 news
        // items.
        int position = adapter.getLastPosition();
        if (position != -1) {
            linearLayoutManager.scrollToPositionWithOffset(position, getScrollOffset());
            updateIndicator();
        }
    }

    final void autoScrollNext() {
        int position = adapter.getNextPosition();
        if (position == -1) {
            return;
        }

        // At the last item, jump to the next position without smooth scrolling
        if (adapter.getCurrentNewsIndex() == adapter.getDataCount() - 1) {
            // The current index is last both at the last real position and at its copy at position
            // 0, and getNextPosition gives 1 from either. The jump to 1 is instant, and the
            // indicator refresh is posted 100 ms later instead of running at once.
            linearLayoutManager.scrollToPositionWithOffset(position, getScrollOffset());
            handler.postDelayed(autoScrollRunnable, 100);
        } else {
            recyclerView.smoothScrollToPosition(position);
            updateIndicator();
        }
    }

    private void autoScrollPrevious() {
        int position = adapter.getPreviousPosition();
        if (position == -1) {
            return;
        }

        if (adapter.getCurrentNewsIndex() == 0) {
            linearLayoutManager.scrollToPositionWithOffset(position, getScrollOffset());
        } else {
            recyclerView.smoothScrollToPosition(position);
        }
        updateIndicator();
    }

    private void initHandler() {
        handler = new AutoScrollHandler(this);
    }

    public void setData(List<NewsListEntity> list) {
        // A null or empty list hides the whole banner row but still clears the adapter and the
        // dots.
        if (list == null || list.size() == 0) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
        buildIndicators(list == null ? 0 : list.size());
        // Every data change resets the banner to the first real item before the timer restarts.
        scrollToFirst();
        if (adapter.getItemCount() == 0) {
            stopAutoScroll();
        } else {
            if (autoScrollEnabled) {
                startAutoScroll();
            }
        }
    }

    public void startAutoScroll() {
        if (adapter.getItemCount() == 0) {
            return;
        }

        // Clearing first keeps only one pending step, so repeated calls restart the 5000 ms wait
        // instead of running two loops.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(SCROLL_MESSAGE, SCROLL_DELAY_MS);
    }

    public void stopAutoScroll() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setAutoScrollEnabled(boolean enabled) {
        autoScrollEnabled = enabled;
        // Enabling does not start scrolling by itself; startAutoScroll or setData must follow.
        if (!enabled) {
            stopAutoScroll();
        }
    }

    private void buildIndicators(int count) {
        currentIndex = count == 0 ? -1 : 0;
        indicatorLayout.removeAllViews();
        dotViews.clear();
        View dotView;
        for (int i = 0; i < count; i++) {
            dotView = createDotView();
            dotView.setSelected(i == 0);
            dotViews.add(dotView);
            indicatorLayout.addView(dotView);
        }
    }

    private View createDotView() {
        View dot = new View(itemView.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) dpToPx(DOT_SIZE_DP), (int) dpToPx(DOT_SIZE_DP));
        // Half of 5 dp on each side spaces the dots about 5 dp apart. At density 3 a dot is 21 px
        // and each margin is 7 px after truncation.
        params.leftMargin = (int) (dpToPx(DOT_MARGIN_DP) / 2);
        params.rightMargin = (int) (dpToPx(DOT_MARGIN_DP) / 2);
        dot.setLayoutParams(params);
        dot.setBackgroundResource(R.drawable.banner_dot_new_selector);
        return dot;
    }

    final void updateIndicator() {
        int newIndex = adapter.getCurrentNewsIndex();
        // The dots are redrawn only when the index changed. An index of -1 matches no dot, so
        // every dot is deselected.
        if (currentIndex != newIndex) {
            currentIndex = newIndex;
            View dot;
            for (int i = 0; i < dotViews.size(); i++) {
                dot = dotViews.get(i);
                dot.setSelected(i == newIndex);
            }
        }
    }

}
