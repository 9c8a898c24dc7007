/*
 * Callback receiving the dialog and the picked time in milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnTimeSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
