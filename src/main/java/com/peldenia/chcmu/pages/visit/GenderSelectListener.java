/*
 * Handles a gender pick in a single-choice MaterialDialog: it stores a 1-based code in the
 * activity's filter and shows the picked label in the activity's gender view.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

class GenderSelectListener implements MaterialDialog.ListCallbackSingleChoice {

    final FollowUpFilterActivity activity;

    GenderSelectListener(FollowUpFilterActivity followUpFilterActivity) {
        super();
        this.activity = followUpFilterActivity;
    }

    @Override
    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
        // The 0-based index becomes a 1-based string: index 0 gives "1" and index 1 gives "2".
        activity.filterEntity.setSex(String.valueOf(which + 1));
        activity.genderStatus.setText(charSequence);
        return true;
    }
}
