/*
 * A plain TextView that adds no behaviour, only the constructor used for layout inflation.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text of a doctor's introduction.
 */
public class CollapsibleTextView extends TextView {

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
