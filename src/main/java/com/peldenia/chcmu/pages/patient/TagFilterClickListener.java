/*
 * Click handler that toggles the tag filter popup. On opening, it syncs the selection state, shows
 * the popup under the clicked view and starts a tag load. A TagSplitSubscriber sorts the loaded
 * tags into system and user tags.
 */
package com.peldenia.chcmu.pages.patient;

import android.view.View;
import android.widget.PopupWindow;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.peldenia.chcmu.api.PatientApi;

class TagFilterClickListener implements View.OnClickListener {

    final PatientMainFragment fragment;

    TagFilterClickListener(PatientMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The sort popup is always closed, whichever way the tag popup toggles.
        fragment.sortPopupWindow.dismiss();
        if (fragment.tagPopupWindow.isShowing()) {
            fragment.tagPopupWindow.dismiss();
        } else {
            // confirmTagSelection runs before the popup shows, so the popup opens on the
            // fragment's selection state.
            fragment.confirmTagSelection();
            PopupWindow popupWindow = fragment.tagPopupWindow;
            if (!(popupWindow instanceof PopupWindow)) {
                popupWindow.showAsDropDown(v);
            } else {
                VdsAgent.showAsDropDown(popupWindow, v);
            }
            // The tags load on the io scheduler and arrive on the main thread. The popup is
            // already showing and fills in when they arrive. The subscription is registered with
            // the fragment through addSubscription.
            fragment.addSubscription(PatientApi.loadPatientTags(fragment.getContext()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagSplitSubscriber(this)));
        }
    }
}
