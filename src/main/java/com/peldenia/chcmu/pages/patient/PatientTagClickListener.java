package com.peldenia.chcmu.pages.patient;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.tag.TagGroup;

class PatientTagClickListener implements TagGroup.OnTagClickListener {

    final PatientTagActivity activity;

    PatientTagClickListener(PatientTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(TagGroup.TagView tagView, String tag) {
        LogDebug.d(">>TAG" + tag);
        if (activity.checkedTags.contains(tag)) {
            tagView.setTagViewUnCheck();
            activity.checkedTags.remove(tag);
            activity.tagGroup.setTags(activity.checkedTags);
        } else {
            tagView.setTagViewCheck();
            activity.checkedTags.add(tag);
            activity.tagGroup.setTags(activity.checkedTags);
        }
        // Both branches end here, so the dictionary and tagGroup's check state are refreshed after
        // every tap.
        activity.updateDictionary();
        activity.tagGroup.setAllCheck();
    }

}
