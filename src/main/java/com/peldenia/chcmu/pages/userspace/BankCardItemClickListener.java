/*
 * Item-click handler for BankCardChooseActivity's card list. It keeps at most one card marked,
 * using the activity's selectedIndex, its isSelect flag and each entry's "1"/"0" isChosen value,
 * then refreshes the adapter.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.req.BankCardEntity;

class BankCardItemClickListener implements AdapterView.OnItemClickListener {

    private final BankCardChooseActivity activity;

    BankCardItemClickListener(BankCardChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        VdsAgent.onItemClick(this, adapterView, view, i, l);
        // A selectedIndex of -1 means no card has been tapped yet, so the tapped card is simply
        // marked.
        if (activity.selectedIndex == -1) {
            activity.getDataList().get(i).setIsChosen("1");
            activity.isSelect = true;
        } else if (activity.selectedIndex == i) {
            // Tapping the same card toggles it: a chosen card at index 2 becomes "0" and isSelect
            // turns false.
            if ("1".equals(activity.getDataList().get(i).getIsChosen())) {
                activity.getDataList().get(i).setIsChosen("0");
                activity.isSelect = false;
            } else {
                activity.getDataList().get(i).setIsChosen("1");
                activity.isSelect = true;
            }
        } else {
            // For a different card, the previous one is cleared before the new one is marked.
            activity.getDataList().get(activity.selectedIndex).setIsChosen("0");
            activity.getDataList().get(i).setIsChosen("1");
            activity.isSelect = true;
        }

        // Updated on every path, including after a deselect.
        activity.selectedIndex = i;
        activity.adapter.notifyDataSetChanged();
    }
}
