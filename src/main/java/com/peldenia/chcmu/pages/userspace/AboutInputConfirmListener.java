/*
 * Dialog confirm handler that takes the text typed into the given EditText and passes it to
 * SettingAboutWeShow.saveServerUrl when the button is clicked.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class AboutInputConfirmListener implements DialogInterface.OnClickListener {
    private final SettingAboutWeShow activity;
    private final EditText inputText;

    AboutInputConfirmListener(SettingAboutWeShow activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        // The text is read when the button is clicked, not when the listener is built, so it holds
        // the user's final input.
        String host = inputText.getText().toString();
        activity.saveServerUrl(host);
    }
}
