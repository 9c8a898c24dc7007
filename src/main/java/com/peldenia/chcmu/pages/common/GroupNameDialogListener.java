/*
 * Checks the group name typed into the dialog's EditText when its button is pressed. A name is
 * accepted when it is non-empty and does not start with a space, so " ward" is rejected while
 * "ward " passes. An accepted name is sent to addGroup only when the activity's type is "2", and
 * setDialogShowing gets true. A rejected name gets a toast and false.
 */
package com.peldenia.chcmu.pages.common;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GroupNameDialogListener implements DialogInterface.OnClickListener {
    final SelectPatientGroupActivity activity;
    final EditText nameInput;

    GroupNameDialogListener(SelectPatientGroupActivity groupActivity, EditText editText) {
        this.activity = groupActivity;
        this.nameInput = editText;
    }

    @Instrumented
    public void onClick(DialogInterface dialogInterface, int which) {
        VdsAgent.onClick(this, dialogInterface, which);
        String value = this.nameInput.getText().toString();
        if (value.length() > 0 && !value.substring(0, 1).equals(" ")) {
            if (this.activity.type.equals("2")) {
                this.activity.addGroup(value);

            }

            this.activity.setDialogShowing(dialogInterface, true);

        } else {
            this.activity.showToast("分组名不能为空！", Toast.LENGTH_SHORT);

            this.activity.setDialogShowing(dialogInterface, false);

        }
    }
}
