/*
 * Switch handler for the phone service on PhoneServiceSettingActivity. It stores "1"/"0" in
 * isopen, then saves through saveSetting when the item has a sid. For an item without one, it only
 * opens the price setting on switching on and shows or hides the settings area to match.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ServiceSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final PhoneServiceSettingActivity activity;

    ServiceSwitchListener(PhoneServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        VdsAgent.onCheckedChanged(this, compoundButton, b);
        activity.isopen = b ? "1" : "0";
        if (!TextUtils.isEmpty(activity.serviceItem.getSid())) {
            // 更新已存在的数据
            activity.saveSetting(b);
        } else {
            // 首次设置
            if (b) {
                // 第一次开启
                activity.openPriceSetting(activity.serviceItem.getPrice());
            }
            activity.setSettingVisible(b);
        }
    }
}
