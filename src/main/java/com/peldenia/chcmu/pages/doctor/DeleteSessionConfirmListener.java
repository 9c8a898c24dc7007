/*
 * Handles the "Yes" button of the prompt that RecordLongClickListener opens. It closes the prompt
 * and deletes the doctor-to-doctor session row for the long-pressed entry through the session
 * content provider. It then refreshes the list and clears resultPending last.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.provider.SessionProvider;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

class DeleteSessionConfirmListener implements View.OnClickListener {

    final RecordLongClickListener longClickListener;
    final AdapterView adapterView;
    final int position;

    DeleteSessionConfirmListener(RecordLongClickListener longClickListener, AdapterView
            parent, int position) {
        this.longClickListener = longClickListener;
        this.adapterView = parent;
        this.position = position;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        longClickListener.fragment.hidePromptDialog();
        FriendShowItemEntity entity = (FriendShowItemEntity) adapterView.getAdapter().getItem(position);
        // The fragment builds the row key from the whole entry, and the delete below matches that
        // key against the _id column.
        String id = longClickListener.fragment.buildSessionKey(entity);
        longClickListener.fragment.getActivity().getContentResolver().delete(SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI, "_id = ?",
                new String[]{id});
        longClickListener.fragment.refreshList();
        longClickListener.fragment.resultPending = false;
    }
}
