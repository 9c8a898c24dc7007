package com.jzxiang.pickerview;

import android.widget.NumberPicker;

/**
 * Keeps the lower wheels within the limits when a higher one turns.
 */
class PickerValueListener implements NumberPicker.OnValueChangeListener {
    final TimePickerDialog dialog;

    PickerValueListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        dialog.updateRanges();
    }
}
