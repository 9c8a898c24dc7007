/*
 * Confirms the date/time popup of the asking activity. It reads the current picker values into the
 * activity, checks that a time chosen for today is not already past, and then either passes a
 * month-day-hour-minute string to onDatePicked or shows a toast. The popup is dismissed in every
 * branch.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PopupConfirmClickListener implements View.OnClickListener {
    final AskForLecturesActivity activity;

    PopupConfirmClickListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The chosen hour is stored in pickedMinute, the minute in pickedSecond, the day in
        // pickedHour and the month in pickedDayOfMonth, matching the picker listeners.
        activity.pickedMinute = activity.timePicker.getHourOfDay();
        activity.pickedSecond = activity.timePicker.getMinute();
        activity.pickedHour = activity.datePicker.getDay();
        activity.pickedDayOfMonth = activity.datePicker.getMonth();
        // 获取当天 如果选择时间小于当前时间 报错
        if (activity.pickedHour == activity.pickedDay) {
            // On today, the hour must be later than the current hour held in pickedYear, or equal
            // to it with the minute past the current minute in pickedMonth; for example, at 14:30
            // a pick of 14:31 passes, while 14:30 and 13:59 are rejected.
            if (activity.pickedMinute >= activity.pickedYear && (activity.pickedMinute != activity.pickedYear || activity.pickedSecond > activity.pickedMonth)) {
                activity.selectedMember = activity.pickedDayOfMonth + "月" + activity.pickedHour + "日" + activity.pickedMinute + "时" + activity.pickedSecond + "分";
                activity.onDatePicked(activity.selectedMember);
                activity.popupWindow.dismiss();
            } else {
                Toast toast = Toast.makeText(activity.getApplicationContext(), "不能选择过去的时间\n        请重新选择", Toast.LENGTH_SHORT);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    Toast toast2 = toast;
                    VdsAgent.showToast(toast2);
                }
                activity.popupWindow.dismiss();
            }
        } else {
            // Any day other than today skips the time check; for example, month 5, day 12, 14:31
            // becomes "5月12日14时31分".
            activity.selectedMember = activity.pickedDayOfMonth + "月" + activity.pickedHour + "日" + activity.pickedMinute + "时" + activity.pickedSecond + "分";
            activity.onDatePicked(activity.selectedMember);
            activity.popupWindow.dismiss();
        }
    }

}
