package com.norrivia.consulation.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CompoundImageButton that a click only checks; it is unchecked by its group.
 */
public class RadioImageButton extends CompoundImageButton {

    public RadioImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
