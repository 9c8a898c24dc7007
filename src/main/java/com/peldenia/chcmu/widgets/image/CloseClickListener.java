/*
 * Click handler for the back control of ImagePagerActivity. After reporting the click to VdsAgent,
 * it finishes the activity it was built with and so closes the viewer.
 */
package com.peldenia.chcmu.widgets.image;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseClickListener implements View.OnClickListener {

    final ImagePagerActivity activity;

    CloseClickListener(ImagePagerActivity imagePagerActivity) {
        activity = imagePagerActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.finish();
    }
}
