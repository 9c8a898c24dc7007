/*
 * Handles the "Yes" button of the friend-list delete prompt. It closes the prompt, clears
 * resultPending, deletes the IM chat of the doctor at the long-pressed position, and then reloads
 * the friend list.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

class DeleteChatConfirmListener implements View.OnClickListener {

    final FriendItemLongClickListener longClickListener;
    final AdapterView adapterView;
    /**
     * Position captured when the long click happened; the entity is read from the adapter at this
     * index only when "Yes" is pressed.
     */
    final int position;

    DeleteChatConfirmListener(FriendItemLongClickListener longClickListener, AdapterView adapterView, int position) {
        this.longClickListener = longClickListener;
        this.adapterView = adapterView;
        this.position = position;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        longClickListener.fragment.hidePromptDialog();
        longClickListener.fragment.resultPending = false;
        FriendShowItemEntity entity = (FriendShowItemEntity) adapterView.getAdapter().getItem(position);
        // The fragment turns the entry's doctor user id into the session id that IMChatManager
        // deletes by.
        IMChatManager.getInstance().deleteChatBySessionId(longClickListener.fragment.buildSessionId(entity.getDoctoruserid()));
        // Reload after the delete so the list no longer shows the removed chat.
        longClickListener.fragment.refreshFriendItems(true, null);
    }
}
