/*
 * Turns list gestures into actions: a tap opens DoctorChatActivity for the tapped session, and a
 * long press asks the activity to show its delete-confirmation dialog for that position.
 */
package com.peldenia.chcmu.pages.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.pages.im.DoctorChatActivity;

class ItemClickListener extends OnItemClickListener {

	final RecentlyContactActivity activity;

	ItemClickListener(RecentlyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
		super.onItemLongClick(adapter, view, position);
		//提示是否删除消息
		activity.showDeleteDialog(position);
	}

	@Override
	public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The item comes from the activity's adapter via ensureAdapter, the same instance
		// getAdapter returns, so the position matches what is on screen; each item is assumed to
		// be a FriendShowItemEntity.
		FriendShowItemEntity info = (FriendShowItemEntity) activity.ensureAdapter().getItem(position);
		Intent intent = new Intent(activity, DoctorChatActivity.class);
		Bundle bundle = DoctorChatActivity.createArguments(info);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
