/*
 * Supplies one pre-built image view per ViewPager page and has a BannerItemListener bind data to
 * each page as the pager instantiates it. With more than one item, a copy page is added at each
 * end so the pager can wrap around. Page clicks go back to the listener through click listeners
 * that hold the page position.
 */
package com.peldenia.chcmu.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    /**
     * One view per page, all built in the constructor. destroyItem only detaches a view, so the
     * same instance is added again later. The list size is the page count returned by getCount().
     */
    private List<SimpleDraweeView> cachedViews;
    BannerItemListener listener;
    private int position = 0;
    private boolean looping = true;

    public interface BannerItemListener {
        void onBindItem(SimpleDraweeView view, int index);

        void onItemClick(int index);
    }

    public void setListener(BannerItemListener listener) {
        this.listener = listener;
    }

    public BannerAdapter(Context context, int count) {
        cachedViews = new ArrayList<>(count);
        initViews(context, count);
    }

    private void initViews(Context context, int count) {
        // Looping needs at least two items. For a count of 3, five views are built: pages 1 to 3
        // show items 0 to 2, and pages 0 and 4 repeat items 2 and 0.
        looping = count > 1;
        if (looping) {
            count += 2;
        }

        for (int i = 0; i < count; i++) {
            SimpleDraweeView view = new SimpleDraweeView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cachedViews.add(view);
        }
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {
        return cachedViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        SimpleDraweeView currentView = cachedViews.get(position);

        if (looping) {

            this.position = position - 1;

            if (listener != null) {
                if (position == 0) {
                    listener.onBindItem(currentView, getCount() - 2 - 1);
                } else if (position == getCount() - 1) {
                    listener.onBindItem(currentView, 0);
                } else {
                    listener.onBindItem(currentView, position - 1);
                }
            }

            currentView.setOnClickListener(new LoopItemClickListener(this, position));
        } else {
            this.position = position;

            if (listener != null) {
                listener.onBindItem(currentView, getCount() - 1);
            }

            currentView.setOnClickListener(new ItemClickListener(this, position));
        }

        ((ViewPager) container).addView(currentView);
        return currentView;
    }

    public boolean isLooping() {
        return looping;
    }
}
