/*
 * Plays a host-supplied list of replay videos in a VideoView controlled by a
 * ReViewMediaController. mCurrentItem selects the video, and getStreamUrl reads it before
 * resetVideo reloads playback. With more than one item a playlist adapter is attached, and both a
 * user's choice and the end of a video switch items through NextVideoRunnable, which updates
 * mCurrentItem, resets and starts the video, then moves the highlight. Controller show and hide
 * and full-screen changes are forwarded to the host.
 */
package com.norrivia.live.ui.review;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrivia.live.LogUtils;
import com.norrivia.live.R;
import com.norrivia.live.entity.LiveReViewItem;
import com.norrivia.live.ui.base.IBarVisibility;
import com.norrivia.live.ui.base.LiveInterface;
import com.norrivia.live.ui.base.LivePlayFragment;
import com.norrivia.live.widget.media.AbsMediaController;
import com.norrivia.live.widget.media.OnFullScreenListener;
import com.norrivia.live.widget.media.ReViewMediaController;
import com.norrivia.live.widget.media.VideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ReViewLivePlayFragment extends LivePlayFragment {

    ReViewInterface mReViewInterface;
    ReViewMediaController.Adapter mAdapter;
    /**
     * One instance is reused: nextRunnable overwrites its fields, so if two switches are queued
     * before it runs, both runs use the latest position.
     */
    NextVideoRunnable mNextVideoRunnable = new NextVideoRunnable();
    VideoView mVideoView;
    Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Queued from onPrepared so the controller appears once the video is ready.
            mMediaController.show();
        }
    };
    ReViewMediaController mMediaController;
    private LiveReViewItem mCurrentItem;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is not caught, so a host that does not implement ReViewInterface makes
        // attaching throw ClassCastException.
        mReViewInterface = (ReViewInterface) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<LiveReViewItem> items = mReViewInterface.getReViewItems();
        if (items != null && items.size() > 0) {
            // With a null or empty list mCurrentItem stays null and getStreamUrl falls back to the
            // base class URL.
            mCurrentItem = items.get(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_live_review_play_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMediaController = (ReViewMediaController) view.findViewById(R.id.media_controller);
        mMediaController.setMediaControllerListener(mMediaControllerListener);
        mMediaController.setOnFullScreenListener(mFullScreenListener);
        // The playlist is only built for more than one video; with one video mAdapter stays null
        // and completion rewinds instead of advancing.
        if (mReViewInterface.getReViewItems() != null && mReViewInterface.getReViewItems().size() > 1) {
            mAdapter = new LiveReViewAdapter(mReViewInterface.getReViewItems(), getContext());
            mMediaController.setAdapter(mAdapter);
            mMediaController.setVideoChangedListener(mVideoChangeListener);
        }

        mVideoView = (VideoView) view.findViewById(R.id.video_view);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnPreparedListener(mPrepareListener);
        mVideoView.setOnCompletionListener(mCompletionListener);
        mVideoView.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so mVideoView and mMediaController already exist when the
        // video is reset.
        resetVideo(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the controller again on every resume.
        mMediaController.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    @NonNull
    protected String getStreamUrl() {
        // Uses the selected item's URL when there is one, otherwise the base class URL.
        return mCurrentItem != null ? mCurrentItem.getStreamUrl() : super.getStreamUrl();
    }

    @Override
    protected VideoView getVideoView() {
        return mVideoView;
    }

    private AbsMediaController.MediaControllerListener mMediaControllerListener = new AbsMediaController.MediaControllerListener() {
        @Override
        public void onShow() {
            mReViewInterface.onBarShow();
        }

        @Override
        public void onHide() {
            mReViewInterface.onBarHide();
        }
    };

    private OnFullScreenListener mFullScreenListener = new OnFullScreenListener() {

        @Override
        public void onFullScreen(boolean fullScreen) {
            mReViewInterface.onFullScreen(fullScreen);
        }
    };

    private IMediaPlayer.OnPreparedListener mPrepareListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtils.log("LivePlayFragment", "onPrepared(" + iMediaPlayer + ")");
            // Queued with zero delay rather than run inside the player callback.
            postDelayed(showRunnable, 0L);
        }
    };

    private ReViewMediaController.OnVideoChangedListener mVideoChangeListener = new ReViewMediaController.OnVideoChangedListener() {
        @Override
        public void onChanged(int prePosition, int position) {
            // The previous position is ignored; the chosen video is loaded and started.
            postDelayed(mNextVideoRunnable.nextRunnable(position, true), 0L);
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Advances while the current video is not the last, e.g. with 3 items position 1
            // queues position 2, while at position 2 (count - 1) or with no playlist the video is
            // rewound to 0.
            if (mAdapter != null && mAdapter.getCurrentPosition() != mAdapter.getCount() - 1) {
                postDelayed(mNextVideoRunnable.nextRunnable(mAdapter.getCurrentPosition() + 1, true), 0L);
            } else {
                mVideoView.seekTo(0);
            }

        }
    };

    class NextVideoRunnable implements Runnable {

        private boolean autoStart;
        private int position;

        private NextVideoRunnable() {
        }

        /**
         * Returns itself so the result can be passed straight to postDelayed.
         */
        public NextVideoRunnable nextRunnable(int position, boolean autoStart) {
            this.position = position;
            this.autoStart = autoStart;

            return this;
        }

        @Override
        public void run() {
            // The item is replaced before resetVideo, so getStreamUrl returns the new video's URL;
            // mAdapter is dereferenced below, which only the multi-item case sets.
            mCurrentItem = mReViewInterface.getReViewItems().get(position);
            resetVideo(0);
            if (autoStart) {
                mVideoView.start();
            }
            // The playlist highlight is moved last, after playback has been reset.
            mAdapter.setCurrentPosition(position);
        }
    }

    /**
     * Contract the host Activity must implement: it supplies the replay list and receives bar
     * visibility and full-screen events.
     */
    public interface ReViewInterface extends IBarVisibility, LiveInterface, OnFullScreenListener {
        ArrayList<LiveReViewItem> getReViewItems();

        @Override
        void onBarShow();

        @Override
        void onBarHide();
    }
}
