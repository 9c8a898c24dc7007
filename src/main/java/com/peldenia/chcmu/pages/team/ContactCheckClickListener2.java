/*
 * Keeps the search activity's selectedRelaids in step with a result row's checkbox when the box
 * itself is tapped. By the time onClick runs, the CheckBox has already toggled, so its new state
 * decides whether the friend's relaid is added or removed.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;
import android.widget.CheckBox;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

class ContactCheckClickListener2 implements View.OnClickListener {
    final TeamMemberSearchActivity.SearchResultAdapter holder;
    final CheckBox checkBox;
    final FriendItemEntity friend;

    ContactCheckClickListener2(TeamMemberSearchActivity.SearchResultAdapter searchResultAdapter, CheckBox checkBox, FriendItemEntity friendItemEntity) {
        this.holder = searchResultAdapter;
        this.checkBox = checkBox;
        this.friend = friendItemEntity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (this.checkBox.isChecked()) {
            this.holder.activity.selectedRelaids.add(this.friend.getRelaid());
        } else if (this.holder.activity.selectedRelaids.contains(this.friend.getRelaid())) {
            this.holder.activity.selectedRelaids.remove(this.friend.getRelaid());
        }
    }
}
