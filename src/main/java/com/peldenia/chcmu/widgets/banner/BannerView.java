/*
 * Hosts a ViewPager with a row of dot indicators and can advance its pages on a timer.
 * setBannerAdapter must be called before anything else. It reads whether the adapter loops, builds
 * one dot per real item, and installs a page listener. That listener keeps the focused dot in step
 * and, in looping mode, jumps from an end copy page to the matching real page. Auto scrolling runs
 * as a Handler message that moves one page forward and then schedules itself again.
 */
package com.peldenia.chcmu.widgets.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldenia.chcmu.R;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout {

    public static final int MSG_AUTO_SCROLL = 0;
    /**
     * Delay in milliseconds (5 seconds) used by startAutoScroll, and the default interval between
     * automatic page moves.
     */
    public static final int DEFAULT_INTERVAL = 5 * 1000;

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout indicatorLayout;

    private List<View> dotViews;
    private boolean isLooping;
    private long intervalMillis = DEFAULT_INTERVAL;

    /**
     * Whether scrollToNextPage animates the jump from the last page back to page 0.
     */
    private boolean borderAnimation = false;
    private Handler mHandler;

    public BannerView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public void setBorderAnimation(Boolean b) {
        borderAnimation = b;
    }

    public void startAutoScroll() {
        startAutoScrollAfter(DEFAULT_INTERVAL);
    }


    /**
     * Only the first move waits millis; later moves wait intervalMillis.
     */
    public void startAutoScrollAfter(int millis) {
        scheduleNextScroll(millis);
    }

    public void stopAutoScroll() {
        mHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    private void scheduleNextScroll(long millis) {
        // Removing any pending message first keeps at most one auto-scroll message queued, so
        // repeated start calls do not make scrolling faster.
        mHandler.removeMessages(MSG_AUTO_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, millis);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.widget_banner_view, this);

        mViewPager = (ViewPager) view.findViewById(R.id.viewPage);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.indicateLayout);

        // Created without a Looper, so it posts to the looper of the thread that builds the view.
        this.mHandler = new AutoScrollHandler();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setBannerAdapter(BannerAdapter bannerAdapter) {
        isLooping = bannerAdapter.isLooping();

        int realCount;
        if (isLooping) {
            indicatorLayout.setVisibility(VISIBLE);
            // A looping adapter holds two extra copy pages, which get no dot. A non-looping
            // adapter gets its dot row hidden.
            realCount = bannerAdapter.getCount() - 2;
        } else {
            indicatorLayout.setVisibility(INVISIBLE);
            realCount = bannerAdapter.getCount();
        }

        mViewPager.setAdapter(bannerAdapter);

        dotViews = new ArrayList<>(realCount);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < realCount; i++) {
            View view = new View(mContext);
            LinearLayout.LayoutParams lyp = new LinearLayout.LayoutParams(16, 16);
            lyp.leftMargin = 8;
            lyp.rightMargin = 8;
            view.setLayoutParams(lyp);
            view.setBackgroundResource(R.drawable.banner_dot_normal);
            dotViews.add(view);
            indicatorLayout.addView(view);
        }
        // Dot 0 starts focused, which matches the listener's initial currentIndicator of 0.
        indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.banner_dot_focused);

        mViewPager.setOnPageChangeListener(new IndicatorPageListener());

        if (isLooping) {
            // 如果是循环轮播的, 把当前的页面定位到1
            mViewPager.setCurrentItem(1);
        }
    }

    private void updateIndicator(int oldIndex, int newIndex) {
        dotViews.get(oldIndex).setBackgroundResource(R.drawable.banner_dot_normal);
        dotViews.get(newIndex).setBackgroundResource(R.drawable.banner_dot_focused);
    }

    private void scrollToNextPage() {
        PagerAdapter adapter = mViewPager.getAdapter();
        int current = mViewPager.getCurrentItem();
        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 1) {
                count = count - 1;
                // From the last page the pager wraps to page 0; from any other page it advances
                // one page with animation. In looping mode the page listener moves away from an
                // end copy page as soon as that page is selected.
                if (current == count) {
                    mViewPager.setCurrentItem(0, borderAnimation);
                } else {
                    mViewPager.setCurrentItem(++current, true);
                }
            }
        }
    }

    class IndicatorPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Index of the dot currently shown as focused, counted in real items.
         */
        private int currentIndicator = 0;

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            if (isLooping) {
                // Example with 3 items (5 pages): landing on page 0 focuses dot 2 and jumps
                // without animation to page 3. Landing on page 4 focuses dot 0 and jumps to page
                // 1. The visible item stays the same and swiping can continue in either direction.
                if (position == 0) {
                    int realCount = mViewPager.getAdapter().getCount() - 2;
                    updateIndicator(currentIndicator, realCount - 1);
                    currentIndicator = realCount - 1;
                    mViewPager.setCurrentItem(realCount, false);
                } else if (position == mViewPager.getAdapter().getCount() - 1) {
                    updateIndicator(currentIndicator, 0);
                    currentIndicator = 0;
                    mViewPager.setCurrentItem(1, false);
                } else {
                    updateIndicator(currentIndicator, position - 1);
                    currentIndicator = position - 1;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @SuppressLint("HandlerLeak")
    class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BannerView.MSG_AUTO_SCROLL:
                    scrollToNextPage();
                    scheduleNextScroll(intervalMillis);
                    break;
            }
        }
    }

}
