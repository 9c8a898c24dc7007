/*
 * Mutable settings for one time picker, starting from DefaultConfig's values. It holds the column
 * type, colors, labels and text size, the min, max and current times as DateTimeFields, and the
 * set and dismiss listeners. Callers overwrite the public fields directly before the picker reads
 * them.
 */
package com.jzxiang.pickerview.config;

import android.content.DialogInterface;

import com.jzxiang.pickerview.data.DateTimeFields;
import com.jzxiang.pickerview.data.PickerType;
import com.jzxiang.pickerview.listener.OnTimeSetListener;

public class TimePickerConfig {

    public PickerType type = DefaultConfig.TYPE;
    public int backgroundColor = DefaultConfig.BACKGROUND_COLOR;
    public String cancelText = DefaultConfig.CANCEL_TEXT;
    public String confirmText = DefaultConfig.CONFIRM_TEXT;
    public String title = DefaultConfig.TITLE;
    public int toolbarTextColor = DefaultConfig.TOOLBAR_TEXT_COLOR;
    public int normalTextColor = DefaultConfig.NORMAL_TEXT_COLOR;
    public int selectedTextColor = DefaultConfig.SELECTED_TEXT_COLOR;
    public int textSize = DefaultConfig.TEXT_SIZE;
    public boolean cyclic = DefaultConfig.IS_CYCLIC;

    public String yearText = DefaultConfig.YEAR;
    public String monthText = DefaultConfig.MONTH;
    public String dayText = DefaultConfig.DAY;
    public String hourText = DefaultConfig.HOUR;
    public String minuteText = DefaultConfig.MINUTE;

    /**
     * A millisecond value of 0 makes DateTimeFields unset, so by default there is neither a lower
     * nor an upper bound and DefaultPickerLimits falls back to its constant ranges.
     */
    public DateTimeFields minTime = new DateTimeFields(0L);
    public DateTimeFields maxTime = new DateTimeFields(0L);
    /**
     * Read from the device clock once, when the config is constructed.
     */
    public DateTimeFields currentTime = new DateTimeFields(System.currentTimeMillis());

    public OnTimeSetListener onDateSetListener;
    public DialogInterface.OnDismissListener mOnDismissListener;

}
