/*
 * Opens DoctorChatActivity for the tapped entry of DoctorMainFragment3's list, unless a delete
 * prompt from a long press is pending. DoctorChatActivity.createArguments builds the chat
 * arguments, and the tapped position is sent under req_code_click_item.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;

class DoctorChatItemClickListener implements AdapterView.OnItemClickListener {

    final DoctorMainFragment3 fragment;

    DoctorChatItemClickListener(DoctorMainFragment3 fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // ignore clicks while the delete prompt from a long click is showing
        if (fragment.resultPending) {
            return;
        }
        FriendShowItemEntity item = (FriendShowItemEntity) parent.getAdapter().getItem(position);
        Intent intent = new Intent(fragment.getActivity(), DoctorChatActivity.class);
        Bundle args = DoctorChatActivity.createArguments(item);
        intent.putExtra("req_code_click_item", position);
        intent.putExtras(args);
        // Started through the fragment, not the activity, so the fragment's own onActivityResult
        // receives request code 1.
        fragment.startActivityForResult(intent, 1);
    }
}
