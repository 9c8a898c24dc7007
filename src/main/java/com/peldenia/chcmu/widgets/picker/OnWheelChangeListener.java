package com.peldenia.chcmu.widgets.picker;

/**
 * Told when the current entry of a WheelView changes.
 */
public interface OnWheelChangeListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
