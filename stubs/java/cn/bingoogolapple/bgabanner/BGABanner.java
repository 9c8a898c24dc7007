// Stand-in for BGABanner (cn.bingoogolapple.bgabanner): pages through the views given to setData in a ViewPager,
// turns the page every few seconds while auto-play is on, and reports taps on a page. Its Adapter fills each page
// (fillBannerItem) and its Delegate, set with setOnItemClickListener, hears the taps (onBannerItemClick).
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface Adapter {
        void fillBannerItem(BGABanner banner, View itemView, Object model, int position);
    }

    public interface Delegate {
        void onBannerItemClick(BGABanner banner, View itemView, Object model, int position);
    }

    private final ViewPager viewPager;
    private final Runnable autoPlayTask = new AutoPlay();
    private List<View> views = new ArrayList<View>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    /**
     * Only RelativeLayout sees the attribute set: this stub reads none of the banner's own
     * attributes and adds no indicator points, unlike the library, which styles the banner from
     * its custom attributes.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        startOrStopAutoPlay();
    }

    public void setData(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : views;
        viewPager.setAdapter(new Pages());
        startOrStopAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startOrStopAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void startOrStopAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && views.size() > 1) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private class AutoPlay implements Runnable {
        @Override
        public void run() {
            if (views.size() > 1) {
                // The stub wraps from the last view back to the first with setCurrentItem, whereas
                // the library loops by giving its pager far more virtual pages than views.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    }

    private class PageClick implements OnClickListener {

        private final int position;

        PageClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (delegate != null) {
                delegate.onBannerItemClick(BGABanner.this, v, null, position);
            }
        }
    }

    private class Pages extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setOnClickListener(new PageClick(position));
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, view, null, position);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
