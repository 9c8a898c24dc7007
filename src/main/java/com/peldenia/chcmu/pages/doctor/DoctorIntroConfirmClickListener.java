/*
 * Confirm button of the introduce-doctor prompt, bound to the FriendItemEntity tapped in the
 * search list. After passing the click to VdsAgent, it closes the prompt and asks
 * DoctorIntroSearchActivity to refer that doctor. It passes the entity's rid and doctor user id,
 * the activity's patientAgentId and the entity itself.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class DoctorIntroConfirmClickListener implements View.OnClickListener {
    final DoctorIntroSearchItemClickListener owner;
    final FriendItemEntity entity;

    DoctorIntroConfirmClickListener(DoctorIntroSearchItemClickListener owner, FriendItemEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.activity.hidePromptDialog();
        owner.activity.referDoctor(entity.getRid(), owner.activity.patientAgentId, entity.getDoctoruserid(),
                entity);
    }
}
