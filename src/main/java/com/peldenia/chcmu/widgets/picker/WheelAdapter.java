package com.peldenia.chcmu.widgets.picker;

/**
 * Texts of the entries of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    /**
     * The longest text, in characters, that the wheel should make room for.
     */
    int getMaximumLength();
}
