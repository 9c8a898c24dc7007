/*
 * Returns the tapped reply template to the caller: unless the template list has been changed, a
 * child click puts the template's reply text into the result and closes the screen.
 */
package com.peldenia.chcmu.pages.im;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.ReplyTempEntity;

class ReplyTempChildClickListener implements ExpandableListView.OnChildClickListener {
    final ReplyTempActivity activity;

    ReplyTempChildClickListener(ReplyTempActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
        VdsAgent.onChildClick(this, listView, view, groupPosition, childPosition, id);
        // While changed is true, a tap returns nothing and the screen stays open.
        if (!activity.changed) {
            ReplyTempEntity entity = (ReplyTempEntity) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
            Intent intent = new Intent();
            intent.putExtra("result_reply_temp", entity.getReplyInfo());
            // The extra "result_reply_temp" carries the reply text.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        // The same false return value is reported to VdsAgent; false leaves the click unconsumed
        // for the list view.
        VdsAgent.handleClickResult(new Boolean(false));
        return false;
    }
}
