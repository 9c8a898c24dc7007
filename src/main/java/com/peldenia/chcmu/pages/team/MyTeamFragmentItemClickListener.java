/*
 * Opens GroupChatActivity for the team tapped in MyTeamFragment's list. It passes the TeamItem and
 * its position and starts the activity for result code 53 from the fragment, so the reply returns
 * to the fragment's onActivityResult.
 */
package com.peldenia.chcmu.pages.team;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;

class MyTeamFragmentItemClickListener implements AdapterView.OnItemClickListener {
    final MyTeamFragment fragment;

    MyTeamFragmentItemClickListener(MyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Indexes fragment.teamItems directly, so that list must match the rows shown;
        // MyTeamFragmentResponseHandler builds the adapter from this same list.
        final TeamItem teamItem = fragment.teamItems.get(position);
        Intent intent = new Intent(fragment.getActivity(), GroupChatActivity.class);
        intent.putExtra("team", teamItem);
        //用于onActivityResult时知道数据修改点
        intent.putExtra("req_click_item", position);
        fragment.startActivityForResult(intent, 53);
    }
}
