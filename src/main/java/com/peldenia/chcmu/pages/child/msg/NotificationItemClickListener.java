/*
 * Handles a tap on the notification list. It first reports the click to the GrowingIO agent, then
 * hands the notification at that position to NotificationRouter, passing the activity as both of
 * the first two arguments.
 */
package com.peldenia.chcmu.pages.child.msg;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.utils.NotificationRouter;

/**
 * Opens the tapped notification the same way the home page does.
 */
class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationListActivity activity;

    NotificationItemClickListener(NotificationListActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes the activity's notifications list directly. The list view must
        // therefore show exactly that list with no header rows, or a tap would open a different
        // notification.
        NotificationRouter.handleNotification(activity, activity, activity.notifications.get(position));
    }
}
