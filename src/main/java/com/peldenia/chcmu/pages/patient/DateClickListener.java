/*
 * Shows the activity's shared date picker dialog, starting at the date already in the date field
 * when a course is being edited. The dialog's listener is set to the activity's
 * dateTimeChangedListener, which writes the chosen date back to the field.
 */
package com.peldenia.chcmu.pages.patient;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.view.datepicker.DatePickerDialog;
import com.peldenia.utils.DateFormatUtils;

import java.text.ParseException;

class DateClickListener implements View.OnClickListener {

    final PatientCaseCreateActivity caseActivity;

    DateClickListener(PatientCaseCreateActivity act){
        caseActivity = act;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The current time is the fallback whenever no course is loaded or the field text cannot
        // be parsed.
        long time = System.currentTimeMillis();
        try {
            if(caseActivity.courseItem != null){
                time = DateFormatUtils.DATE_FORMAT_3.get().parse(String.valueOf(caseActivity.dateValue.getText())).getTime();
            }
        } catch (ParseException e) {
            // On a ParseException, time keeps the current-time fallback, so the picker still
            // opens.
            e.printStackTrace();
        }

        caseActivity.datePickerDialog.setTimeDetail(time);

        caseActivity.datePickerDialog.setOnDateTimeChangedListener(caseActivity.dateTimeChangedListener);

        DatePickerDialog dialog = caseActivity.datePickerDialog;
        FragmentManager fragmentManager = caseActivity.getSupportFragmentManager();
        // A DialogFragment is shown through VdsAgent.showDialogFragment; any other dialog type
        // calls its own show with the same tag.
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, "dateDialog");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "dateDialog");
        }
    }
}
