package com.peldenia.chcmu.widgets.picker;

/**
 * Reports a turn of the wheel to its LecturesTimePicker.
 */
class HourChangeListener implements OnWheelChangeListener {
    final LecturesTimePicker picker;

    HourChangeListener(LecturesTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.notifyChange();
    }
}
