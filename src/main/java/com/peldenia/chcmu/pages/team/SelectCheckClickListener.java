/*
 * Keeps the contacts activity's selected relaid list in step with a checkbox tapped directly. A
 * CheckBox flips its own state before calling its click listener, so isChecked here is the new
 * state. Checked adds the friend's relaid, and unchecked removes it if present.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class SelectCheckClickListener implements View.OnClickListener {
    final InviteDoctorContactsActivity2.ContactsAdapter adapter;
    final CheckBox realCheckBox;
    final FriendItemEntity friend;

    SelectCheckClickListener(InviteDoctorContactsActivity2.ContactsAdapter adapter, CheckBox realCheckBox, FriendItemEntity friend) {
        this.adapter = adapter;
        this.realCheckBox = realCheckBox;
        this.friend = friend;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (realCheckBox.isChecked()) {
            adapter.activity.selectedRelaids.add(friend.getRelaid());
        } else {
            if (adapter.activity.selectedRelaids.contains(friend.getRelaid())) {
                adapter.activity.selectedRelaids.remove(friend.getRelaid());
            }
        }
    }
}
