/*
 * A handler that receives the contact the user picked, stored as a Serializable under "contact" in
 * the message data, and keeps it as the activity's selectedContact. Landline entries (type "0")
 * only get a toast. For any other type the invite is tried first, and then the add step for the
 * current mode runs.
 */
package com.peldenia.chcmu.pages.contact;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.ContactEntity;

class ContactSelectHandler extends Handler {
    final ContactActivity activity;

    ContactSelectHandler(ContactActivity contactActivity) {
        this.activity = contactActivity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.selectedContact = ((ContactEntity) message.getData().getSerializable("contact"));
        if ("0".equals(this.activity.selectedContact.getType())) {
            VdsAgent.showToast(Toast.makeText(this.activity.getApplicationContext(), "固话暂无操作", Toast.LENGTH_SHORT));
        } else {

            this.activity.inviteContact();

            if (this.activity.addPatientMode) {
                this.activity.handleAddPatient();
            } else {
                this.activity.handleAddDoctor();
            }

        }

    }
}
