/*
 * Bridges a dialog's negative button to a view click listener: onClick first reports the event to
 * the GrowingIO agent, then calls the wrapped listener with the view focused in the fragment's
 * mDialog.
 */
package com.peldenia.chcmu.base;

import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 类描述：否定按钮事件
 */
class NegativeDialogClickListener implements DialogInterface.OnClickListener{
    BaseDtFragment fragment;
    View.OnClickListener negativeOnClickListener;
    NegativeDialogClickListener(BaseDtFragment fragment, View.OnClickListener negativeOnClickListener)
    {
        this.fragment = fragment;
        this.negativeOnClickListener = negativeOnClickListener;
    }
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which)
    {
        VdsAgent.onClick(this, dialog, which);
        // getCurrentFocus returns null when nothing in the dialog has focus, so the wrapped
        // listener must accept a null view.
        negativeOnClickListener.onClick(fragment.mDialog.getCurrentFocus());
    }

}
