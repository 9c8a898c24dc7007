/*
 * On click, opens DiseaseActivity for a result, passing the activity's current diseases list under
 * the "diseases" extra. The reply comes back to the activity's onActivityResult with request code
 * 1.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class DiseaseSelectClickListener implements View.OnClickListener {
    final ConsultationServiceSettingActivity activity;

    DiseaseSelectClickListener(ConsultationServiceSettingActivity consultationServiceSettingActivity) {
        this.activity = consultationServiceSettingActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.activity.startActivityForResult(new Intent(view.getContext(), DiseaseActivity.class).putParcelableArrayListExtra("diseases", this.activity.diseases), 1);
    }
}
