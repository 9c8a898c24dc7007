/*
 * Opens the date/time popup of the asking activity. It hides the keyboard, takes the current
 * month, day, hour and minute as the baseline that PopupConfirmClickListener compares against, and
 * resets the chosen hour and minute to zero. It then finds the picker and button views inside
 * datePopupView, wires the change and confirm/cancel listeners, and shows a full-width focusable
 * popup.
 */
package com.peldenia.chcmu.pages.live;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.widgets.picker.LecturesDatePicker;
import com.peldenia.chcmu.widgets.picker.LecturesTimePicker;

import java.util.Calendar;

class ShowDatePopupListener implements View.OnClickListener {
    final AskForLecturesActivity activity;

    ShowDatePopupListener(AskForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 隐藏键盘
        activity.inputMethodManager.hideSoftInputFromWindow(activity.titleEdit.getWindowToken(), 0);
        // A fresh Calendar is taken on each open, so the "now" used by the past-time check is the
        // moment the popup opened, not the moment it is confirmed.
        activity.calendar = Calendar.getInstance();
        activity.pickedMonthIndex = activity.calendar.get(Calendar.MONTH) + 1;
        activity.pickedDayOfMonth = activity.calendar.get(Calendar.MONTH) + 1;
        activity.pickedDay = activity.calendar.get(Calendar.DAY_OF_MONTH);
        activity.pickedHour = activity.pickedDay;
        // The current minute is kept in pickedMonth and the current hour in pickedYear, because
        // the confirm check reads them from those fields.
        activity.pickedMonth = activity.calendar.get(Calendar.MINUTE);
        activity.pickedMinute = 0;
        activity.pickedSecond = 0;
        activity.pickedYear = activity.calendar.get(Calendar.HOUR_OF_DAY);
        // With hour and minute reset to zero, the zero-padded label starts as "0点00分".
        activity.selectedTime = activity.pickedMinute + "点" + (activity.pickedSecond < 10 ? ("0" + activity.pickedSecond) : activity.pickedSecond) + "分";
        activity.datePicker = (LecturesDatePicker) activity.datePopupView.findViewById(R.id.dp_test);
        activity.timePicker = (LecturesTimePicker) activity.datePopupView.findViewById(R.id.tp_test);
        activity.timeText = (TextView) activity.datePopupView.findViewById(R.id.tv_ok);
        activity.timeLabel = (TextView) activity.datePopupView.findViewById(R.id.tv_cancel);

        activity.datePicker.setOnChangeListener(activity.datePickedListener);
        activity.timePicker.setOnChangeListener(activity.timePickedListener);

        activity.popupWindow = new PopupWindow(activity.datePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches can actually close the popup
        // alongside setOutsideTouchable.
        activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupWindow popupWindow2 = activity.popupWindow;
        View contentView = activity.getMyContentView();
        if (!(popupWindow2 instanceof PopupWindow)) {
            popupWindow2.showAtLocation(contentView, 0, 0, 8388613);
        } else {
            VdsAgent.showAtLocation(popupWindow2, contentView, 0, 0, 8388613);
        }
        activity.timeText.setOnClickListener(activity.popupConfirmListener);
        activity.timeLabel.setOnClickListener(activity.popupCancelListener);
    }

}
