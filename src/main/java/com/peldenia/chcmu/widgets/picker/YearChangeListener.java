package com.peldenia.chcmu.widgets.picker;

/**
 * Reports a turn of the wheel to its FollowUpDatePicker.
 */
class YearChangeListener implements OnWheelChangeListener {
    final FollowUpDatePicker picker;

    YearChangeListener(FollowUpDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        picker.onWheelScrolled(wheel, oldValue, newValue);
    }
}
