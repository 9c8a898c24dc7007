/*
 * Click listener that reports the tap to VdsAgent, then asks GroupChatActivity to open the camera
 * through requestOpenCamera.
 */
package com.peldenia.chcmu.pages.im;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OpenCameraClickListener implements View.OnClickListener {

    final GroupChatActivity activity;

    OpenCameraClickListener(GroupChatActivity ga) {
        activity = ga;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.requestOpenCamera();
    }
}
