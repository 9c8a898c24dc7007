/*
 * Positive button of the tag dialog in rename mode. With a non-empty name, it closes the dialog,
 * shows loading and renames the tag at selectedPosition, handing the result to TagEditSubscriber.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.PatientApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TagEditClickListener implements View.OnClickListener {
    final TagManagerActivity activity;

    TagEditClickListener(TagManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!TextUtils.isEmpty(activity.tagNameView.getText())) {
            activity.dialog.dismiss();
            activity.showLoadingView();
            // TagItemClickListener sets selectedPosition when it opens the dialog, so this only
            // works after a row has been tapped. The request runs on io and its results arrive on
            // the main thread.
            activity.addSubscription(PatientApi.renameTag(activity.adapter.getTagItem(activity.selectedPosition).tagid, String.valueOf(activity.tagNameView.getText()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TagEditSubscriber(this)));
        }
    }
}
