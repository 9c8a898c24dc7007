/*
 * Opens the shared date picker from FollowUpSettingActivity. It first moves the picker to the date
 * already held in the activity's mTime string, which DateTimeChangeListener writes as
 * year-month-day.
 */
package com.peldenia.chcmu.pages.followup;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.view.datepicker.DatePickerDialog;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final FollowUpSettingActivity activity;
    final DatePickerDialog dialog;

    DatePickerClickListener(FollowUpSettingActivity activity, DatePickerDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no stored date, the dialog keeps whatever time it already had.
        if (!TextUtils.isEmpty(activity.mTime)) {
            String[] date = activity.mTime.split("-");
            // Only a value with exactly three dash-separated parts presets the dialog. A
            // non-numeric part would make Integer.valueOf throw.
            if (date.length == 3) {
                String year = date[0];
                String month = date[1];
                String day = date[2];

                // Hours, minutes and seconds stay at the current time of day, since only year,
                // month and day are set.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, Integer.valueOf(year));
                // Calendar months start at zero, so a month part of 03 becomes 2.
                calendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                calendar.set(Calendar.DATE, Integer.valueOf(day));
                dialog.setTimeDetail(calendar.getTimeInMillis());
            }
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // A DialogFragment is shown through VdsAgent so the analytics hook sees it. Either way, it
        // goes to the activity's support fragment manager under the tag "datepicker".
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, "datepicker");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "datepicker");
        }
    }
}
