/*
 * After a drop moves a tag, it reorders the adapter list and saves the new order as comma-joined
 * tag ids.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.widgets.drag.DragSortListView;

class TagDragListener implements DragSortListView.DragSortListener {
    final TagManagerActivity activity;

    TagDragListener(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drag(int i, int i1) {

    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // Removing and then inserting moves one item; for example, [A,B,C] with from 0 and to
            // 2 becomes [B,C,A], and the ids are joined as "B,C,A," with a trailing comma.
            activity.adapter.getList().add(to, activity.adapter.getList().remove(from));
            activity.adapter.notifyDataSetChanged();
            StringBuilder sb = new StringBuilder();
            for (PatientTagItem item : activity.adapter.getList()) {
                sb.append(item.tagid).append(",");
            }
            activity.saveTagOrder(sb);
        }
    }

    @Override
    public void remove(int i) {

    }
}
