package com.peldenia.chcmu.pages.login;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * The type Guide close click listener.
 */
class GuideCloseClickListener implements View.OnClickListener {

    final GuideActivity guideActivity;

    /**
     * Instantiates a new Guide close click listener.
     *
     * @param guideActivity the guide activity
     */
    GuideCloseClickListener(GuideActivity guideActivity){
        this.guideActivity = guideActivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Closing only finishes the guide activity. Nothing is recorded here before leaving.
        guideActivity.finish();
    }
}
