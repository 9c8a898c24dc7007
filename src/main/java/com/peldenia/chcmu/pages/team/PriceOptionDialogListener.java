/*
 * Handles a pick in the price options dialog, where which is an index into the itemsRange array
 * the listener was built with.
 */
package com.peldenia.chcmu.pages.team;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.utils.InputMethodUtils;

class PriceOptionDialogListener implements DialogInterface.OnClickListener {

    final CreateTeamSettingPriceActivity activity;
    final String[] itemsRange;

    PriceOptionDialogListener(CreateTeamSettingPriceActivity activity, String[] itemsRange) {
        this.activity = activity;
        this.itemsRange = itemsRange;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.priceUnitView.setVisibility(View.VISIBLE);
        // The unit view is made visible and shows the picked entry with "元" appended, so "50"
        // becomes "50元". The raw entry without the unit is kept in selectedPrice.
        activity.priceUnitView.setText(itemsRange[which] + "元");
        activity.selectedPrice = itemsRange[which];
        // The soft keyboard is hidden before the dialog is dismissed.
        InputMethodUtils.hideSoftInputForFocus(activity);
        dialog.dismiss();
    }
}
