/*
 * Base fragment for live screens. On attach it opens the private "live_config" preferences and
 * requires the host context to implement LiveInterface, which supplies the stream URL and config
 * to subclasses. It owns a Handler for delayed work, whose pending callbacks are dropped when the
 * view is destroyed. It also forwards pause, resume, hidden and user-visibility changes to
 * VdsAgent.
 */
package com.norrivia.live.ui.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.entity.LiveConfig;
import com.peldenia.utils.Preconditions;

@Instrumented
public abstract class BaseLiveFragment extends Fragment {

    protected static final String LIVE_CONFIG = "live_config";

    private SharedPreferences sharedPreferences;
    private LiveInterface liveInterface;

    private Handler mHandler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        sharedPreferences = context.getSharedPreferences(LIVE_CONFIG, Context.MODE_PRIVATE);
        try {
            // A host that does not implement LiveInterface fails here with an
            // IllegalArgumentException naming its class, rather than later at the first
            // getStreamUrl or getConfig call.
            liveInterface = (LiveInterface) context;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(String.format("%s must implement %s",
                    context.getClass().getName(),
                    LiveInterface.class.getName()), e);
        }
    }

    @Override
    public void onDestroyView() {
        // The null token removes every pending runnable and message, so work queued through
        // postDelayed never runs against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public final SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    @NonNull protected String getStreamUrl() {
        return Preconditions.checkNotNull(liveInterface.getStreamUrl());
    }

    @NonNull protected final LiveConfig getConfig() {
        return Preconditions.checkNotNull(liveInterface.getConfig());
    }

    /**
     * Push subclasses read this in handleSessionPrepared; overriding it to return false leaves the
     * prepared session idle until startRTMPSession is called explicitly.
     */
    protected boolean isAutoStart() {
        return true;
    }

    public final void postDelayed(Runnable r, long delayMillis) {
        mHandler.postDelayed(r, delayMillis);
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
