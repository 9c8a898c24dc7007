/*
 * Builds its whole view in code: a toolbar row with cancel, a title that takes the free width, and
 * confirm. Below it sits a row of NumberPicker wheels, each followed by a unit label. A
 * PickerLimits made from the config gives each wheel's range from the values of the wheels above
 * it, and updateRanges applies those ranges top-down whenever a year, month, day or hour wheel
 * changes. Confirm turns the wheel values into milliseconds through a Calendar in the default time
 * zone and passes them to the listener before dismissing.
 */
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.config.TimePickerConfig;
import com.jzxiang.pickerview.data.PickerType;
import com.jzxiang.pickerview.data.limits.DefaultPickerLimits;
import com.jzxiang.pickerview.data.limits.PickerLimits;
import com.jzxiang.pickerview.listener.OnTimeSetListener;

import java.util.Calendar;

/**
 * A bottom dialog with a toolbar (cancel, title, confirm) over wheels for year, month and day
 * (and hour and minute for PickerType.ALL), kept within the configured min and max time. Confirm
 * passes the chosen time in milliseconds to the listener.
 */
public class TimePickerDialog extends DialogFragment {

    /**
     * Package-visible so Builder.build can swap in its own config; the no-arg constructor's config
     * is used only when the dialog is made directly.
     */
    TimePickerConfig config;
    /**
     * Made from config in onCreateView, so config changes after the view exists do not reach the
     * limits.
     */
    private PickerLimits limits;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    /**
     * Null unless config.type is ALL. minutePicker is set only together with hourPicker, so the
     * code checks hourPicker alone.
     */
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerDialog() {
        config = new TimePickerConfig();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        limits = new DefaultPickerLimits(config);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(config.backgroundColor);
        TextView cancel = createToolbarText(config.cancelText);
        cancel.setOnClickListener(new PickerCancelListener(this));
        TextView title = createToolbarText(config.title);
        TextView confirm = createToolbarText(config.confirmText);
        confirm.setOnClickListener(new PickerConfirmListener(this));
        toolbar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the title all the space left between cancel and confirm,
        // which pushes confirm to the right edge.
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        toolbar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(getActivity());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = addWheel(wheels, config.yearText);
        monthPicker = addWheel(wheels, config.monthText);
        dayPicker = addWheel(wheels, config.dayText);
        if (config.type == PickerType.ALL) {
            hourPicker = addWheel(wheels, config.hourText);
            minutePicker = addWheel(wheels, config.minuteText);
        }
        root.addView(wheels);

        // Wheels are filled from the top down: each value is clamped into the range the wheel has
        // now, then updateRanges narrows the wheels below it. If the limits for the chosen year
        // give months 3 to 12, a configured month of 1 becomes 3 before the day range is worked
        // out.
        yearPicker.setMinValue(limits.getMinYear());
        yearPicker.setMaxValue(limits.getMaxYear());
        yearPicker.setValue(clamp(config.currentTime.year, limits.getMinYear(), limits.getMaxYear()));
        updateRanges();
        monthPicker.setValue(clamp(config.currentTime.month, monthPicker.getMinValue(), monthPicker.getMaxValue()));
        updateRanges();
        dayPicker.setValue(clamp(config.currentTime.day, dayPicker.getMinValue(), dayPicker.getMaxValue()));
        updateRanges();
        if (hourPicker != null) {
            hourPicker.setValue(clamp(config.currentTime.hour, hourPicker.getMinValue(), hourPicker.getMaxValue()));
            updateRanges();
            minutePicker.setValue(clamp(config.currentTime.minute, minutePicker.getMinValue(), minutePicker.getMaxValue()));
        }
        // The minute wheel gets no listener because no wheel depends on it.
        PickerValueListener valueListener = new PickerValueListener(this);
        yearPicker.setOnValueChangedListener(valueListener);
        monthPicker.setOnValueChangedListener(valueListener);
        dayPicker.setOnValueChangedListener(valueListener);
        if (hourPicker != null) {
            hourPicker.setOnValueChangedListener(valueListener);
        }
        return root;
    }

    private TextView createToolbarText(String text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(config.toolbarTextColor);
        view.setGravity(Gravity.CENTER);
        // 12 dp in pixels: at density 3 that is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private NumberPicker addWheel(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setWrapSelectorWheel(config.cyclic);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the wheels
        // are scrolled rather than typed into.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        TextView unitView = new TextView(getActivity());
        unitView.setText(unit);
        unitView.setTextColor(config.selectedTextColor);
        // The unit labels take the selected-item colour and the configured size, in sp.
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        parent.addView(unitView);
        return picker;
    }

