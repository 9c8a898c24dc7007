/*
 * Confirm button of the reply template edit dialog: it validates the typed text, then either
 * writes it into the selected template and refreshes the list, or shows a toast and passes false
 * to setDialogShowing.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ReplyTempEntity;
import com.peldenia.chcmu.entities.ReplyTempGroupEntity;

class ReplyTempEditConfirmListener implements DialogInterface.OnClickListener {
    final ReplyTempActivity activity;

    ReplyTempEditConfirmListener(ReplyTempActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        String text = activity.editText.getText().toString();
        boolean valid;
        // Text is valid when it is non-empty and does not start with a space: "hi " passes, while
        // " hi" and "" fail.
        if (text.length() > 0 && !text.substring(0, 1).equals(" ")) {
            valid = true;
        } else {
            valid = false;
        }

        if (valid) {
            // The text is stored at groupPosition and childPosition in groupList, not into
            // selectedEntity, which only has to be non-null.
            if (activity.selectedEntity != null) {
                activity.groupList.get(activity.groupPosition).getReplyTempEntities().get(activity.childPosition).setReplyInfo(text);
                activity.adapter.notifyDataSetChanged();
            }

            activity.handled = true;
            activity.setDialogShowing(dialog, true);
        } else {
            activity.showToast("分组名不能为空！", Toast.LENGTH_SHORT);
            activity.handled = true;
            activity.setDialogShowing(dialog, false);
        }

    }
}
