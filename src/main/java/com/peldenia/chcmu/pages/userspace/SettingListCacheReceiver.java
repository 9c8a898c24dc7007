/*
 * Broadcast receiver that asks SettingListActivity to check the state of its stored download id,
 * then unregisters activity.receiver; when that field holds this instance, no later broadcasts
 * reach it.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingListCacheReceiver extends BroadcastReceiver {
    final SettingListActivity activity;

    SettingListCacheReceiver(SettingListActivity activity) {
        this.activity = activity;
    }

    /**
     * 广播接收器
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.checkDownloadStatus(activity.downloadId);
        activity.unregisterReceiver(activity.receiver);// 注销广播
    }
}
