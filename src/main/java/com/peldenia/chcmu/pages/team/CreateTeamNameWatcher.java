/*
 * Watches the team name field on the first creation screen. On each change it updates a
 * right-aligned counter under the field, and once the text reaches 12 characters it turns the
 * underline and the counter red. It then resets nameValid to true and lets showFirstCharError
 * check the text. The title bar's right text becomes the next-step label only if the name is still
 * valid, and becomes blank when the field is empty.
 */
package com.peldenia.chcmu.pages.team;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.peldenia.chcmu.R;

class CreateTeamNameWatcher implements TextWatcher {
    final CreateTeamFirstActivity createTeamFirstActivity;

    CreateTeamNameWatcher(CreateTeamFirstActivity activity) {
        this.createTeamFirstActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // From 12 characters up, the counter shows fixed full text, so 15 characters still read
        // "12/12".
        if (s.length() >= 12) {
            this.createTeamFirstActivity.teamNameTip.setVisibility(View.VISIBLE);
            this.createTeamFirstActivity.teamNameEdit.setBackgroundResource(R.drawable.edit_bottom_line_red);
            this.createTeamFirstActivity.teamNameTip.setText("12/12 字数");
            this.createTeamFirstActivity.teamNameTip.setTextColor(this.createTeamFirstActivity.getResources().getColor(R.color.red_s));
            this.createTeamFirstActivity.teamNameTip.setGravity(Gravity.RIGHT);
        } else if (s.length() < 12) {
            this.createTeamFirstActivity.teamNameTip.setVisibility(View.VISIBLE);
            this.createTeamFirstActivity.teamNameTip.setText(s.length() + "/12 字数");
            this.createTeamFirstActivity.teamNameTip.setTextColor(this.createTeamFirstActivity.getResources().getColor(R.color.blak_01));
            this.createTeamFirstActivity.teamNameEdit.setBackgroundResource(R.drawable.edit_bottom_line);
            this.createTeamFirstActivity.teamNameTip.setGravity(Gravity.RIGHT);
        }
        // Reset before each check, so the label depends only on what nameValid holds after
        // showFirstCharError runs.
        this.createTeamFirstActivity.nameValid = true;
        this.createTeamFirstActivity.showFirstCharError(s.toString());
        if (this.createTeamFirstActivity.nameValid) {
            this.createTeamFirstActivity.setMyTextViewRight("下一步");
        }
        // This check runs last, so an empty field always ends with a blank right text, even when
        // the name was judged valid.
        if (s.length() == 0) {
            this.createTeamFirstActivity.setMyTextViewRight(" ");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
