package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldenia.chcmu.entities.visit.FollowupData;

/**
 * A choice item of a follow-up record: its name, then each chosen option (comma separated in the
 * value) on its own line.
 */
public class FollowupSelectGroup extends LinearLayout {

    private final TextView nameText;

    public FollowupSelectGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameText = new TextView(context);
        addView(nameText);
    }

    public void setStuff(FollowupData.Stuffs stuff) {
        nameText.setText(stuff.getStuffname());
        removeViews(1, getChildCount() - 1);
        String value = stuff.getValue();
        if (value == null || value.length() == 0) {
            value = "未填写";
        }
        for (String option : value.split(",")) {
            TextView optionText = new TextView(getContext());
            optionText.setText(option);
            addView(optionText);
        }
    }
}
