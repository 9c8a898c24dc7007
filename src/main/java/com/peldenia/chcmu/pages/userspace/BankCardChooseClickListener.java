/*
 * Handles the chooser's confirm click. When the chooser was opened from the confirm screen, it
 * returns the selected card as an OK result and closes. Otherwise it opens the confirm screen with
 * that card and waits for its result under request code 602.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.req.BankCardEntity;

class BankCardChooseClickListener implements View.OnClickListener {
	final BankCardChooseActivity activity;

	BankCardChooseClickListener(BankCardChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (activity.fromConfirmActivity) {
			if (activity.isSelect) {
				// isSelect being true requires selectedIndex to be a valid index into
				// getDataList().
				BankCardEntity bankCardEntity = activity.getDataList().get(activity.selectedIndex);
				activity.setResult(Activity.RESULT_OK, new Intent().putExtra("bankCardEntity", bankCardEntity));
				activity.finish();
			} else {
				// Without a selection, both branches only show a short toast and stay on the
				// screen.
				activity.showToast("您还没有选中任何银行", Toast.LENGTH_SHORT);
			}

		} else {
			if (activity.isSelect) {
				BankCardEntity bankCardEntity = activity.getDataList().get(activity.selectedIndex);
				activity.startActivityForResult(new Intent(activity, BankCardConfirmActivity.class).putExtra("bankCardEntity", bankCardEntity), 602);
			} else {
				activity.showToast("您还没有选中任何银行", Toast.LENGTH_SHORT);
			}
		}
	}
}
