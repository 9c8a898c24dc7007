package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class RejectClickListener implements View.OnClickListener {

    final PatientNewActivity.FriendAdapter itemActions;
    final FriendItemEntity entity;

    RejectClickListener(PatientNewActivity.FriendAdapter itemActions, FriendItemEntity entity) {
        this.itemActions = itemActions;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both buttons receive this listener, which gives them the activity and the entity
        // captured here.
        itemActions.activity.showPromptDialog("提示", "是否要拒绝该患者", "是的", "点错了",
                new RejectConfirmClickListener(this), new RejectCancelClickListener(this));
    }

}
