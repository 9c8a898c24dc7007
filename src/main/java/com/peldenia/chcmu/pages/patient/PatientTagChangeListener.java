package com.peldenia.chcmu.pages.patient;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.view.tag.TagGroup;

class PatientTagChangeListener implements TagGroup.OnTagChangeListener {

    final PatientTagActivity activity;

    PatientTagChangeListener(PatientTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppend(TagGroup group, String tag) {
        LogDebug.d(">>>>" + tag);
        activity.tagGroup.setAllCheck();
        activity.checkedTags.add(tag);
        activity.updateDictionary();
    }

    @Override
    public void onDelete(TagGroup group, String tag) {
        activity.checkedTags.remove(tag);
        activity.updateDictionary();
        // After removal, the matching tag in selectedTagGroup is unchecked so both groups agree.
        activity.selectedTagGroup.setUnCheckStateByTag(tag);
    }

}
