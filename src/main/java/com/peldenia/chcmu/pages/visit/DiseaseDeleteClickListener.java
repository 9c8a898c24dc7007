/*
 * Delete-button handler for one template row. It shows a two-button confirmation prompt and hands
 * itself to both the confirm and cancel listeners. They read its holder to reach the activity, and
 * the confirm listener reads its entity to know which template to remove.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.FollowupDiseaseEntity;

/**
 * 点击删除按钮
 */
class DiseaseDeleteClickListener implements View.OnClickListener {

    final FollowUpServiceDiseaseSettingActivity.TemplateAdapter holder;
    /**
     * The row's template; DiseaseDeleteConfirmListener passes its tid to removeTemplate.
     */
    final FollowupDiseaseEntity entity;

    DiseaseDeleteClickListener(FollowUpServiceDiseaseSettingActivity.TemplateAdapter holder, FollowupDiseaseEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.activity.showPromptDialog("提示", "确定要删除该模板吗？", "我要删除", "不，点错了", new DiseaseDeleteConfirmListener(this), new DiseaseDeleteCancelListener(this));
    }
}
