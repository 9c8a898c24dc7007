/*
 * Shows a list of videos as a swipeable banner row inside a RecyclerView, through two paths fed
 * from the same list: a PagerRecyclerView driven by the inner BannerAdapter with a circle page
 * indicator, and a BGABanner filled with one inflated page view per video. bindVideos is the entry
 * point: it feeds the adapter, re-attaches the indicator, stores the list for click lookup and
 * rebuilds the BGABanner pages. Taps on either path end in the shared OnVideoClickListener,
 * through VideoClickListener for pager pages and BannerClickListener for banner pages. destroy
 * releases the indicator and pager, and after it the indicator methods do nothing.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoDetail;
import com.peldenia.chcmu.widgets.DefaultDraweeView;
import com.welnevik.widget.BannerCirclePageIndicator;
import com.welnevik.widget.PagerRecyclerAdapter;
import com.welnevik.widget.PagerRecyclerAdapter.PagerViewHolder;
import com.welnevik.widget.PagerRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends RecyclerView.ViewHolder {

    private PagerRecyclerView pagerRecycler;
    private BannerCirclePageIndicator bannerIndicator;
    private BannerAdapter adapter;
    private Context context;
    /**
     * Package-visible so BannerClickListener can reach it; init sets it to the same listener the
     * BannerAdapter receives.
     */
    OnVideoClickListener listener;
    private BGABanner banner;
    /**
     * Holds the list last passed to bindVideos, by reference; BannerClickListener indexes it with
     * the banner position, so it must match the pages set in fillBanner.
     */
    List<LiveVideoDetail> videos = new ArrayList<>();
    public BannerViewHolder(ViewGroup parent,OnVideoClickListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_home_banner_parent, parent, false));
        this.context = parent.getContext();
        init(listener);
    }

    /**
     * Runs once from the constructor, so every field bindVideos uses is set before any bind.
     */
    private void init(OnVideoClickListener listener) {
        pagerRecycler = (PagerRecyclerView) itemView.findViewById(R.id.pagerRecyclerView);
        bannerIndicator = (BannerCirclePageIndicator) itemView.findViewById(R.id.page_indicator);
        adapter = new BannerAdapter(listener);
        pagerRecycler.setAdapter(adapter);
        this.listener = listener;
        banner = (BGABanner) itemView.findViewById(R.id.bgaBanner);
        banner.setAdapter(new BannerFillListener(this));
    }

    /**
     * The null checks make repeated calls harmless, and afterwards setupIndicator, pauseIndicator
     * and resumeIndicator return without work.
     */
    public void destroy() {
        if (bannerIndicator != null) {
            bannerIndicator.onDestroy();
            bannerIndicator = null;
        }
        if (pagerRecycler != null) {
            pagerRecycler.destroy();
            pagerRecycler = null;
        }
    }

    /**
     * 隐藏Item
     */
    public void collapse() {
        // Zero height and width make the row take no space in the list while it stays in the
        // adapter.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = 0;
        lp.width = 0;
        itemView.setLayoutParams(lp);
    }

    public void pauseIndicator() {
        if (bannerIndicator != null) {
            bannerIndicator.pause();
        }
    }

    public void resumeIndicator() {
        if (bannerIndicator != null) {
            bannerIndicator.resume();
        }
    }

    public void bindVideos(List<LiveVideoDetail> list) {
        // A null list leaves both banner paths as they were; an empty list is still passed on to
        // both.
        if (list == null) return;

        //指示点数
        int indicatorCount = list.size();
        // The indicator gets at least one dot: an empty list yields 0, raised to 1, while three
        // videos give 3.
        indicatorCount = indicatorCount >= 1 ? indicatorCount : 1;

        adapter.setNewData(list);
        //指示器重新布局
        setupIndicator(indicatorCount);
        // Stored before fillBanner installs the click delegate, so a tap at banner position i
        // reads list.get(i) from this same list.
        videos = list;
        fillBanner(list);
    }

    private void fillBanner(List<LiveVideoDetail> list){
        List<View> views = new ArrayList<>();
        // Auto-play runs only with two or more pages; with one page or none it stays off.
        if(list.size() > 1){
            banner.setAutoPlayAble(true);
        }else{
            banner.setAutoPlayAble(false);
        }

        for(int i = 0; i < list.size(); i++ ){
            LiveVideoDetail videoDetail = list.get(i);
            // Each call inflates fresh views with no parent, so pages from an earlier bind are not
            // reused.
            View view = View.inflate(context,R.layout.item_video_set_banner,null);
            DefaultDraweeView imageView  = (DefaultDraweeView)view.findViewById(R.id.iv_image);
            FrescoImageLoader.displayImage(imageView,videoDetail.getCoverImgUrl());
            Log.v("********",videoDetail.getCoverImgUrl());
            TextView textContent = (TextView) view.findViewById(R.id.video_set_banner_detail);
            TextView  tvTitle = (TextView) view.findViewById(R.id.video_set_banner_title);
            ImageView ivLabel = (ImageView) view.findViewById(R.id.video_set_label);
            // Type "2" shows the update count, name and label; for example, itemCount 5 gives the
            // text 更新5个视频. Any other type, null included, hides all three.
            if("2".equals(videoDetail.getVideoType())){
                textContent.setText("更新"+videoDetail.getItemCount()+"个视频");
                tvTitle.setText(videoDetail.getName());
                textContent.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ivLabel.setVisibility(View.VISIBLE);
            }else{
                textContent.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                ivLabel.setVisibility(View.GONE);
            }
            views.add(view);

        }
        banner.setData(views);
        // A new delegate bound to this holder is set on each fill, so clicks read the current
        // videos field.
        banner.setOnItemClickListener(new BannerClickListener(this));

    }

    private void setupIndicator(int count) {
        if(bannerIndicator == null || pagerRecycler == null || adapter == null) {
            return;
        }
        bannerIndicator.attachTo(pagerRecycler, count);
    }

    public interface OnVideoClickListener {
        void onVideoSelected(LiveVideoDetail video);
    }

    class BannerAdapter extends PagerRecyclerAdapter<LiveVideoDetail> {

        OnVideoClickListener listener;
        /**
         * Holds the data of the most recent bindItem call; VideoClickListener reports this value
         * when any page is tapped.
         */
        LiveVideoDetail selectedVideo;

        public BannerAdapter(OnVideoClickListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public PagerRecyclerView.PagerItemHolder createPageItem(Context context, ViewGroup container, View rootView, int position) {
            View view = inflateView(context, R.layout.item_video_set_banner);
            // The click goes through VideoClickListener, which reads listener and selectedVideo
            // from this adapter rather than from the page.
            view.setOnClickListener(new VideoClickListener(this));
            return new PagerRecyclerView.PagerItemHolder(view, position);
        }

        @Override
        public void bindItem(PagerViewHolder holder, PagerRecyclerView.PagerItemHolder itemHolder, LiveVideoDetail data, int position, int pagePos, int itemPos) {
            selectedVideo = data;
            //图片
            FrescoImageLoader.displayImage((SimpleDraweeView)itemHolder.getView(R.id.iv_image),data.getCoverImgUrl());
            Log.v("****data****2222",  "  position:"+String.valueOf(position));
            //标签
            TextView textContent = (TextView)itemHolder.getView(R.id.video_set_banner_detail);
            TextView  tvTitle = (TextView) itemHolder.getView(R.id.video_set_banner_title);
            ImageView ivLabel = (ImageView) itemHolder.getView(R.id.video_set_label);
            if("2".equals(data.getVideoType())){
                textContent.setText("更新"+data.getItemCount()+"个视频");
                tvTitle.setText(data.getName());
                textContent.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                ivLabel.setVisibility(View.VISIBLE);
            }else{
                textContent.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                ivLabel.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindEmptyItem(PagerViewHolder holder, PagerRecyclerView.PagerItemHolder itemHolder, int position, int pagePos) {

        }
    }
}
