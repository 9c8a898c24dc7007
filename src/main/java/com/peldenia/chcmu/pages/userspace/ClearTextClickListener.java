/*
 * Empties the given EditText when the clear button is clicked. The DiseaseActivity reference is
 * stored, but onClick only passes the click to VdsAgent and sets the text to an empty string.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 清除文本框的按钮点击监听器.
 */
class ClearTextClickListener implements View.OnClickListener {

    final DiseaseActivity activity;
    final EditText editText;

    ClearTextClickListener(DiseaseActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        editText.setText("");
    }

}
