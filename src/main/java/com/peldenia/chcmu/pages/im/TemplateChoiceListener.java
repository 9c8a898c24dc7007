/*
 * Records the tapped row of the template choice dialog in the add screen's index; the dialog stays
 * open and the confirm button reads this index later.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TemplateChoiceListener implements DialogInterface.OnClickListener {
    final TemplateChooseListener outer;

    TemplateChoiceListener(TemplateChooseListener outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        outer.activity.index = which;
    }
}
