/*
 * Toggles a tag's selection when it is tapped, and keeps the selected-tags list and the displayed
 * group in step.
 */
package com.peldenia.chcmu.pages.patient;

import android.widget.Toast;

import dt.peldenia.com.basemodule.view.tag.TagGroup;

class TagClickListener implements TagGroup.OnTagClickListener {

    final PatientCaseTagActivity tagActivity;

    TagClickListener(PatientCaseTagActivity act){
        tagActivity = act;
    }

    @Override
    public void onTagClick(TagGroup.TagView tagView, String tag) {

        // A tag already in initialTags is deselected: its view is unchecked and it is dropped from
        // the shown group.
        if (tagActivity.initialTags.contains(tag)) {
            tagView.setTagViewUnCheck();
            tagActivity.initialTags.remove(tag);
            tagActivity.tagGroup.setTags(tagActivity.initialTags);


        } else {
            // At most 50 tags can be selected. With 50 already chosen, a 51st tap shows a toast
            // and returns before any state changes.
            if (tagActivity.initialTags.size() >= 50) {

                tagActivity.showToast("最多50个标签!", Toast.LENGTH_SHORT);
                return;
            }
            tagView.setTagViewCheck();


            tagActivity.initialTags.add(tag);

            tagActivity.tagGroup.setTags(tagActivity.initialTags);
        }
        tagActivity.updateAppendMode();
        tagActivity.updateDictionary();
        tagActivity.tagGroup.setAllCheck();
    }
}
