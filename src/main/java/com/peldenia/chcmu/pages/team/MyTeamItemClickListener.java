/*
 * Opens GroupChatActivity for the team tapped in MyTeamActivity. It passes the TeamItem and its
 * position and starts the activity for result code 53.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;

class MyTeamItemClickListener implements AdapterView.OnItemClickListener {
    final MyTeamActivity activity;

    MyTeamItemClickListener(MyTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The item comes from the adapter's own data list, which MyTeamResponseHandler refills in
        // place, so the position matches the row shown.
        final TeamItem teamItem = activity.adapter.getDataList().get(position);
        Intent intent = new Intent(parent.getContext(), GroupChatActivity.class);
        intent.putExtra("team", teamItem);
        //用于onActivityResult时知道数据修改点
        intent.putExtra("req_click_item", position);
        activity.startActivityForResult(intent, 53);
    }
}
