/*
 * Keeps the tag screen's lists in step when a tag is typed in or removed from the tag group.
 */
package com.peldenia.chcmu.pages.patient;

import dt.peldenia.com.basemodule.view.tag.TagGroup;

class TagChangeListener implements TagGroup.OnTagChangeListener{

    final PatientCaseTagActivity tagActivity;

    TagChangeListener(PatientCaseTagActivity act){
        tagActivity = act;
    }
    @Override
    public void onAppend(TagGroup tagGroup, String tag) {

        // A new tag goes into both pendingTags and initialTags, and all tags in the group are then
        // marked checked.
        tagActivity.pendingTags.add(tag);
        tagActivity.initialTags.add(tag);
        tagActivity.tagGroup.setAllCheck();

        tagActivity.updateDictionary();
        tagActivity.updateAppendMode();
    }

    @Override
    public void onDelete(TagGroup tagGroup, String tag) {
        // Removal is mirrored in both lists. The matching tag in selectedTagGroup is unchecked so
        // the two groups agree.
        tagActivity.pendingTags.remove(tag);
        tagActivity.initialTags.remove(tag);
        tagActivity.updateDictionary();

        tagActivity.selectedTagGroup.setUnCheckStateByTag(tag);

        tagActivity.updateAppendMode();
    }
}
