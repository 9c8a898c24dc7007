/*
 * Handles a tap on a whole patient row by flipping its checkbox and updating
 * InvitePatientContactsActivity's selectedIds to match. A row tap does not toggle the box, so the
 * current state is read and then inverted by hand.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class PatientContactRowToggleListener implements View.OnClickListener {
    final InvitePatientContactsActivity.PatientListAdapter holder;
    final CheckBox checkBox;
    final FriendItemEntity friend;

    PatientContactRowToggleListener(InvitePatientContactsActivity.PatientListAdapter patientListAdapter, CheckBox checkBox, FriendItemEntity friendItemEntity) {
        this.holder = patientListAdapter;
        this.checkBox = checkBox;
        this.friend = friendItemEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A checked box is cleared and its relaid dropped if present; both paths return, so the
        // add below runs only for an unchecked box.
        if (this.checkBox.isChecked()) {
            this.checkBox.setChecked(false);
            if (this.holder.activity.selectedIds.contains(this.friend.getRelaid())) {
                this.holder.activity.selectedIds.remove(this.friend.getRelaid());
                return;
            }
            return;
        }
        // setChecked does not fire the box's OnClickListener, so the selection is updated here
        // directly.
        this.checkBox.setChecked(true);
        this.holder.activity.selectedIds.add(this.friend.getRelaid());
    }
}
