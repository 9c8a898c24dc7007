package com.peldenia.chcmu.widgets.picker;

import java.util.List;

/**
 * Wheel entries of dates or times.
 */
public class PickerItemWheelAdapter extends StringListWheelAdapter<PickerItem> {

    public PickerItemWheelAdapter(List<PickerItem> items, int maximumLength) {
        super(items, maximumLength);
    }
}
