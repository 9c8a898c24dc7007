/*
 * Removes the full-screen guide image that GuideRunnable placed on the activity's decor view,
 * reaching it through the fragment's shared ivNotice field. On KitKat and later it also clears the
 * translucent status bar flag that GuideRunnable set.
 */
package com.peldenia.chcmu.pages.home;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class GuideDismissClickListener implements View.OnClickListener {
    final GuideRunnable guideRunnable;

    GuideDismissClickListener(GuideRunnable guideRunnable) {
        this.guideRunnable = guideRunnable;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ((ViewGroup) guideRunnable.fragment.getActivity().getWindow().getDecorView()).removeView(guideRunnable.fragment.ivNotice);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            guideRunnable.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
