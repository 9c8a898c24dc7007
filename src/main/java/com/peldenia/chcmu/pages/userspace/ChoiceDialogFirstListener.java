/*
 * Handles a tap in the consultation price choice dialog. The chosen entry of priceArray is shown
 * in the activity's consultPriceText and stored as consultPrice, and then the dialog is closed.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoiceDialogFirstListener implements DialogInterface.OnClickListener {
	final ConsultationServiceSettingActivity activity;
	final String[] priceArray;
	ChoiceDialogFirstListener(ConsultationServiceSettingActivity activity, String[] priceArray) {
		this.activity = activity;
		this.priceArray = priceArray;
	}
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // which is the tapped item's position and indexes priceArray directly, so the array must
        // match the dialog's items in both order and length.
        activity.consultPriceText.setText(priceArray[which]);
        activity.consultPrice = priceArray[which];
        dialog.dismiss();
    }
}
