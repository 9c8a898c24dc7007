/*
 * Receives selection changes from the two-button tab bar that EmoGridView builds, hands each event
 * to VdsAgent first, then branches on the emoji and emoji2 button ids.
 */
package com.peldenia.chcmu.view.emogrid;

import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;

class EmoCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The grid view whose tab bar this listener serves.
     */
    final EmoGridView gridView;

    EmoCheckedChangeListener(EmoGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
            case R.id.emoji:
                break;
            case R.id.emoji2:
                break;
        }
    }
}
