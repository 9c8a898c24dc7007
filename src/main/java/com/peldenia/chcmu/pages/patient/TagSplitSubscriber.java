/*
 * Splits the loaded patient tags into system tags and user tags and feeds each list to its
 * observer on the fragment.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.chcmu.entities.orm.PatientTagItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class TagSplitSubscriber extends Subscriber<List<PatientTagItem>> {

    final TagFilterClickListener tagFilterListener;

    TagSplitSubscriber(TagFilterClickListener tagFilterListener) {
        this.tagFilterListener = tagFilterListener;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are swallowed, so the popup keeps the tag lists it already shows.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(List<PatientTagItem> tags) {
        List<PatientTagItem> systemTags = new ArrayList<>();
        List<PatientTagItem> userTags = new ArrayList<>();
        for (PatientTagItem tag : tags) {
            // Only type 1 counts as a system tag; any other type value goes to the user tags.
            if (tag.type == 1) {
                systemTags.add(tag);
            } else {
                userTags.add(tag);
            }
        }
        // System tags are delivered before user tags, and each observer gets a new list.
        tagFilterListener.fragment.systemTagsObserver.onNext(systemTags);
        tagFilterListener.fragment.userTagsObserver.onNext(userTags);
    }
}
