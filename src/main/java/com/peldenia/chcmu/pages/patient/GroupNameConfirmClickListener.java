/*
 * Confirm button of the add-group dialog. It reads the typed name and requests the new group when
 * the name is not blank, then passes true to setDialogShowing. A blank name instead gets an error
 * toast and false.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GroupNameConfirmClickListener implements DialogInterface.OnClickListener {
    private final PatientGroupActivity activity;
    private final EditText nameEditText;

    GroupNameConfirmClickListener(PatientGroupActivity activity, EditText nameEditText) {
        this.activity = activity;
        this.nameEditText = nameEditText;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        String groupName = nameEditText.getText().toString();
        // Blankness is tested on the trimmed text, but the untrimmed text is sent, so " A " is
        // requested as " A " while "   " is rejected.
        if (!TextUtils.isEmpty(groupName.trim())) {
            activity.addGroup(groupName);
            activity.setDialogShowing(dialogInterface, true);
        } else {
            activity.showToast("分组名不能为空！",Toast.LENGTH_SHORT);
            activity.setDialogShowing(dialogInterface, false);
        }
    }
}
