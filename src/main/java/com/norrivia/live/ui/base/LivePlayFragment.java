/*
 * Base fragment that restarts playback by pointing the subclass's VideoView at the stream URL
 * again, either at once or after a delay. One reusable runnable captures the view and the URL on
 * each call.
 */
package com.norrivia.live.ui.base;

import android.net.Uri;

import com.norrivia.live.LogUtils;
import com.norrivia.live.widget.media.VideoView;

public abstract class LivePlayFragment extends BaseLiveFragment {

    public static final String TAG = "LivePlayFragment";
    /**
     * Every reset shares this instance, so a later call rebinds its view and URL and a delayed run
     * still pending uses the latest values.
     */
    private final RestVideoRunnable restVideoRunnable = new RestVideoRunnable();

    public final void resetVideo(long delayMillis) {
        // Always takes the delayed path.
        resetVideo(false, delayMillis);
    }

    final protected void resetVideo(boolean now, long delayMillis) {
        if(now){
            restVideoRunnable.rest(getVideoView(),getStreamUrl()).run();
        }else {
            postDelayed(restVideoRunnable.rest(getVideoView(),getStreamUrl()), delayMillis);
        }
    }
    protected abstract VideoView getVideoView() ;
    static public class RestVideoRunnable implements Runnable {
        private VideoView mVideoView;
        private String mStreamUrl;

        public RestVideoRunnable rest(VideoView videoView, String streamUrl) {
            mVideoView = videoView;
            mStreamUrl = streamUrl;
            return this;
        }

        @Override
        public void run() {
            LogUtils.log(TAG, "resetMediaPlayer");
            mVideoView.setVideoURI(Uri.parse(mStreamUrl));
            LogUtils.log(TAG, "resetMediaPlayer" + mVideoView.isPlaying());
        }
    }


}
