/*
 * Copies each tick or untick from a multi-choice dialog into the supplied checked array at the
 * item's index, writing in place so whoever holds the array sees the choices.
 */
package com.peldenia.chcmu;

import android.content.DialogInterface;

class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    final boolean[] checked;
    final LiveDelegateImpl owner;

    MultiChoiceListener(LiveDelegateImpl owner, boolean[] checked) {
        this.owner = owner;
        this.checked = checked;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
