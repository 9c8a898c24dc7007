/*
 * Applies the response of a live update request to the fragment's currentLive. On success the
 * returned values are copied into that object, and its row is refreshed if it is still in the
 * adapter list. A dialog then shows the title and formatted start time. currentLive is cleared on
 * success and on error, so a later response is not applied to it.
 */
package com.peldenia.chcmu.pages.live;

import com.norrivia.live.entity.Live;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.utils.DateTimeUtils;

import java.util.Date;

class LiveUpdateSubscriber extends ApiResponseObserver<Live> {
    final LiveListFragment fragment;

    LiveUpdateSubscriber(LiveListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.currentLive = null;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(Live live) {
        // With no currentLive the response is dropped and no dialog is shown.
        if (fragment.currentLive != null) {
            fragment.currentLive.copy(live);
            int index = fragment.adapter.getList().indexOf(fragment.currentLive);
            if (index > -1) {
                fragment.adapter.notifyItemChanged(index);
            }

            // getStartTime goes through Date(long), so it is read as milliseconds since the epoch.
            fragment.showSignedDialog(live.getTitle(), DateTimeUtils.DATE_FORMAT_9.get().format(new Date(live.getStartTime())));
            fragment.currentLive = null;
        }
    }
}
