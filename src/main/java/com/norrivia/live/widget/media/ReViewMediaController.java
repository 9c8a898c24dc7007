/*
 * A playback controller for catch-up video that inflates its own layout and binds the pause
 * button, position and duration text, seek bar and fullscreen button in onViewCreated. The base
 * class's hooks for time text, progress, pause state and seek and pause listeners are relayed onto
 * those views. A ListView shows the adapter's videos between a header and a footer. Tapping a
 * video other than the current one reports the old and new adapter indices to
 * OnVideoChangedListener. The fullscreen button flips a flag and reports it, while the button's
 * icon follows the device orientation.
 */
package com.norrivia.live.widget.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrivia.live.R;

/**
 * Video displayer for catch up
 */
public class ReViewMediaController extends AbsMediaController {

    private TextView mDurationTextView;
    private ImageButton mFullScreenImageButton;
    private TextView mPositionTextView;
    private ImageButton mPauseImageButton;
    private SeekBar mProgressSeekBar;

    private ListView mListView;

    Adapter mAdapter;

    OnVideoChangedListener mVideoChangedListener;

    /**
     * Flipped only by the fullscreen button; onConfigurationChanged changes the icon but never
     * this flag.
     */
    boolean isFullScreen = false;  // 默认为竖屏
    OnFullScreenListener mFullScreenListener;
    /**
     * Inverts the flag before notifying, so from the initial false the first click reports true
     * and the second reports false.
     */
    View.OnClickListener mFullScreenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            isFullScreen = !isFullScreen;
            if (mFullScreenListener != null) {
                mFullScreenListener.onFullScreen(isFullScreen);
            }
        }
    };


    public interface OnVideoChangedListener {
        void onChanged(int oldPosition, int newPosition);
    }

    /**
     * Positions here are adapter indices that start at the first video, not at the ListView
     * header.
     */
    public interface Adapter extends ListAdapter {
        int getCurrentPosition();
        void setCurrentPosition(int currentPosition);
    }

    public ReViewMediaController(Context context) {
        super(context);
    }

    public ReViewMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReViewMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReViewMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape gets the narrow icon; portrait and any other orientation value get the
        // fullscreen icon. The button must already have been bound in onViewCreated.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:   //横屏(全屏)
                mFullScreenImageButton.setImageResource(R.drawable.icon_narrow);
                break;
            default:
                mFullScreenImageButton.setImageResource(R.drawable.icon_fullscreen);
                break;
        }
    }

    @Override
    protected void onCurrentTimeChanged(String time) {
        mPositionTextView.setText(time);
    }

    @Override
    protected void onViewCreated(View contentView) {
        // should load resources in contentView
        mPauseImageButton = (ImageButton) contentView.findViewById(R.id.pause);
        mPositionTextView = (TextView) contentView.findViewById(R.id.position);
        mProgressSeekBar = (SeekBar) contentView.findViewById(R.id.progress);
        mDurationTextView = (TextView) contentView.findViewById(R.id.duration);
        mFullScreenImageButton = (ImageButton) contentView.findViewById(R.id.fullscreen);
        mFullScreenImageButton.setOnClickListener(mFullScreenClickListener);
        mListView = (ListView) contentView.findViewById(R.id.video_fragment);
        mListView.setOnItemClickListener(mItemListener);
        // Header and footer are added before setAdapter, the order older ListView versions
        // require. mAdapter may still be null here, and a later setAdapter call then supplies it.
        mListView.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.layout_review_video_item_header, mListView, false));
        mListView.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_review_video_item_footer, mListView, false));
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new ScrollListener());
    }

    /**
     * No fast-forward or rewind view is bound in onViewCreated, so these listeners are dropped.
     */
    @Override
    protected void setFfwdListener(OnClickListener onClickListener) {

    }

    @Override
    protected void setRewListener(OnClickListener onClickListener) {

    }

    @Override
    protected void setProgressSeekListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        mProgressSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    @Override
    protected void setPauseListener(OnClickListener onClickListener) {
        mPauseImageButton.setOnClickListener(onClickListener);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.layout_live_review_media_controller, parent, false);
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    protected void onDurationTimeChanged(String durationTime) {
        mDurationTextView.setText(durationTime);
    }

    @Override
    protected void onProgressChanged(long pos, int bufferPercentage) {
        // pos is truncated to int before it reaches the seek bar.
        mProgressSeekBar.setProgress((int) pos);
        mProgressSeekBar.setSecondaryProgress(bufferPercentage);
    }

    @Override
    protected void updatePausePlay() {
        // Nothing happens while the button is unbound or the controller is hidden. A playing
        // player gets the pause icon, otherwise the play icon.
        if(mPauseImageButton != null && isShowing()) {
            if (mPlayer.isPlaying()) {
                mPauseImageButton.setImageResource(R.drawable.ic_video_pause);
            } else {
                mPauseImageButton.setImageResource(R.drawable.ic_video_play);
            }
        }
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    /**
     * Works before or after view creation: the adapter is kept for onViewCreated and is also
     * applied at once if the list already exists.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }

    public void setVideoChangedListener(OnVideoChangedListener videoChangedListener) {
        mVideoChangedListener = videoChangedListener;
    }

    /**
     * The header is ListView position 0, so adapter index = position - 1. With three videos the
     * footer sits at position 4 and fails the count test. Clicking position 3 while
     * getCurrentPosition returns 1 gives onChanged(1, 2), while clicking position 2 (already
     * current) or the header does nothing.
     */
    private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the header view, so list positions are shifted by one
            if (position > 0 && position - 1 < mAdapter.getCount() && position - 1 != mAdapter.getCurrentPosition()) {
                // The adapter's current position is not changed here; moving it, for example
                // through setCurrentPosition, is left to the listener.
                if (mVideoChangedListener != null) {
                    mVideoChangedListener.onChanged(mAdapter.getCurrentPosition(), position - 1);
                }
            }
        }
    };

    class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Log.d("MediaController", "onScrollStateChanged: " + scrollState);
            // While the finger drags or a fling runs, the controller is shown with show(0L); once
            // scrolling goes idle it is shown with plain show().
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                show(0L);
            } else {
                show();
            }
        }
        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {

        }
    }
}
