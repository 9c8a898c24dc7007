/*
 * Watches the team description box of CreateTeamSecondActivity and keeps a character counter and
 * the right-hand title action in step with the text.
 */
package com.peldenia.chcmu.pages.team;

import android.text.Editable;
import android.text.TextWatcher;

import com.peldenia.chcmu.R;

/**
 * 创建团队第二步团队介绍输入框监视类TextWatcher类.
 */
class DescriptionTextWatcher implements TextWatcher {

    final CreateTeamSecondActivity activity;

    DescriptionTextWatcher(CreateTeamSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 输入的字数
        int number = s.length();
        // The counter shows the length against a limit of 140, so 12 characters give "12/140". At
        // 140 or more the text turns red_s, and below that it is blak_01.
        activity.descTipView.setText(number + "/140");
        if (number >= 140) {
            activity.descTipView.setTextColor(activity.getResources().getColor(R.color.red_s));
        } else {
            activity.descTipView.setTextColor(activity.getResources().getColor(R.color.blak_01));

        }
        // 编辑框的内容改变的时候会调用
        if (s.length() == 0) {
            // An empty box replaces the right action with a blank, so "下一步" appears only while
            // there is text.
            activity.setMyTextViewRight(" ");
        } else {
            activity.setMyTextViewRight("下一步");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
