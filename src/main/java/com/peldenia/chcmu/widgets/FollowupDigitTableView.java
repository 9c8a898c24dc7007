package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.view.datepicker.DatePickerDialog;
import com.peldenia.chcmu.entities.visit.FollowupData;

/**
 * One row of a follow-up record: the item name on the left and its value on the right. An
 * editable (date) row opens a date picker when its value is tapped.
 */
public class FollowupDigitTableView extends LinearLayout {

    final TextView nameText;
    final TextView dateText;

    public FollowupDigitTableView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameText = new TextView(context);
        dateText = new TextView(context);
        dateText.setGravity(Gravity.END);
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(dateText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void bindStuff(FollowupData.Stuffs stuff) {
        nameText.setText(stuff.getStuffname());
        dateText.setText(stuff.getValue());
    }

    /**
     * The value is a date the doctor can change with the picker.
     */
    public void bindEditableStuff(FollowupData.Stuffs stuff, FragmentManager fragmentManager) {
        bindStuff(stuff);
        dateText.setOnClickListener(new FollowupDateClickListener(this, fragmentManager));
    }

    /**
     * A value filled in by the system, shown as is.
     */
    public void bindSystemStuff(FollowupData.Stuffs stuff) {
        bindStuff(stuff);
    }

    final void showDatePicker(FragmentManager fragmentManager) {
        DatePickerDialog dialog = DatePickerDialog.newDateInstance();
        dialog.setOnDateTimeChangedListener(new FollowupDateTimeListener(this));
        dialog.show(fragmentManager, "followup_date");
    }
}
