/*
 * Handles taps in the course activity's list view. Positions are one ahead of indexes in
 * activity.list, so a tap on position 3 reads entry 2. Entries of type "1" are lives: status "2",
 * "3" or "4" loads the detail and then starts the live through LiveStartCallback. Status "5" plays
 * the video by live id, and any other status opens the detail page. Every other type plays the
 * video by its video id.
 */
package com.peldenia.chcmu.pages.live;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.live.app.LiveDelegate;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.chcmu.entities.live.LiveEntity;

class LiveItemClickListener implements AdapterView.OnItemClickListener {
    final LiveCourseActivity activity;

    LiveItemClickListener(LiveCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Type and status are compared as strings with the literal first, so a null type or status
        // simply fails the test and falls through to the else branch.
        if ("1".equals(activity.list.get(position - 1).getType())) {
            if ("2".equals(activity.list.get(position - 1).getStatus()) || "3".equals(activity.list.get(position - 1).getStatus()) || "4".equals(activity.list.get(position - 1).getStatus())) {
                String id1 = String.valueOf(activity.list.get(position - 1).getLiveid());
                activity.loadLiveDetail(id1, new LiveStartCallback(this));
            } else if ("5".equals(activity.list.get(position - 1).getStatus())) {
                LiveDelegate.getDelegate().startVideoPlayActivityWithId(activity, String.valueOf(activity.list.get(position - 1).getLiveid()));
            } else {
                LiveDetailActivity.startActivityAsLiveDetail(activity, String.valueOf(activity.list.get(position - 1).getLiveid()), false);
            }
        } else {
            LiveDelegate.getDelegate().startVideoPlayActivityWithId(activity, String.valueOf(activity.list.get(position - 1).getVideoid()));
        }
    }
}
