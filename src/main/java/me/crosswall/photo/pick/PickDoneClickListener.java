/*
 * Ends the picker through the activity's finishWithResult, which returns the marked paths, after
 * passing the click to VdsAgent.onClick.
 */
package me.crosswall.photo.pick;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Returns the marked photos.
 */
class PickDoneClickListener implements View.OnClickListener {
    final PickPhotoActivity activity;

    PickDoneClickListener(PickPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finishWithResult();
    }
}
