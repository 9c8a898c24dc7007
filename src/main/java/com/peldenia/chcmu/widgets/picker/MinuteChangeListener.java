package com.peldenia.chcmu.widgets.picker;

/**
 * Reports a turn of the wheel to its LecturesTimePicker.
 */
class MinuteChangeListener implements OnWheelChangeListener {
    final LecturesTimePicker picker;

    MinuteChangeListener(LecturesTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.notifyChange();
    }
}
