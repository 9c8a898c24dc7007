/*
 * Wraps one BroadcastReceiver that hands each received intent, with its action, to a single
 * ActionListener. registerIMReceiver stores the listener and registers only when the action list
 * has entries, setting the filter priority unless it is INTENT_NO_PRIORITY. unRegisterIMReceiver
 * removes the receiver, logging the error instead of throwing if it was not registered.
 */
package com.torbevio.im.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torbevio.im.utils.LogUtil;

import java.util.List;

public class IMServiceHelper {

    /**
     * The highest filter priority.
     */
    public final static int INTENT_MAX_PRIORITY = Integer.MAX_VALUE;
    /**
     * Passing this value (-1) leaves the filter at its default priority.
     */
    public final static int INTENT_NO_PRIORITY = -1;
    final static String TAG = IMServiceHelper.class.getSimpleName();
    ActionListener mListener;

    private BroadcastReceiver imBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.i(TAG,"Received action : [" + action +"]");
            LogUtil.logFile(TAG,"Received action : [" + action +"]");
            if(mListener != null) {
                // The receiver itself is passed along so the listener can act on it.
                mListener.onAction(action,intent,this);
            }
        }
    };

    public void registerIMReceiver(Context context, List<String> filterActionList,
                                   int priority, ActionListener listener) {

        LogUtil.i(TAG,"registerIMReceiver...");
        LogUtil.logFile(TAG,"registerIMReceiver...");
        // Stored even when the list is empty or null and nothing gets registered.
        mListener = listener;
        if(filterActionList != null && filterActionList.size() > 0) {
            IntentFilter filter = new IntentFilter();

            if(priority != -1) {
                filter.setPriority(priority);
            }
            for(String action : filterActionList) {
                filter.addAction(action);
            }
            context.registerReceiver(imBroadcastReceiver, filter);
        }
    }

    public void unRegisterIMReceiver(Context context) {

        LogUtil.i(TAG,"unRegisterIMReceiver...");
        LogUtil.logFile(TAG,"unRegisterIMReceiver...");
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered; the catch logs it instead.
            context.unregisterReceiver(imBroadcastReceiver);
        }catch (Exception e){
            LogUtil.e(TAG,e.getMessage(),e);
        }
    }

    public interface ActionListener {
        public void onAction(String action, Intent intent, BroadcastReceiver receiver);
    }

    public interface ServiceConnectionCallback {
        void onServiceConnected(ComponentName name);

        void onServiceDisconnected(ComponentName name);
    }


}
