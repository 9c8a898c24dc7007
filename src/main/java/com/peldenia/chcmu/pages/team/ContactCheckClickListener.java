/*
 * Runs after the CheckBox has already flipped its own checked state on the tap. It mirrors that
 * new state into the activity's selectedIds, which it reaches through the adapter's activity
 * field.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

/**
 * Keeps selectedIds in step with a direct tap on the checkbox.
 */
class ContactCheckClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity.PatientAdapter adapter;
    final CheckBox realCheckBox;
    final FriendItemEntity friend;

    ContactCheckClickListener(InviteDoctorContactsActivity.PatientAdapter adapter, CheckBox realCheckBox, FriendItemEntity friend) {
        this.adapter = adapter;
        this.realCheckBox = realCheckBox;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // isChecked here gives the state after the tap. Checked adds the friend's relaid and
        // unchecked removes it.
        if (realCheckBox.isChecked()) {
            adapter.activity.selectedIds.add(friend.getRelaid());
        } else {
            // The contains check means an id that was never added is simply skipped.
            if (adapter.activity.selectedIds.contains(friend.getRelaid())) {
                adapter.activity.selectedIds.remove(friend.getRelaid());
            }
        }
    }
}
