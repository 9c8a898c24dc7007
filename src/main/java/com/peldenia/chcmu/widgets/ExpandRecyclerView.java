package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A RecyclerView as tall as all its items; see com.norrivia.live.widget.ExpandRecyclerView.
 */
public class ExpandRecyclerView extends com.norrivia.live.widget.ExpandRecyclerView {

    public ExpandRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
