/*
 * Hosts the camera preview for a live push stream in a SurfaceView and lets the user switch
 * cameras and start the RTMP session once per stream URL. The host activity is cast in onAttach.
 * It supplies the LiveConfig, the live status and the force-start flag, and it is told when a
 * session starts. A shared-preference flag keyed by the MD5 of the stream URL records that the
 * stream was started: onViewCreated reads it to hide the start button, and isAutoStart reads it
 * together with the host's state. The surface is first sized to a 16:9 box the width of the screen
 * and later refit to the fragment's own size by resetVideoView.
 */
package com.norrivia.live.ui.part_a;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.LogUtils;
import com.norrivia.live.R;
import com.norrivia.live.entity.LiveConfig;
import com.norrivia.live.ui.base.BaseLivePushFragment;
import com.norrivia.utils.MD5Util;

public class PartALivePushFragment extends BaseLivePushFragment {
    private static final String TAG = "PartALivePushFragment";
    /**
     * Set in onAttach and dereferenced by later callbacks, so the fragment must be attached to a
     * host that implements PartALivePushInterface.
     */
    PartALivePushInterface livePushInterface;
    private SurfaceView mSurfaceView;
    private View.OnClickListener cameraSwitchClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switchCamera();
        }
    };
    private View btnStart;
    /**
     * After starting the session, this marks the stream URL as started before hiding the pressed
     * button and notifying the host. A recreated view then hides the button, and isAutoStart
     * returns true for the same URL.
     */
    private View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            startRTMPSession();
            getSharedPreferences().edit().putBoolean(MD5Util.MD5(getStreamUrl()), true).apply();
            v.setVisibility(View.GONE);
            livePushInterface.onStartSession();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            livePushInterface = (PartALivePushInterface) context;
        } catch (ClassCastException ignore) {
            // A host that does not implement the interface fails at attach time, with the original
            // ClassCastException kept as the cause.
            throw new IllegalArgumentException(String.format("%s must be implements %s!",
                    context.getClass().getName(), PartALivePushInterface.class.getName()), ignore);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.layout_live_push_fragment_part_a, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surface_view);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        LiveConfig liveConfig = livePushInterface.getConfig();
        // Portrait passes the video size as width by height, and other orientations swap the two.
        // The target box is the screen width by that width times 9/16, rounded; for example, 1080
        // px gives 1080 by 608.
        if (liveConfig.getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            ViewUtils.resizeSurfaceView(mSurfaceView, liveConfig.getVideoWidth(),
                    liveConfig.getVideoHeight(), metrics.widthPixels,
                    (int) (metrics.widthPixels * 9.f / 16 + 0.5f), true);
        } else {
            ViewUtils.resizeSurfaceView(mSurfaceView, liveConfig.getVideoHeight(),
                    liveConfig.getVideoWidth(), metrics.widthPixels, (int) (metrics.widthPixels * 9.f / 16 + 0.5f), true);
        }
        view.findViewById(R.id.btn_camera).setOnClickListener(cameraSwitchClickListener);
        btnStart = view.findViewById(R.id.btn_start);

        // Hide the start button once this stream was started or the live is already running
        if (getSharedPreferences().getBoolean(MD5Util.MD5(getStreamUrl()), false) ||
                livePushInterface.getLiveStatus() == 4) {
            btnStart.setVisibility(View.GONE);
        } else {
            // The listener is attached only when the button stays visible.
            btnStart.setOnClickListener(startClickListener);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        super.onDestroy();
    }

    @Override
    protected void startRTMPSession() {
        // The first start for a URL, from the button or elsewhere, stores the flag and hides
        // btnStart, so a first-time call needs onViewCreated to have assigned btnStart. Later
        // starts go straight to the base class.
        if (!getSharedPreferences().getBoolean(MD5Util.MD5(getStreamUrl()), false)) {
            getSharedPreferences().edit().putBoolean(MD5Util.MD5(getStreamUrl()), true).apply();
            btnStart.setVisibility(View.GONE);
        }
        super.startRTMPSession();
    }

    @Override
    protected boolean isAutoStart() {
        // Starts automatically when this URL was started before, when the host forces it, or when
        // the host's live status is 4.
        return getSharedPreferences().getBoolean(MD5Util.MD5(getStreamUrl()), false) ||
                livePushInterface.forceStart() ||
                livePushInterface.getLiveStatus() == 4;
    }

    @Override
    protected SurfaceHolder getVideoViewSurfaceHolder() {
        return mSurfaceView.getHolder();
    }

    @Override
    protected void resetVideoView(int videoWidth, int videoHeight) {
        LogUtils.log(TAG, String.format("resetVideoView(%s,%s)", videoWidth, videoHeight));
        View view = getView();
        // getView() is null before the view exists and after it is destroyed, so the method
        // returns early in those cases. Otherwise it fits the video into the fragment's current
        // root view size instead of the 16:9 screen box, swapping dimensions outside portrait as
        // onViewCreated does.
        if (view == null)
            return;
        int viewWidth = view.getWidth(), viewHeight = view.getHeight();
        if (livePushInterface.getConfig().getOrientation() == Configuration.ORIENTATION_PORTRAIT) {
            ViewUtils.resizeSurfaceView(mSurfaceView, videoWidth, videoHeight, viewWidth, viewHeight, true);
        } else {
            ViewUtils.resizeSurfaceView(mSurfaceView, videoHeight, videoWidth, viewWidth, viewHeight, true);
        }
    }

    /**
     * The host activity must implement this combined interface, as onAttach enforces.
     */
    public interface PartALivePushInterface extends LivePushInterface, PartALiveInterface {
    }
}
