/*
 * Turns a tap on one page's grid into a position across the whole emoji list and passes it, with
 * the page index, to the EmoGridView's registered item listener.
 */
package com.peldenia.chcmu.view.emogrid;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmoItemClickListener implements AdapterView.OnItemClickListener {

    final EmoGridView gridView;
    final int pageIndex;

    EmoItemClickListener(EmoGridView gridView, int pageIndex) {
        this.gridView = gridView;
        this.pageIndex = pageIndex;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int itemIndex, long l) {
        VdsAgent.onItemClick(this, adapterView, view, itemIndex, l);
        // There are twenty ids per page, so tapping cell 3 on page 2 gives 43; the back cell of a
        // full page gives pageIndex * 20 + 20.
        int curIndex = pageIndex * 20 + itemIndex;
        // EmoGridView creates these listeners only in populatePages, after itemClickListener has
        // been set.
        gridView.itemClickListener.onItemClick(curIndex, pageIndex);
    }
}
