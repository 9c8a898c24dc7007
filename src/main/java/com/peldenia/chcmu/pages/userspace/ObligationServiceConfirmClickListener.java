/*
 * Confirm button of the obligation service setting. It returns the hint seek bar's displayed count
 * under "arg_obligation_people_count" as an OK result and closes the screen.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

//确认编辑
class ObligationServiceConfirmClickListener implements View.OnClickListener {
    final ObligationServiceSetting setting;

    ObligationServiceConfirmClickListener(ObligationServiceSetting setting) {
        this.setting = setting;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int obligationCount = setting.hintSeekBar.getDisplayProgress();
        Intent intent = new Intent();
        intent.putExtra("arg_obligation_people_count", obligationCount);
        // setResult has to run before finish so the caller receives this intent.
        setting.setResult(Activity.RESULT_OK, intent);
        setting.finish();
    }
}
