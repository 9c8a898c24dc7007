/*
 * Shows notification images two ways at once: a PagerRecyclerView driven by BannerPagerAdapter
 * with a circle page indicator, and a BGABanner filled with inflated image views. setNotifications
 * pushes one list to the pager adapter, rebinds the indicator with the item count, keeps the list
 * for click lookup, then rebuilds the banner pages. The outer adapter calls startAutoScroll and
 * stopAutoScroll as the row attaches and detaches, and calls destroy on release. destroy nulls the
 * indicator and pager, so later start, stop and indicator updates do nothing. Banner taps reach
 * the listener field through BannerItemClickListener.
 */
package com.peldenia.chcmu.pages.child.home.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.NotificationEntity;
import com.welnevik.widget.BannerCirclePageIndicator;
import com.welnevik.widget.PagerRecyclerAdapter;
import com.welnevik.widget.PagerRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner
 */

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private PagerRecyclerView pager;
    private BGABanner banner;
    private BannerCirclePageIndicator indicator;
    private BannerPagerAdapter pagerAdapter;
    private Context context;


    /**
     * Package-private so BannerItemClickListener can read it when a page is tapped.
     */
    BannerItemListener listener;
    /**
     * setNotifications replaces this with the caller's list. BannerItemClickListener indexes it by
     * the tapped page position.
     */
    List<NotificationEntity> notifications = new ArrayList<>();

    public BannerViewHolder(ViewGroup parent, BannerItemListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_banner_parent, parent, false));
        // Kept for inflating banner pages in showBanners.
        this.context = parent.getContext();
        setupViews(listener);
    }

    private void setupViews(BannerItemListener listener) {
        pager = (PagerRecyclerView) itemView.findViewById(R.id.pagerRecyclerView);
        indicator = (BannerCirclePageIndicator) itemView.findViewById(R.id.page_indicator);
        pagerAdapter = new BannerPagerAdapter(listener);
        pager.setAdapter(pagerAdapter);
        this.listener = listener;
        banner = (BGABanner) itemView.findViewById(R.id.bgaBanner);
        banner.setAdapter(new BannerPageListener(this));
    }

    public void destroy(){
        if (indicator != null){
            indicator.onDestroy();
            indicator = null;
        }
        if (pager != null){
            pager.destroy();
            pager = null;
        }
    }

    public void startAutoScroll(){
        if (indicator != null){
            indicator.startLoop();
        }
    }
    public void stopAutoScroll(){
        if (indicator != null){
            indicator.stopLoop();
        }
    }

    /**
     * A null list is ignored entirely. The indicator always gets at least one dot: an empty list
     * binds it with count 1, while the banner gets zero pages.
     */
    public void setNotifications(List<NotificationEntity> notifications) {
        if (notifications != null){
            int count = notifications.size();
            if (count < 1){
                count = 1;
            }
            pagerAdapter.setNewData(notifications);
            updateIndicator(count);
            // This stores the caller's reference, not a copy, so later changes to that list also
            // change which notification a tap reports.
            this.notifications = notifications;
            showBanners(notifications);
        }

    }

    private void showBanners(List<NotificationEntity> notifications) {
        List<View> list = new ArrayList<>();

        // Autoplay is on only with two or more pages. With one page or none, the banner stays
        // still.
        if (notifications.size()>1){
            banner.setAutoPlayAble(true);
        }else {
            banner.setAutoPlayAble(false);
        }

        for (int i = 0; i < notifications.size() ; i++) {
            // Every call inflates fresh pages with no parent, so each rebind rebuilds all banner
            // views and reloads their images.
            View itemBann = View.inflate(context, R.layout.item_child_home_banner, null);
            SimpleDraweeView imageView = (SimpleDraweeView) itemBann.findViewById(R.id.iv_image);

            FrescoImageLoader.displayImage(imageView, notifications.get(i).getTitlepic());
            list.add(itemBann);
        }

        banner.setData(list);

        // A new click listener is set on every call. It reads the notifications field only when a
        // tap happens.
        banner.setOnItemClickListener(new BannerItemClickListener(this));
    }

    private void updateIndicator(int count){
        // Skipped once destroy has nulled the indicator or pager.
        if (indicator != null && pager != null && pagerAdapter != null){
            indicator.bindRecyclerView(pager, count);
        }
    }



    /**
     * Inner class that turns each NotificationEntity into one pager page showing its title
     * picture.
     */
    class BannerPagerAdapter extends PagerRecyclerAdapter<NotificationEntity> {
        private BannerItemListener listener;
        private NotificationEntity currentNotification;

        public BannerPagerAdapter(BannerItemListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public PagerRecyclerView.PagerItemHolder createPageItem(Context context, ViewGroup container, View parent, int position) {
            View itemView = inflateView(context, R.layout.item_child_home_banner);
            return new PagerRecyclerView.PagerItemHolder(itemView, position);
        }

        @Override
        public void bindItem(PagerRecyclerAdapter.PagerViewHolder holder, PagerRecyclerView.PagerItemHolder item, NotificationEntity data, int position, int titleCount, int firstFootViewCount) {
           // Holds only the item bound most recently, not the item on screen.
           this.currentNotification = data;
            Log.v("****data****1111","  position:" +  String.valueOf(position));
            SimpleDraweeView imageView = (SimpleDraweeView) item.getView(R.id.iv_image);
            FrescoImageLoader.displayImage(imageView, currentNotification.getTitlepic());
        }

        /**
         * Empty placeholder pages get no content.
         */
        @Override
        public void bindEmptyItem(PagerRecyclerAdapter.PagerViewHolder holder, PagerRecyclerView.PagerItemHolder item, int titleCount, int firstFootViewCount) {
        }
    }

    public interface BannerItemListener{
        void onBannerClick(NotificationEntity notification);
    }
}