    private static int clamp(int value, int min, int max) {
        // Example: clamp(31, 1, 30) is 30 and clamp(0, 1, 12) is 1; when min exceeds max the
        // result is min.
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Narrows the month, day, hour and minute wheels to the limits of the fields above them.
     */
    final void updateRanges() {
        // Each step reads a wheel's value after the setRange above it, so a clamped month is the
        // one used for the day limits.
        int year = yearPicker.getValue();
        setRange(monthPicker, limits.getMinMonth(year), limits.getMaxMonth(year));
        int month = monthPicker.getValue();
        setRange(dayPicker, limits.getMinDay(year, month), limits.getMaxDay(year, month));
        if (hourPicker != null) {
            int day = dayPicker.getValue();
            setRange(hourPicker, limits.getMinHour(year, month, day), limits.getMaxHour(year, month, day));
            int hour = hourPicker.getValue();
            setRange(minutePicker, limits.getMinMinute(year, month, day, hour),
                    limits.getMaxMinute(year, month, day, hour));
        }
    }

    private static void setRange(NumberPicker picker, int min, int max) {
        // The value is read before the bounds change, so the earlier choice survives where it
        // still fits: day 31 becomes 30 when the day range ends at 30.
        int value = picker.getValue();
        // An inverted pair (min 5, max 3) becomes the single value 3, so the wheel never gets a
        // minimum above its maximum.
        picker.setMinValue(Math.min(min, max));
        picker.setMaxValue(max);
        picker.setValue(clamp(value, picker.getMinValue(), picker.getMaxValue()));
    }

    /**
     * The chosen time in milliseconds.
     */
    final long getSelectedTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so seconds and milliseconds are 0, and hour and minute are 0
        // when there is no hour wheel.
        calendar.clear();
        calendar.set(Calendar.YEAR, yearPicker.getValue());
        // Wheel months count from 1 while Calendar.MONTH counts from 0: wheel value 3 is MONTH 2,
        // March.
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getValue());
        if (hourPicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
            calendar.set(Calendar.MINUTE, minutePicker.getValue());
        }
        return calendar.getTimeInMillis();
    }

    final void confirm() {
        OnTimeSetListener listener = config.onDateSetListener;
        // With no listener set, the dialog still closes.
        if (listener != null) {
            listener.onDateSet(this, getSelectedTime());
        }
        dismiss();
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        super.onDismiss(dialog);
        // The config's dismiss listener runs after the fragment's own dismiss handling.
        if (config.mOnDismissListener != null) {
            config.mOnDismissListener.onDismiss(dialog);
        }
    }

    /**
     * Builds a TimePickerDialog.
     */
    public static class Builder {
        /**
         * build hands this very object to the dialog, so setters called on the builder afterwards
         * change that dialog's config too.
         */
        private final TimePickerConfig config = new TimePickerConfig();

        public Builder setCallBack(OnTimeSetListener listener) {
            config.onDateSetListener = listener;
            return this;
        }

        public Builder setType(PickerType type) {
            config.type = type;
            return this;
        }

        public Builder setCancelStringId(String cancelText) {
            config.cancelText = cancelText;
            return this;
        }

        public Builder setSureStringId(String confirmText) {
            config.confirmText = confirmText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            config.cyclic = cyclic;
            return this;
        }

        public Builder setTitleStringId(String title) {
            config.title = title;
            return this;
        }

        public Builder setMinMillseconds(long minMillis) {
            // Stored as field values built from the milliseconds; they become limits only when the
            // dialog's view is created.
            config.minTime = new com.jzxiang.pickerview.data.DateTimeFields(minMillis);
            return this;
        }

        public Builder setMaxMillseconds(long maxMillis) {
            config.maxTime = new com.jzxiang.pickerview.data.DateTimeFields(maxMillis);
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillis) {
            // These are the starting values for the wheels; each is clamped into its wheel's range
            // when the view is built.
            config.currentTime = new com.jzxiang.pickerview.data.DateTimeFields(currentMillis);
            return this;
        }

        public Builder setThemeColor(int color) {
            // Used as the toolbar's background colour.
            config.backgroundColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            config.normalTextColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            config.selectedTextColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int textSize) {
            config.textSize = textSize;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = config;
            return dialog;
        }
    }
}
