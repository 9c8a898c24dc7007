/*
 * Lists the videos of the label whose id comes in the fragment arguments, ten lines of paging
 * logic around loadPage. A pull down or the first display asks for page 0; a pull up asks for the
 * next page only while canLoadMore holds. Every page request goes to the one VideoListSubscriber,
 * and pageNo, isRefreshing and canLoadMore are package-visible state around those requests. Rows
 * are bound by VideoViewHolder, and a tap passes the row's video to VideoPlayClickListener.
 */
package com.peldenia.chcmu.pages.live;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.live.entity.Video;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveRepository;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import dt.peldenia.com.basemodule.view.recycler.BaseAdapter;
import dt.peldenia.com.basemodule.view.recycler.BaseViewHolder;

/**
 * The videos of one subscribed label, paged by pull down and pull up.
 */
public class VideoListFragment extends BaseRecyclerViewFragment<Video> {

    /**
     * Key written by createArguments and read back in onCreate.
     */
    private static final String ARG_LABEL_ID = "labelId";

    int labelId;
    /**
     * Zero-based page index; loadPage sets it before each request.
     */
    int pageNo = 0;
    int pageSize = 20;
    /**
     * Whether the latest request was a refresh (true) or a load-more (false).
     */
    boolean isRefreshing;
    /**
     * Starts true; while false, a pull up only ends the gesture and requests nothing.
     */
    boolean canLoadMore = true;
    VideoAdapter videoAdapter;
    /**
     * One subscriber instance serves every page request of this fragment.
     */
    private final VideoListSubscriber listSubscriber = new VideoListSubscriber(this);

    /**
     * The fragment reads this key in onCreate, and getArguments() is null when no arguments were
     * set, so it must be created with these.
     */
    public static Bundle createArguments(int labelId) {
        Bundle args = new Bundle();
        args.putInt(ARG_LABEL_ID, labelId);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        labelId = getArguments().getInt(ARG_LABEL_ID);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested once the host activity exists.
        loadPage(true);
    }

    @Override
    protected BaseAdapter<Video> createAdapter() {
        // Built on the first call and cached, so later calls return the same adapter and its data.
        return videoAdapter == null ? videoAdapter = new VideoAdapter(new VideoPlayClickListener(this)) : videoAdapter;
    }

    @Override
    protected void setupRefreshView(PullToRefreshRecyclerView refreshView) {
        refreshView.getRefreshableView().setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        if (canLoadMore) {
            loadPage(false);
        } else {
            // No request is made; this only closes the pull-up indicator.
            loadMoreComplete();
        }
    }

    /**
     * A refresh asks for page 0 again; a load-more asks for the next page.
     */
    private void loadPage(boolean refresh) {
        isRefreshing = refresh;
        // Example: after pages 0 and 1, a load-more sets pageNo to 2; any refresh sets it back to
        // 0.
        pageNo = refresh ? 0 : pageNo + 1;
        // Arguments go in the order page size, page number, label id.
        addSubscription(LiveRepository.getVideoList(pageSize, pageNo, labelId).subscribe(listSubscriber));
    }

    interface VideoClickListener {
        void onVideoClick(Video video);
    }

    static class VideoAdapter extends BaseAdapter<Video> {
        private final VideoClickListener listener;

        VideoAdapter(VideoClickListener listener) {
            this.listener = listener;
        }

        @Override
        public BaseViewHolder<Video> onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_video_list_item, parent, false), listener);
        }
    }

    static class VideoViewHolder extends BaseViewHolder<Video> {
        final SimpleDraweeView coverImage;
        final TextView titleText;
        /**
         * Holds the item bound last, since a recycled holder shows a different video over time.
         */
        Video video;

        VideoViewHolder(View itemView, VideoClickListener listener) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.image_cover);
            titleText = (TextView) itemView.findViewById(R.id.text_title);
            // The click handler gets the holder itself, so a tap sees whichever video is bound at
            // that moment.
            itemView.setOnClickListener(new VideoItemClickHandler(this, listener));
        }

        @Override
        public void onBind(Video item, int position) {
            video = item;
            FrescoImageLoader.displayImage(coverImage, item.getCoverUrl());
            titleText.setText(item.getTitle());
        }
    }
}
