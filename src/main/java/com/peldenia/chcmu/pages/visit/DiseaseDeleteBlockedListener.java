/*
 * Click handler for a template that may not be deleted. It shows a one-button prompt through the
 * adapter's activity, saying that patients are already in follow-up under this template. It passes
 * itself to DiseaseBlockedDismissListener so that the button can close the prompt again.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 疾病删除受阻
 */
class DiseaseDeleteBlockedListener implements View.OnClickListener {

    final FollowUpServiceDiseaseSettingActivity.TemplateAdapter holder;

    DiseaseDeleteBlockedListener(FollowUpServiceDiseaseSettingActivity.TemplateAdapter holder) { this.holder = holder; }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.activity.showPromptDialog("提示", "该模板已经有患者在执行随访活动，为保障数据安全，不提供删除功能。", "确定", new DiseaseBlockedDismissListener(this));
    }
}
