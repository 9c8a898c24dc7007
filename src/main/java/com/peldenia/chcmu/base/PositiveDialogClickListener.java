/*
 * Adapts a dialog's positive button to a View.OnClickListener: each click is reported to the
 * GrowingIO agent, then passed on with the fragment dialog's focused view.
 */
package com.peldenia.chcmu.base;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 类描述：肯定按钮事件
 */
class PositiveDialogClickListener implements DialogInterface.OnClickListener
{
    BaseDtFragment fragment;
    View.OnClickListener positiveOnClickListener;
    PositiveDialogClickListener(BaseDtFragment fragment, View.OnClickListener positiveOnClickListener)
    {
        this.fragment = fragment;
        this.positiveOnClickListener = positiveOnClickListener;
    }
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which)
    {
        VdsAgent.onClick(this, dialog, which);
        // mDialog must be set on the fragment before the button fires, and the view handed over
        // may be null if no child has focus.
        positiveOnClickListener.onClick(fragment.mDialog.getCurrentFocus());
    }

}
