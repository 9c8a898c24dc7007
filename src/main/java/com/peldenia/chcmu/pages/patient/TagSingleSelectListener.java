/*
 * Single-select click handler for the system tag group. It clears every multi-selected user tag
 * and the previous single tag, then toggles the tapped tag as the only entry in the selected-tag
 * strip.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.entities.patient.Tag;

class TagSingleSelectListener implements TagGroup.OnItemClickListener {

    final PatientMainFragment fragment;

    TagSingleSelectListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(TagGroup parent, View view, int position) {
        // Each multi-selected tag is cleared in its data flag and in its view, found by its index
        // in userTagsAdapter's list.
        if (fragment.selectedSystemTags.size() > 0) {
            for (Tag tag : fragment.selectedSystemTags) {
                tag.setSelected(false);
                fragment.userTagGroup.getChildAt(fragment.userTagsAdapter.getList().indexOf(tag)).setSelected(false);
            }
            fragment.selectedSystemTags.clear();
        }

        // The previous tag is unflagged in its data and view, but currentTag keeps its value so
        // the check below can spot a repeat tap.
        if (null != fragment.currentTag) {
            int idx = fragment.systemTagsAdapter.getList().indexOf(fragment.currentTag);
            fragment.currentTag.setSelected(false);
            fragment.systemTagsAdapter.getItem(idx).setSelected(false);
            fragment.systemTagGroup.getChildAt(idx).setSelected(false);
        }

        Tag tag = fragment.systemTagsAdapter.getItem(position);

        fragment.selectedTagsAdapter.getList().clear();
        // Tapping the current tag again deselects it. Example: with A current, tapping A leaves an
        // empty strip and currentTag null; tapping B gives strip [B] and currentTag B.
        if (tag.equals(fragment.currentTag)) {

            //Toggle tag selection
            fragment.currentTag = (null);
            tag.setSelected(false);
        } else {
            fragment.selectedTagsAdapter.getList().add(tag);
            fragment.currentTag = (tag);
            tag.setSelected(true);
            // The view is flipped rather than set, and it goes from unselected to selected only if
            // it was unselected before.
            view.setSelected(!view.isSelected());
        }

        fragment.updateHintVisibility();
        // The strip was cleared above, so it is redrawn in both branches.
        fragment.selectedTagsAdapter.notifyDataSetChanged();
    }
}
