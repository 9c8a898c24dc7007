/*
 * Listener for the emoji tab radio group that forwards each check change to the analytics agent;
 * the switch has no cases, so selecting a tab changes nothing in the grid.
 */
package com.peldenia.view.emoji;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EmoGridView grid;

    EmoCheckedChangeListener(EmoGridView grid) {
        this.grid = grid;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
            default:
        }
    }
}
