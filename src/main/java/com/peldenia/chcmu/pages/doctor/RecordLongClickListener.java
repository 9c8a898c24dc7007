/*
 * Starts deleting a record in DoctorMainFragment3's list. A long press sets resultPending and
 * shows a yes/no prompt wired to DeleteSessionConfirmListener, which removes the session, and
 * CancelSessionDeleteListener, which just closes the prompt.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;
import android.widget.AdapterView;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {

    final DoctorMainFragment3 fragment;

    RecordLongClickListener(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.resultPending = true;
        fragment.showPromptDialog("提示", "是否删除消息？", "是", "否", new DeleteSessionConfirmListener(
                RecordLongClickListener.this,
                parent,
                position), new CancelSessionDeleteListener(RecordLongClickListener.this),
                false);
        // The press is not consumed; resultPending, set first, stops DoctorChatItemClickListener
        // from opening the chat if a click follows.
        return false;
    }
}
