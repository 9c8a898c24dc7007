/*
 * Adapts a list to WheelAdapter. The count is the list size, each entry's text is String.valueOf
 * of the element, and the width hint is the fixed maximumLength given at construction.
 */
package com.peldenia.chcmu.widgets.picker;

import java.util.List;

/**
 * Wheel entries from a list; each shows its toString().
 */
public class StringListWheelAdapter<T> implements WheelAdapter {

    private final List<T> items;
    private final int maximumLength;

    public StringListWheelAdapter(List<T> items, int maximumLength) {
        this.items = items;
        this.maximumLength = maximumLength;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indices give null, which WheelView skips when drawing.
        if (index < 0 || index >= items.size()) {
            return null;
        }
        // String.valueOf turns a null element into the text "null".
        return String.valueOf(items.get(index));
    }

    @Override
    public int getMaximumLength() {
        return maximumLength;
    }
}
