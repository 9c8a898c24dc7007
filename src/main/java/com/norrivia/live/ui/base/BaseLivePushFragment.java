/*
 * Drives a recorder LiveSession that pushes the camera stream over RTMP. initRTMPSession builds
 * and asynchronously prepares the session once the activity is created. The session's state
 * listener turns each callback into a message on mHandler, and mHandlerCallback routes each
 * message code to a handle method. The flags isSessionReady, isConnecting and isSessionStarted
 * track the session's progress. After a stop, the session is either restarted, when
 * needRestartAfterStopped is set, or destroyed. Errors close the activity, retry after a delay, or
 * restart the session, and the chosen camera facing is saved per stream URL.
 */
package com.norrivia.live.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.recorder.api.LiveSession;
import com.baidu.recorder.api.LiveSessionHW;
import com.baidu.recorder.api.LiveSessionSW;
import com.baidu.recorder.api.SessionStateListener;
import com.norrivia.live.LogUtils;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.utils.MD5Util;

import java.util.Locale;

/**
 * Base Fragment for live push
 */

public abstract class BaseLivePushFragment extends BaseLiveFragment {

    private static final String TAG = "BaseLivePushFragment";
    /**
     * Filled with the MD5 of the stream URL, so each stream remembers its own camera facing in the
     * shared preferences.
     */
    protected static final String CAMERA_FACING_FORMAT = "%s_camera_facing";

    /**
     * Positive message codes for UI events. They share the message code space with the session's
     * negative error codes, which onSessionError forwards unchanged.
     */
    private static final int UI_EVENT_RECORDER_CONNECTING = 0;
    private static final int UI_EVENT_RECORDER_CONNECTED = 1;
    private static final int UI_EVENT_SESSION_PREPARED = 2;
    private static final int UI_EVENT_RECORDER_STARTED = 3;
    private static final int UI_EVENT_RECORDER_STOPPED = 4;
    private static final int UI_EVENT_RESIZE_CAMERA_PREVIEW = 9;

    private static final int UI_EVENT_RECONNECT_SERVER = 6;

    public interface LivePushInterface extends LiveInterface {
        int getLiveStatus();
        boolean forceStart();
        void onStartSession();
    }

