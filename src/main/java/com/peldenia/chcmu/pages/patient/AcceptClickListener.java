/*
 * Click handler for a friend-request row's accept button: it reports the click to VdsAgent, then
 * reaches PatientNewActivity through the adapter and calls acceptFriend with this row's entity.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class AcceptClickListener implements View.OnClickListener {

    final PatientNewActivity.FriendAdapter friendAdapter;
    /**
     * The request this button acts on, fixed when the row's listener is built.
     */
    final FriendItemEntity entity;

    AcceptClickListener(PatientNewActivity.FriendAdapter friendAdapter, FriendItemEntity entity) {
        this.friendAdapter = friendAdapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        friendAdapter.activity.acceptFriend(entity);
    }

}
