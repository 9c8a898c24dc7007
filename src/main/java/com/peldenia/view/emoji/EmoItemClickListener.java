/*
 * Click listener for one emoji page that turns a cell position into a position across all pages
 * and passes it, with the page index, to the panel's listener.
 */
package com.peldenia.view.emoji;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmoItemClickListener implements AdapterView.OnItemClickListener {
    final EmoGridView grid;
    final int index;

    EmoItemClickListener(EmoGridView grid,int index) {
        this.grid = grid;
        this.index = index;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Page 2, cell 3 gives 2 * 20 + 3 = 43.
        int index2 = this.index*20;
        grid.onEmoGridViewItemClick.onItemClick(index2+position, index);
    }
}
