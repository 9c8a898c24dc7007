/*
 * Positive-button handler for the dialog where a new group name is typed. A name that is not blank
 * after trimming goes to DoctorGroupActivity.addGroup; otherwise a toast explains the problem.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CreateGroupClickListener implements DialogInterface.OnClickListener {
  final DoctorGroupActivity activity;
  final EditText nameInput;

  CreateGroupClickListener(DoctorGroupActivity activity, EditText nameInput) {
    this.activity = activity;
    this.nameInput = nameInput;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    String dialogTitle = nameInput.getText().toString();
    // addGroup receives the untrimmed text, so leading and trailing spaces stay in the name.
    // setDialogShowing gets true after a usable name and false after a rejected one.
    if (!TextUtils.isEmpty(dialogTitle.trim())) {
      activity.addGroup(dialogTitle);
      activity.setDialogShowing(dialog, true);
    } else if (dialogTitle.length() > 8) {
      activity.showToast("分组名过长！", Toast.LENGTH_SHORT);
      activity.setDialogShowing(dialog, false);
    } else {
      activity.showToast("分组名不能为空！", Toast.LENGTH_SHORT);
      activity.setDialogShowing(dialog, false);
    }
  }
}
