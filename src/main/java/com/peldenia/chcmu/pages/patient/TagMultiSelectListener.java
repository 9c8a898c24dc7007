/*
 * Multi-select click handler for the user tag group. It clears any single-selected tag, toggles
 * the tapped tag in selectedSystemTags and rebuilds the selected-tag strip from that set. It then
 * scrolls the strip to its end after a short delay.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.entities.patient.Tag;

class TagMultiSelectListener implements TagGroup.OnItemClickListener {

    final PatientMainFragment fragment;

    TagMultiSelectListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(TagGroup parent, View view, int position) {
        //cancel current selected
        if (null != fragment.currentTag) {
            // The single-select tag is cleared in its data flag, in its view, found by its index
            // in the system adapter's list, and in currentTag.
            fragment.currentTag.setSelected(false);
            fragment.systemTagGroup.getChildAt(fragment.systemTagsAdapter.getList().indexOf(fragment.currentTag)).setSelected(false);
            fragment.currentTag = null;
        }

        // The tag comes from userTagsAdapter but is kept in selectedSystemTags, the set that
        // TagConfirmClickListener and TagRemoveListener read.
        Tag t = fragment.userTagsAdapter.getItem(position);
        // The strip is emptied and refilled from the whole set, so its order follows
        // selectedSystemTags.
        fragment.selectedTagsAdapter.getList().clear();
        //Toggle tag selection
        if (fragment.selectedSystemTags.contains(t)) {
            fragment.selectedSystemTags.remove(t);
        } else {
            fragment.selectedSystemTags.add(t);
        }
        fragment.selectedTagsAdapter.getList().addAll(fragment.selectedSystemTags);
        fragment.selectedTagsAdapter.notifyDataSetChanged();
        // The 50 ms delay lets the strip lay out its new width before TagScrollRunnable measures
        // it.
        fragment.tagScrollView.postDelayed(new TagScrollRunnable(this), 50);


        // The data flag and the view are each flipped, so they stay in step only if they match
        // before the click.
        t.setSelected(!t.isSelected());
        view.setSelected(!view.isSelected());
        fragment.updateHintVisibility();
    }
}