    /**
     * Maps each message code to its handler and returns true, so every message counts as handled,
     * including codes that fall to the default branch.
     */
    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UI_EVENT_RECORDER_CONNECTING:
                    handleSessionConnecting();
                    break;
                case UI_EVENT_SESSION_PREPARED:
                    handleSessionPrepared();
                    break;
                case UI_EVENT_RECORDER_STARTED:
                    handleSessionStarted();
                    break;
                case UI_EVENT_RECONNECT_SERVER:
                    handleReconnectionServer();
                    break;
                case UI_EVENT_RECORDER_STOPPED:
                    handleSessionStopped();
                    break;
                case UI_EVENT_RESIZE_CAMERA_PREVIEW:
                    handleResizeCameraPreView();
                    break;
                // Negative values are session error codes
                case -1:
                    handleSessionPrepareFailed();
                    break;
                case -2:
                    handleConnectToServerFailed();
                    break;
                case -3:
                    handleDisconnectFromServerFailed();
                    break;
                case -5:
                    handleOpenCameraFailed();
                    break;
                case -4:
                    handleOpenMicFailed();
                    break;
                case -104:
                case -32:
                    handleServerError();
                    break;
                case -110:
                    handleConnectionTimeout();
                    break;
                case -35:
                    handleWeakConnection();
                    break;
                case -6:
                    handleUnknownStreamingError();
                    break;
                default:
                    // If occurred unhandled errors or events, ignore here is ok
                    break;
            }

            return true;
        }
    };

    private final Handler mHandler = new LiveHandler(mHandlerCallback);

    /**
     * The key state call back.
     */
    private final SessionStateListener sessionStateListener = new SessionStateListener() {
        @Override
        public final void onSessionPrepared(int code) {
            // Only a zero code advances the state. A non-zero result is just logged, so after a
            // failed prepare isSessionReady stays false and startRTMPSession keeps returning
            // early.
            if (code == 0) {
                dispatchEvent(UI_EVENT_SESSION_PREPARED);
            } else {
                LogUtils.log(TAG, "Prepare Streaming failed!");
            }
        }

        @Override
        public final void onSessionStarted(int code) {
            if (code == 0) {
                dispatchEvent(UI_EVENT_RECORDER_STARTED);
            } else {
                LogUtils.log(TAG, "Starting Streaming failed!");
            }
        }

        @Override
        public final void onSessionStopped(int code) {
            if (code == 0) {
                dispatchEvent(UI_EVENT_RECORDER_STOPPED);
            } else {
                LogUtils.log(TAG, "Stopping Streaming failed!");
            }
        }

        @Override
        public final void onSessionError(int code) {
            // The raw error code becomes the message code, so it selects the matching negative
            // case above; unlisted codes are dropped by the default branch.
            dispatchEvent(code);
        }
    };

    private boolean isSessionReady = false;
    private boolean isConnecting = false;
    private boolean isSessionStarted = false;
    /**
     * Cleared by switchCamera and set by the base onSwitchCamera; this is how an override that
     * skips super is detected.
     */
    private boolean called = false;

    /**
     * A flag indicate the session will be restarted after session stopped.
     */
    private boolean needRestartAfterStopped;

    /**
     * The session we are using
     */
    private LiveSession mLiveSession;

    /**
     * Currently using camera facing
     */
    private int mCurrentCamera;

    /**
     * mRestartCount counts reconnect attempts between toasts. mWeakConnectionHintCount is never
     * reset in this class, so once it passes 4 every further weak-connection event restarts the
     * session.
     */
    private int mRestartCount;
    private int mWeakConnectionHintCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved facing wins; without one the default is the opposite of the config value. For
        // example, a config camera of 0 with nothing saved gives mCurrentCamera 1, and any
        // non-zero config camera gives 0.
        mCurrentCamera = getSharedPreferences().getInt(String.format(Locale.CHINA,
                CAMERA_FACING_FORMAT,
                MD5Util.MD5(getStreamUrl())),
                getConfig().getCamera() == 0 ? 1 : 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so a subclass's view exists when its surface holder is bound
        // to the preview.
        initRTMPSession();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Stops or destroys the session before the fragment itself is torn down.
        stopRTMPSession();
        super.onDestroy();
    }

    /**
     * The preview surface bound to the session. It is requested once, inside initRTMPSession.
     */
    protected abstract SurfaceHolder getVideoViewSurfaceHolder();

    /**
     * Called with the recorder's adapted video size when it differs from the configured size.
     */
    protected abstract void resetVideoView(int width, int height);

    /**
     * Init RTMPSession using given configs
     */
    protected void initRTMPSession() {
        LogUtils.log(TAG, "Calling initRTMPSession...");

        final LiveConfig config = getConfig();

        // An orientation value of 1 selects landscape; any other value gives portrait.
        boolean isLand = config.getOrientation() == 1;
        int cameraOrientation = (isLand) ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;

        // Size, frame rate and bitrates come from the live config, while the sample rate is fixed
        // at 44100 Hz and the keyframe interval at 2 seconds.
        final com.baidu.recorder.api.LiveConfig recorderConfig = new com.baidu.recorder.api.LiveConfig.Builder()
                .setCameraId(getCurrentCamera())
                .setCameraOrientation(cameraOrientation)
                .setVideoWidth(config.getVideoWidth())
                .setVideoHeight(config.getVideoHeight())
                .setVideoFPS(config.getFps())
                .setInitVideoBitrate(config.getVideoBitrate())
                .setAudioBitrate(config.getAudioBitrate())
                .setAudioSampleRate(44100)
                .setGopLengthInSeconds(2)
                .build();

        // 不支持硬编码的机型，使用软编码库。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mLiveSession = new LiveSessionSW(getContext(), recorderConfig);
        } else {
            mLiveSession = new LiveSessionHW(getContext(), recorderConfig);
        }

        // The listener and preview surface are attached before prepareSessionAsync, so the
        // prepared callback reaches sessionStateListener and the preview has a target.
        mLiveSession.setStateListener(sessionStateListener);
        mLiveSession.bindPreviewDisplay(getVideoViewSurfaceHolder());
        mLiveSession.prepareSessionAsync();
    }

    /**
     * Events are posted rather than handled inline, so handlers run in queue order and
     * stopRTMPSession can cancel any that are still pending.
     */
    final void dispatchEvent(int what) {
        dispatchEventDelayed(what, 0);
    }

    private void dispatchEventDelayed(int what, long delayMillis) {
        mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    /**
     * Start RTMPSession
     */
    protected void startRTMPSession() {
        LogUtils.log(TAG, "startRTMPSession()");

        final String streamUrl = getStreamUrl();
        // Before the prepared event, or with an empty URL, nothing happens; the prepared handler
        // calls this again when auto-start is on.
        if (!isSessionReady || TextUtils.isEmpty(streamUrl)) {
            LogUtils.log(TAG, String.format("isSessionReady=%s, streamUrl=%s", isSessionReady,
                    streamUrl));
            return;
        }
        // From the idle state this starts pushing. While connecting or already started it stops
        // instead, and handleSessionStopped then restarts only if needRestartAfterStopped is set.
        if (!isConnecting && !isSessionStarted) {
            if (mLiveSession.startRtmpSession(streamUrl)) {
                LogUtils.log(TAG, "Starting Streaming in right state!");
            } else {
                LogUtils.log(TAG, "Starting Streaming in wrong state!");
            }

            // Start connecting, enter connecting state.
            dispatchEvent(UI_EVENT_RECORDER_CONNECTING);
        } else {
            if (mLiveSession.stopRtmpSession()) {
                Log.i(TAG, "Stopping Streaming in right state!");
            } else {
                Log.e(TAG, "Stopping Streaming in wrong state!");
            }

            // The connecting event is also posted on the stop path, so isConnecting becomes true
            // until handleSessionStopped clears it.
            dispatchEvent(UI_EVENT_RECORDER_CONNECTING);
        }
    }

    /**
     * Stop RTMPSession and release unused resources
     */
    protected void stopRTMPSession() {
        // Drops queued events and delayed retries, such as the 2-second reconnect, so none fires
        // during teardown.
        mHandler.removeCallbacksAndMessages(null);

        // A running session is only stopped here; its stopped callback then destroys it in
        // handleSessionStopped. A prepared but idle session is destroyed at once, and an
        // unprepared one is left alone.
        if (isSessionStarted) {
            mLiveSession.stopRtmpSession();
        } else if (isSessionReady) {
            LogUtils.log(TAG, "destroyRtmpSession");
            mLiveSession.destroyRtmpSession();
            mLiveSession = null;
            isSessionReady = false;
        }
    }

    /**
     * Restart current session
     */
    final void restartRTMPSession() {
        // The flag is set even when nothing is stopped now, so it stays pending until the next
        // handleSessionStopped.
        needRestartAfterStopped = true;
        if (isSessionReady && mLiveSession != null) {
            mLiveSession.stopRtmpSession();
        }
    }

    /**
     * Show session state as in connecting
     */
    protected void handleSessionConnecting() {
        isConnecting = true;
    }

    /**
     * Handle session ready state
     */
    protected void handleSessionPrepared() {
        LogUtils.log(TAG, "handleSessionPrepared()");
        isSessionReady = true;

        // The recorder may adapt the requested size to what the camera supports; any mismatch
        // triggers a preview resize through resetVideoView.
        final int adaptedWidth = mLiveSession.getAdaptedVideoWidth();
        final int adaptedHeight = mLiveSession.getAdaptedVideoHeight();
        if (adaptedHeight != getConfig().getVideoHeight() || adaptedWidth != getConfig().getVideoWidth()) {
            dispatchEvent(UI_EVENT_RESIZE_CAMERA_PREVIEW);
        }

        boolean shouldAutoStart = isAutoStart();
        if (shouldAutoStart) {
            startRTMPSession();
        }
    }

    protected void handleSessionStarted() {
        LogUtils.log(TAG, "handleSessionStarted()");
        isConnecting = false;
        isSessionStarted = true;
        dispatchEvent(UI_EVENT_RECORDER_CONNECTED);
    }

    protected void handleSessionStopped() {
        LogUtils.log(TAG, "handleSessionStopped()");
        isConnecting = false;
        isSessionStarted = false;

        // A pending restart starts the still-prepared session again; otherwise the stop is final
        // and the session is destroyed, after which startRTMPSession returns early until a new
        // init.
        if (needRestartAfterStopped && isSessionReady) {
            // Restart current session
            needRestartAfterStopped = false;
            startRTMPSession();
        } else {
            LogUtils.log(TAG, "Stopping Streaming succeeded!");
            needRestartAfterStopped = false;
            if (isSessionReady) {
                mLiveSession.destroyRtmpSession();
                mLiveSession = null;
                isSessionReady = false;
            }
        }
    }

    /**
     * Handle the event that camera preview size is different with desired camera preview size
     */
    protected void handleResizeCameraPreView() {
        LogUtils.log(TAG, "handleResizeCameraPreView", mLiveSession.getAdaptedVideoWidth(),
                mLiveSession.getAdaptedVideoHeight());
        resetVideoView(mLiveSession.getAdaptedVideoWidth(), mLiveSession.getAdaptedVideoHeight());
    }

    protected void handleSessionPrepareFailed() {
        Toast.makeText(getContext(), "初始化失败，请退出重试！", Toast.LENGTH_SHORT).show();
        LogUtils.log(TAG, "handleSessionPrepareFailed()");
        getActivity().finish();
    }

    protected void handleConnectToServerFailed() {
        // 服务器连接失败，自动尝试重新连接
        LogUtils.log(TAG, "Error occurred while connecting to server!");
        isConnecting = false;
        isSessionStarted = false;
        // Both flags are cleared first, so the delayed startRTMPSession takes the start branch
        // rather than the stop branch.
        dispatchEventDelayed(UI_EVENT_RECONNECT_SERVER, 2000);
    }

    protected void handleReconnectionServer() {
        LogUtils.log(TAG, "Reconnecting to server... url=" + getStreamUrl());
        // The post-increment compares the old value, so calls one to six stay silent, the seventh
        // (old value 6) shows the toast, and the count then starts over from 0.
        if (mRestartCount++ > 5) {
            Toast.makeText(getContext(), "网络不稳定，正在重连！", Toast.LENGTH_SHORT).show();
            mRestartCount = 0;
        }
        startRTMPSession();
    }

    protected void handleServerError() {
        LogUtils.log(TAG, "handleServerError()");
        Toast.makeText(getContext(), "服务器错误，正在重试！", Toast.LENGTH_SHORT).show();
        restartRTMPSession();
    }

    protected void handleConnectionTimeout() {
        LogUtils.log(TAG, "handleConnectionTimeout()");
        restartRTMPSession();
    }

    protected void handleWeakConnection() {
        LogUtils.log(TAG, "handleWeakConnection()");

        // The pre-increment means the first four events are only logged, and the fifth and every
        // later one restart the session.
        if (++mWeakConnectionHintCount > 4) {
            Toast.makeText(getContext(), "当前网络不稳定", Toast.LENGTH_SHORT).show();
            restartRTMPSession();
        }
    }

    protected void handleUnknownStreamingError() {
        LogUtils.log(TAG, "handleUnknownStreamingError()");

        // The retry is posted on mHandler, so a stopRTMPSession within the next second cancels it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restartRTMPSession();
            }
        }, 1000);
    }

    protected void handleDisconnectFromServerFailed() {
        LogUtils.log(TAG, "handleDisconnectFromServerFailed()");
        // A failed disconnect is treated as a completed stop, so the stopped handler still chooses
        // between restart and destroy.
        isConnecting = false;
        dispatchEvent(UI_EVENT_RECORDER_STOPPED);
    }

    protected void handleOpenCameraFailed() {
        LogUtils.log(TAG, "handleOpenCameraFailed()");
        Toast.makeText(getActivity(), "摄像头打开失败！请确认您已开启相关硬件使用权限！", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    protected void handleOpenMicFailed() {
        LogUtils.log(TAG, "handleOpenMicFailed()");
        Toast.makeText(getContext(), "麦克风打开失败！请确认您已开启相关硬件使用权限后重试！", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Does nothing once the session has been destroyed and set to null. onSwitchCamera must run
     * and call through to super before switchCamera, because the session switches to the facing
     * that the call has just flipped.
     */
    final public void switchCamera() {
        if (mLiveSession == null) {
            return;
        }
        if (mLiveSession.canSwitchCamera()) {
            called = false;
            onSwitchCamera();
            if (!called) {
                throw new RuntimeException("Fragment " + this + " did not call through to super" +
                        ".onSwitchCamera()");
            }
            mLiveSession.switchCamera(getCurrentCamera());
        } else {
            Toast.makeText(getContext(), "抱歉！该分辨率下不支持切换摄像头！", Toast
                    .LENGTH_SHORT).show();
        }
    }

    protected final int getCurrentCamera() {
        return mCurrentCamera;
    }

    @CallSuper
    protected void onSwitchCamera() {
        called = true;
        // Any value other than 0 becomes 0. The new facing is saved under the URL-specific key, so
        // the next onCreate for the same stream opens this camera.
        if (mCurrentCamera == 0) {
            mCurrentCamera = 1;
        } else {
            mCurrentCamera = 0;
        }

        getSharedPreferences().edit().putInt(String.format(
                Locale.CHINA,
                CAMERA_FACING_FORMAT, MD5Util.MD5(getStreamUrl())),
                mCurrentCamera).apply();
    }

}
