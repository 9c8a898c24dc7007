/*
 * Handles a tap on the whole contact row. The listener flips realCheckBox itself and updates
 * selectedIds to match, the same collection that ContactCheckClickListener keeps for taps on the
 * box.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class ContactRowClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity.PatientAdapter adapter;
    final CheckBox realCheckBox;
    final FriendItemEntity friend;

    ContactRowClickListener(InviteDoctorContactsActivity.PatientAdapter adapter, CheckBox realCheckBox, FriendItemEntity friend) {
        this.adapter = adapter;
        this.realCheckBox = realCheckBox;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Reads the state from before the tap. A checked box is cleared and its relaid dropped,
        // and an unchecked box is set and its relaid added. setChecked does not fire the box's
        // click listener, so selectedIds is updated here instead.
        if (realCheckBox.isChecked()) {
            realCheckBox.setChecked(false);
            if (adapter.activity.selectedIds.contains(friend.getRelaid())) {
                adapter.activity.selectedIds.remove(friend.getRelaid());
            }
        } else {
            realCheckBox.setChecked(true);
            adapter.activity.selectedIds.add(friend.getRelaid());
        }
    }
}
