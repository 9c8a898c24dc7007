/*
 * OK button of the creation-success prompt: it reaches the asking activity through the response
 * handler that built it and finishes that activity, which closes the request form.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PromptOkClickListener implements View.OnClickListener {
    final CreateLectureResponseHandler parent;

    PromptOkClickListener(CreateLectureResponseHandler parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        parent.activity.finish();
    }
}
