/*
 * Item callback for the age-bracket dialog that AgeBracketSubscriber builds. It copies the tapped
 * row's text into the activity's age label and puts the matching bracket's value into
 * filterEntity.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.chcmu.entities.visit.FollowUpAgeBracket;

import java.util.List;

/**
 * 年龄段选择回调
 */
class AgeBracketSelectCallback implements MaterialDialog.ListCallback {

    final AgeBracketSubscriber outer;
    final List ages;

    AgeBracketSelectCallback(AgeBracketSubscriber outer, List ages) {
        this.outer = outer;
        this.ages = ages;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        outer.activity.ageStatus.setText(text);
        // The dialog rows come from this same list in the same order, so position indexes it
        // directly: tapping the third row sets the third bracket's value.
        outer.activity.filterEntity.setAge(((FollowUpAgeBracket)ages.get(position)).getValue());
    }
}
