/*
 * Makes the doctor name field editable on tap. It turns on focusability, requests focus and then
 * asks the input method to show the soft keyboard.
 */
package com.peldenia.chcmu.pages.register;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 姓名输入框的点击事件
 */
class NameFocusClickListener implements View.OnClickListener {
    final NewRegisterSuccessActivity activity;

    NameFocusClickListener(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both focus flags must be set before requestFocus, because a view that is not focusable
        // cannot take focus.
        activity.doctorNameEditText.setFocusable(true);
        activity.doctorNameEditText.setFocusableInTouchMode(true);
        activity.doctorNameEditText.requestFocus();
        // 打开输入法
        InputMethodManager imm = (InputMethodManager) activity.doctorNameEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 asks for the keyboard without forcing it; showSoftInput needs the field to hold
        // focus already, hence the order.
        imm.showSoftInput(activity.doctorNameEditText, 0);
    }
}
