/*
 * A long press on a list item opens a prompt asking whether to delete the message, passing
 * DeleteConfirmListener and CancelDialogListener as the two choices.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;
import android.widget.AdapterView;

class DoctorItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final NewDoctorActivity activity;

    DoctorItemLongClickListener(NewDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        activity.showPromptDialog("提示", "是否删除消息？", "是", "否", new DeleteConfirmListener(this, adapterView, i),
                new CancelDialogListener(this), false);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
