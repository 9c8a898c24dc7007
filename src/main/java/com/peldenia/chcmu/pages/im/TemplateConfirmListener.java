/*
 * Applies the template picked in the choice dialog to the add screen: the name and code at the
 * chosen index become the group name and id, and the name is displayed.
 */
package com.peldenia.chcmu.pages.im;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TemplateConfirmListener implements DialogInterface.OnClickListener {
    final TemplateChooseListener outer;
    final String[] names;
    final String[] codes;

    TemplateConfirmListener(TemplateChooseListener outer, String[] names, String[] codes) {
        this.outer = outer;
        this.names = names;
        this.codes = codes;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // which is the button that was pressed, not the row, so the choice comes from index; -1
        // means no row was picked and nothing changes.
        if (outer.activity.index != -1) {
            outer.activity.groupName = names[outer.activity.index];
            outer.activity.groupId = codes[outer.activity.index];
            outer.activity.typeTextView.setText(outer.activity.groupName);
        }
    }

}
