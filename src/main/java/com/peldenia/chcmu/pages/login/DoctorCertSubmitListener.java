/*
 * Submit button handler that does not upload right away. It shows a title-less confirm/cancel
 * prompt, and passes itself as parent to both dialog listeners so the confirm path can reach the
 * activity and presenter through parent.activity.
 */
package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.base.utils.DialogUtils;

class DoctorCertSubmitListener implements View.OnClickListener {
    final DoctorCertificationActivity activity;

    DoctorCertSubmitListener(DoctorCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        DialogUtils.showPromptDialogNoTitle(activity, "是否确认提交你的认证资料", "确认", "取消",
                new DoctorCertConfirmListener(DoctorCertSubmitListener.this),
                new DoctorCertCancelListener(DoctorCertSubmitListener.this), true);
    }

}
