/*
 * Handles the end date choice: picking a specific date opens the date picker for the end date
 * field, and picking no limit writes "不限日期" (no date limit) into that field.
 */
package com.peldenia.chcmu.pages.userspace;

class ObligationDatePickListener implements ObligationDateChoose.Listener {
    final ObligationServiceSettingActivity activity;

    ObligationDatePickListener(ObligationServiceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpecificDateSelected() {
        activity.showDatePicker(activity.endDateText);
    }

    @Override
    public void onForeverSelected() {
        activity.endDateText.setText("不限日期");
    }
}
