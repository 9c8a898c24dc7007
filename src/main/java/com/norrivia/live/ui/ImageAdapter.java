/*
 * Supplies a ViewPager with one image view per URL, each loaded through FrescoImageLoader at one
 * fixed resize size. Views that destroyItem removes go into a pool, and instantiateItem takes
 * views from it first, so new views are built only when the pool is empty. Each view carries its
 * click wrapper as its tag. The wrapper's position is rewritten every time the view is bound, so a
 * click reports the page the view shows now.
 */
package com.norrivia.live.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;

import java.util.ArrayList;

public class ImageAdapter extends PagerAdapter {

    /**
     * Holds a copy of the caller's list; null or empty input leaves it empty, so getCount returns
     * 0.
     */
    private final ArrayList<String> imageArrayList = new ArrayList<>();
    /**
     * Views detached by destroyItem, waiting to be handed out again by instantiateItem.
     */
    private final ArrayList<View> recyclerPool = new ArrayList<>();
    private final ResizeOptions imageSize;
    private final OnPageClickListener pageClickListener;

    public ImageAdapter(ResizeOptions imageSize, ArrayList<String> imageArrayList,
                        OnPageClickListener pageClickListener) {
        if (imageArrayList != null && imageArrayList.size() > 0) {
            this.imageArrayList.addAll(imageArrayList);
        }
        this.imageSize = imageSize;
        this.pageClickListener = pageClickListener;
    }

    @Override
    public int getCount() {
        return imageArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the view itself as the page key, so comparing identity is
        // enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SimpleDraweeView view;
        if (recyclerPool.size() > 0) {
            // Every pooled view was built in the else branch below, so its tag is always the
            // wrapper listener; only its position has to change.
            view = (SimpleDraweeView) recyclerPool.remove(0);
            WrapperOnPageClickListener listener = (WrapperOnPageClickListener) view.getTag();
            listener.setPosition(position);
        } else {
            view = new SimpleDraweeView(container.getContext());
            WrapperOnPageClickListener listener = new WrapperOnPageClickListener(pageClickListener).setPosition(position);
            view.setOnClickListener(listener);
            view.setTag(listener);
        }
        FrescoImageLoader.displayImage(view, imageArrayList.get(position), imageSize, imageSize);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        ((ImageView) object).setImageDrawable(null);
        recyclerPool.add((View) object);
    }

    /**
     * Turns a view click into an OnPageClickListener call carrying the page index the view is
     * bound to.
     */
    private static class WrapperOnPageClickListener implements View.OnClickListener {
        private int position;
        private final OnPageClickListener pageClickListener;

        private WrapperOnPageClickListener(OnPageClickListener pageClickListener) {
            this.pageClickListener = pageClickListener;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            pageClickListener.onPageClick(v, position);
        }

        /**
         * Returns this so the constructor call and the first position can be chained in one
         * expression.
         */
        public WrapperOnPageClickListener setPosition(int position) {
            this.position = position;
            return this;
        }
    }

    public interface OnPageClickListener {
        void onPageClick(View view, int position);
    }
}
