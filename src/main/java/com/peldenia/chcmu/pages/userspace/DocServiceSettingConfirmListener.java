/*
 * Confirm button on the service setting screen. It reads the displayed progress of both hint bars,
 * returns them to the caller as an OK result, then finishes.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

//确认事件
class DocServiceSettingConfirmListener implements View.OnClickListener {
	final DocServiceSetting setting;

	DocServiceSettingConfirmListener(DocServiceSetting setting) {
		this.setting = setting;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int orderCount = setting.priceHintBar.getDisplayProgress();
		int tempcount = setting.orderCountHintBar.getDisplayProgress();
		Intent intent = new Intent();
		// The price bar's value goes under "arg_advisory_price" and the order count bar's value
		// under "arg_order_count".
		intent.putExtra("arg_advisory_price", orderCount);
		intent.putExtra("arg_order_count", tempcount);
		setting.setResult(Activity.RESULT_OK, intent);
		setting.finish();
	}
}
