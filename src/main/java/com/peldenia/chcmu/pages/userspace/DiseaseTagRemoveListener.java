/*
 * Removes a tapped disease tag. It deletes the item at the tapped position from the group's
 * adapter list, refreshes the group and updates the activity's selection tips.
 */
package com.peldenia.chcmu.pages.userspace;

import android.view.View;

import com.evrovia.widget.TagGroup;

/**
 * 移除疾病标签的监听器.
 *
 */
class DiseaseTagRemoveListener implements TagGroup.OnItemClickListener {

    final DiseaseActivity activity;

    DiseaseTagRemoveListener(DiseaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TagGroup group, View child, int position) {
        group.getAdapter().getList().remove(position);
        group.getAdapter().notifyDataSetChanged();
        activity.updateSelectTips();
    }

}
