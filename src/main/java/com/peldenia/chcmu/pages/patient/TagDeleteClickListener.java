/*
 * Delete action for a tag. It closes the dialog and, when the inherited tagItem is set, sends a
 * remove-tag request for that tag's id.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.entities.orm.PatientTagItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TagDeleteClickListener extends TagManagerActivity.TagClickListener {
    final TagManagerActivity activity;

    TagDeleteClickListener(TagManagerActivity activity) {
        // TagClickListener is an inner class of TagManagerActivity, so activity.super() binds the
        // new listener to this activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.dialog.dismiss();
        if (tagItem != null) {
            activity.showLoadingView();
            // The local copy fixes which tag the subscriber removes, even if tagItem changes
            // before the response arrives.
            final PatientTagItem _tagItem = tagItem;
            activity.addSubscription(PatientApi.removeTag(tagItem.tagid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TagDeleteSubscriber(this, _tagItem)));
        }
    }
}
