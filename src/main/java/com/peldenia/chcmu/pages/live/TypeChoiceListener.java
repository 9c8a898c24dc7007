/*
 * Applies a lecture type chosen from the single-choice dialog: index i selects the display name
 * from minuteOptions for memberText and the matching code from hourOptions for liveType, then the
 * dialog closes.
 */
package com.peldenia.chcmu.pages.live;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TypeChoiceListener implements DialogInterface.OnClickListener {
    final TypePickClickListener parent;

    TypeChoiceListener(TypePickClickListener parent) {
        this.parent = parent;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        parent.activity.memberText.setText(parent.activity.minuteOptions[i]);
        parent.activity.liveType = parent.activity.hourOptions[i];
        dialogInterface.dismiss();
    }
}
