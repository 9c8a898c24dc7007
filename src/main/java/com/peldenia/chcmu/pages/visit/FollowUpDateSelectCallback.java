/*
 * Button callback for the follow-up date dialog. It reads the selected date string from the
 * FollowUpDatePicker in the dialog's custom view and writes that string to the date label and to
 * the filter's start month.
 */
package com.peldenia.chcmu.pages.visit;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.widgets.picker.FollowUpDatePicker;

/**
 * 选择日期后回调
 */
class FollowUpDateSelectCallback implements MaterialDialog.SingleButtonCallback {

    final FollowUpFilterActivity activity;

    FollowUpDateSelectCallback(FollowUpFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog must have been built with a custom view that holds follow_up_date_picker;
        // otherwise the lookup yields null and getSelectDate throws.
        FollowUpDatePicker pickerView = (FollowUpDatePicker)dialog.getCustomView().findViewById(R.id.follow_up_date_picker);
        String date = pickerView.getSelectDate();
        activity.dateStatus.setText(date);
        activity.filterEntity.setStartmonth(date);
    }
}
