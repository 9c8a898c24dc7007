/*
 * Handles taps on the live search results: it finds the tapped entry and asks the activity for
 * that live's detail. A status of 11 leads to a sign-up callback, and any other status leads to
 * StartLiveCallbackImpl.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;

class LiveResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchLectureResultActivity activity;

    LiveResultItemClickListener(SearchLectureResultActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Position 0 is skipped and later positions are shifted back by one, so position 3 reads
        // livelist index 2.
        if (position != 0) {
            LiveSearchResultEntity.LivelistBean live = activity.livelist
                    .get(position - 1);
            // The status arrives as a string; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            int status = Integer.valueOf(live.getStatus());
            switch (status) {
                case 11:
                    // The entry is passed along so the callback can reuse its live id.
                    activity.requestLiveDetail(live.getLiveid(),
                            new SignUpLiveCallback(this, parent, live));
                    break;
                default:
                    activity.requestLiveDetail(live.getLiveid(),
                            new StartLiveCallbackImpl(this, parent));
                    break;
            }
        }
    }
}
