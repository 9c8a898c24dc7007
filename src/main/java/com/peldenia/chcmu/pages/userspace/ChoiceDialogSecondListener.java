/*
 * Handles a tap in the consign price choice dialog. The tapped entry of priceArray goes to the
 * activity's consignPriceText and to its consignPrice field, and then the dialog is dismissed.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChoiceDialogSecondListener implements DialogInterface.OnClickListener {
	final ConsultationServiceSettingActivity activity;
	final String[] priceArray;
	ChoiceDialogSecondListener(ConsultationServiceSettingActivity activity, String[] priceArray) {
		this.activity = activity;
		this.priceArray = priceArray;
	}
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The displayed text and the stored value are the same string, so after a pick the field
        // matches what the user sees.
        activity.consignPriceText.setText(priceArray[which]);
        activity.consignPrice = priceArray[which];
        dialog.dismiss();
    }
}
