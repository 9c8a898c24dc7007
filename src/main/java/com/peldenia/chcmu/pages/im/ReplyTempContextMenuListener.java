/*
 * Builds the long-press menu for reply templates with a title and two items, delete with id 1 and
 * edit with id 2, both in group 0.
 */
package com.peldenia.chcmu.pages.im;

import android.view.ContextMenu;
import android.view.View;

class ReplyTempContextMenuListener implements View.OnCreateContextMenuListener {
    final ReplyTempActivity activity;

    ReplyTempContextMenuListener(ReplyTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("操作");
        menu.add(0, 1, 0, "删除");
        menu.add(0, 2, 0, "修改");
    }
}
