/*
 * Switch handler for the real-time service. It stores the new state as "1"/"0" in isopen, then
 * either sends an update for a stored product or only adjusts the screen for a product not yet
 * saved.
 */
package com.peldenia.chcmu.pages.userspace;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RealTimeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final RealTimePhoneSettingActivity activity;

    RealTimeSwitchListener(RealTimePhoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        VdsAgent.onCheckedChanged(this, compoundButton, b);
        activity.isopen = b ? "1" : "0";
        // With an empty or null sid nothing is sent: only switching on opens the price setting,
        // and the price area follows b either way.
        if (!TextUtils.isEmpty(activity.serviceProduct.getSid())) {
            // 更新已存在的数据
            activity.updateServiceSwitch(b);
        } else {
            // 首次设置
            if (b) {
                // 第一次开启
                activity.openPriceSetting(activity.serviceProduct.getPrice());
            }
            activity.setPriceVisible(b);
        }
    }
}
