/*
 * Plays a live stream in a fragment, taking the stream from the host's clarity list and sending
 * the media controller's clarity, share, thumbs-up, full-screen and bar events back to the host.
 * onAttach captures the host as PartALivePlayInterface. onCreate then picks the default clarity
 * and reads the status and thumbs-up arguments, onViewCreated wires up the controller and
 * VideoView, and onActivityCreated calls resetVideo(0). Playback starts in the prepared callback
 * only after audio focus is granted. A clarity change stores the new Clarity, which getStreamUrl
 * returns, before calling resetVideo.
 */
package com.norrivia.live.ui.part_a;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.LogUtils;
import com.norrivia.live.R;
import com.norrivia.live.entity.Clarity;
import com.norrivia.live.ui.base.IBarVisibility;
import com.norrivia.live.ui.base.LivePlayFragment;
import com.norrivia.live.util.Utils;
import com.norrivia.live.widget.media.AbsMediaController;
import com.norrivia.live.widget.media.OnFullScreenListener;
import com.norrivia.live.widget.media.PartAPlayMediaController;
import com.norrivia.live.widget.media.VideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PartALivePlayFragment extends LivePlayFragment {

  /**
   * These argument keys are read in onCreate, so callers put them in the fragment's arguments
   * Bundle.
   */
  public static final String ARGS_THUMBS_SELECT = "thumbs_select";
  public static final String ARGS_LIVE_STATUS = "live_status";

  private static final String TAG = "PartALivePlayFragment";
  private PartAPlayMediaController mMediaController;
  String liveStatus;
  /**
   * Holds the Clarity whose stream getStreamUrl returns; when it is null, getStreamUrl falls back
   * to the base class URL.
   */
  Clarity mDefaultClarity;
  private boolean thumbsSelected;
  VideoView mVideoView;
  View mClaritySwitchHint;

  PartALivePlayInterface liveInterface;

  AudioManager mAudioManager;

  public interface PartALivePlayInterface extends IBarVisibility, PartALiveInterface,
      OnFullScreenListener {
    void onFullScreen(boolean fullScreen);

    ArrayList<Clarity> getClarities();

    void onBarShow();

    void onBarHide();

    void onShareClick();

    void onThumbsUpClick();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    // The host activity must implement PartALivePlayInterface, or this cast throws
    // ClassCastException. onCreate depends on this reference already being set.
    liveInterface = (PartALivePlayInterface) context;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //当前清晰度组中获取默认清晰度
    for (Clarity clarity : liveInterface.getClarities()) {
      if (clarity.getDefaultCode() > 0) {
        mDefaultClarity = clarity;
      }
    }

    Bundle args = getArguments();
    if (args != null) {
      // Reads the status only when none is set yet, so a value already assigned to liveStatus is
      // kept.
      if (liveStatus == null) {
        liveStatus = args.getString(ARGS_LIVE_STATUS);
      }
      thumbsSelected = args.getBoolean(ARGS_THUMBS_SELECT, false);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_live_play_fragment_part_a, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mClaritySwitchHint = view.findViewById(R.id.clarity_switch_hint);

    mMediaController = (PartAPlayMediaController) view.findViewById(R.id.media_controller);
    mMediaController.setOnFullScreenClickListener(mFullScreenListener);
    mMediaController.setClarityGroupAdapter(new ClarityGroupAdapter(liveInterface.getClarities()));
    mMediaController.setClarityChangedListener(mClarityChangedListener);
    mMediaController.setMediaControllerListener(mMediaControllerListener);
    mMediaController.setShareClickListener(mShareClickListener);
    mMediaController.setThumbsUpClickListener(mThumbsUpClickListener);
    mMediaController.setThumbsUpViewSelected(thumbsSelected);
    // The same "4" status check appears again in the controller's onHide callback, so the two must
    // change together.
    if ("4".equals(liveStatus)) {
      mMediaController.setVisibility(View.GONE);
    }

    mVideoView = (VideoView) view.findViewById(R.id.video_view);
    // Listeners are set here, and the lifecycle runs this before onActivityCreated calls
    // resetVideo(0).
    mVideoView.setMediaController(mMediaController);
    mVideoView.setOnPreparedListener(mPreparedListener);
    mVideoView.setOnInfoListener(mInfoListener);
    mVideoView.setOnErrorListener(mErrorListener);
    mVideoView.setOnCompletionListener(mCompletionListener);
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    resetVideo(0);
  }

  @Override public void onResume() {
    super.onResume();
    mMediaController.show();
  }

  @Override public void onDestroyView() {
    // Releases the audio focus requested in mPreparedListener, using the same listener instance
    // that abandonAudioFocus matches on.
    mAudioManager.abandonAudioFocus(audioFocusChangeListener);
    super.onDestroyView();
  }

  @NonNull @Override protected String getStreamUrl() {
    // Example: after a switch from clarity A to clarity B, mDefaultClarity is B, so the next load
    // uses B's URL.
    return mDefaultClarity == null ? super.getStreamUrl() : mDefaultClarity.getStreamUrl();
  }

  @Override protected VideoView getVideoView() {
    return mVideoView;
  }

  AudioManager.OnAudioFocusChangeListener audioFocusChangeListener =
      new AudioManager.OnAudioFocusChangeListener() {

        @Override public final void onAudioFocusChange(int focusChange) {
          LogUtils.log(TAG, "onAudioFocusChange(" + Utils.getFocusChangeName(focusChange) + ")");
          // A transient loss, a duckable loss and a permanent loss all pause playback. Only
          // regained focus restarts it, and only if the video is not already playing.
          switch (focusChange) {
            // 重新获取焦点
            case AudioManager.AUDIOFOCUS_GAIN:
              if (!mVideoView.isPlaying()) {
                mVideoView.start();
              }
              break;
            // 暂时失去焦点
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:

            case AudioManager.AUDIOFOCUS_LOSS:
              // 永久失去焦点
            {
              mVideoView.pause();
              break;
            }
          }
        }
      };

  private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {

    @SuppressWarnings("ConstantConditions") @Override public final void onPrepared(IMediaPlayer mp) {
      LogUtils.log(TAG, "onPrepared(" + mp + ")");

      // Hides the clarity switch hint that onClarityChanged showed, because the new stream is now
      // prepared.
      mClaritySwitchHint.setVisibility(View.GONE);

      // Without auto start the stream is prepared but never started, and no focus is requested.
      if (isAutoStart()) {

        int result = mAudioManager.requestAudioFocus(audioFocusChangeListener,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN);

        // Playback starts only when focus is granted. When focus is refused, a toast asks the user
        // to close other audio apps and the video is not started.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
          mVideoView.start();
        } else {
          final Toast toast =
              Toast.makeText(getContext(), "获取音频焦点失败！请先关闭使用音频的程序后重试！", Toast.LENGTH_SHORT);
          if (!(toast instanceof Toast)) {
            toast.show();
          } else {
            VdsAgent.showToast(toast);
          }
        }
      }
    }
  };

  private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {

    @Override public final void onCompletion(IMediaPlayer mp) {
      LogUtils.log(TAG, "onCompletion(" + mp + ")");
    }
  };

  private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {

    @Override public final boolean onError(IMediaPlayer mp, int what, int extra) {
      LogUtils.log(TAG, "onError(" + mp + ", " + Utils.getErrorCode(what) + "(" + what + "), "
          + extra
          + ")");

      // Hides the hint so that a failed clarity switch does not leave it showing, then calls
      // resetVideo with 2000 rather than the 0 used elsewhere.
      mClaritySwitchHint.setVisibility(View.GONE);
      resetVideo(2000);
      return false;
    }
  };

  private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
    @Override public final boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
      Log.d(TAG, "onInfo(" + mp + ", " + Utils.getInfoCode(arg1) + "(" + arg1 + "), " + arg2 + ")");
      return false;
    }
  };

  private OnFullScreenListener mFullScreenListener = new OnFullScreenListener() {
    @Override public void onFullScreen(boolean fullScreen) {
      liveInterface.onFullScreen(fullScreen);
    }
  };

  private PartAPlayMediaController.OnClarityChangedListener mClarityChangedListener =
      new PartAPlayMediaController.OnClarityChangedListener() {
        @Override
        public void onClarityChanged(Clarity oldClarity, Clarity newClarity) {
          // Stored before resetVideo so that getStreamUrl already returns the new URL. A null
          // clarity is stored too but triggers no reload, so the next load falls back to the base
          // URL.
          mDefaultClarity = newClarity;
          if (newClarity != null) {
            resetVideo(0);
            // The hint stays visible until the next onPrepared or onError hides it.
            mClaritySwitchHint.setVisibility(View.VISIBLE);
          }
        }
      };

  public void toggleThumbsUpView() {
    // Guards calls made before onViewCreated has assigned the controller.
    if (mMediaController != null) {
      mMediaController.toggleThumbsUpView();
    }
  }

  private View.OnClickListener mShareClickListener = new View.OnClickListener() {
    @Override @Instrumented public void onClick(View v) {
      VdsAgent.onClick(this, v);
      liveInterface.onShareClick();
    }
  };

  private View.OnClickListener mThumbsUpClickListener = new View.OnClickListener() {
    @Override @Instrumented public void onClick(View v) {
      VdsAgent.onClick(this, v);
      liveInterface.onThumbsUpClick();
    }
  };
  private AbsMediaController.MediaControllerListener mMediaControllerListener =
      new AbsMediaController.MediaControllerListener() {
        @Override public void onShow() {
          liveInterface.onBarShow();
        }

        @Override public void onHide() {
          // liveStatus 为 4 时 底部bar一直显示
          if (!"4".equals(liveStatus)) {
            liveInterface.onBarHide();
          }
        }
      };
}
