package com.peldenia.chcmu.widgets.picker;

/**
 * Reports a turn of the wheel to its LecturesDatePicker.
 */
class DayChangeListener implements OnWheelChangeListener {
    final LecturesDatePicker picker;

    DayChangeListener(LecturesDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.notifyChange();
    }
}
