/*
 * Handles each row's button: it reads the GroupItemEntity that getView stored as the button's tag,
 * opens the delete confirmation for it and records it as the adapter's clickedItem.
 */
package com.peldenia.chcmu.widgets.draglistview1;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.GroupItemEntity;

class GroupButtonListener implements View.OnClickListener {
    final DragListAdapter adapter;

    GroupButtonListener(DragListAdapter dragListAdapter) {
        this.adapter = dragListAdapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the dialog is built here; nothing is deleted until its confirm button runs.
        adapter.showDeleteDialog((GroupItemEntity) v.getTag());
        adapter.clickedItem = (GroupItemEntity) v.getTag();
    }
}
