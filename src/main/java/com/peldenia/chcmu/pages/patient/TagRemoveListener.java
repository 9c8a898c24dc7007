/*
 * Click handler on the selected-tag strip that removes the tapped tag. It drops the tag from the
 * applied set and from the strip, then clears its selection in whichever source list holds it.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.entities.patient.Tag;

class TagRemoveListener implements TagGroup.OnItemClickListener {

    final PatientMainFragment fragment;

    TagRemoveListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(TagGroup parent, View view, int position) {
        // The tag is read before the position is removed.
        Tag tagCancel = fragment.selectedTagsAdapter.getItem(position);
        fragment.allSelectedTags.remove(tagCancel);
        // remove(int) drops the item by position, not by equality.
        fragment.selectedTagsAdapter.getList().remove(position);
        fragment.selectedTagsAdapter.notifyDataSetChanged();

        fragment.updateHintVisibility();

        // If the removed tag is the single-select one, its flag in the system list is cleared and
        // currentTag is reset.
        if (null != fragment.currentTag && tagCancel.equals(fragment.currentTag)) {
            int id = fragment.systemTagsAdapter.getList().indexOf(tagCancel);
            // The -1 check skips the flag update when the system list no longer holds the tag.
            if (id != -1) {
                fragment.systemTagsAdapter.getList().get(id).setSelected(false);
                fragment.systemTagsAdapter.notifyDataSetChanged();
            }
            fragment.currentTag = null;
        }

        // remove returns true only if the tag was in the set. indexOf is not checked for -1, so
        // such a tag must also be in userTagsAdapter's list.
        if (fragment.selectedSystemTags.remove(tagCancel)) {
            int id = fragment.userTagsAdapter.getList().indexOf(tagCancel);
            fragment.userTagsAdapter.getList().get(id).setSelected(false);
            fragment.userTagsAdapter.notifyDataSetChanged();
        }
    }
}
