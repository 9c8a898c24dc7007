package com.peldenia.chcmu.pages.friend;

import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.api.DoctorFriendsHelper;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

/**
 * The position and the item at that position are captured when the dialog opens, so the item
 * confirmed is the one that was shown.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final RecentlyContactActivity activity;
	final int position;
	final Object itemObj;

	DeleteConfirmListener(RecentlyContactActivity activity, int position) {
		this.activity = activity;
		this.position = position;
		this.itemObj = activity.ensureAdapter().getItem(position);
	}

	@Override
	@Instrumented
	public void onClick(DialogInterface dialog, int which) {
		VdsAgent.onClick(this, dialog, which);
		dialog.dismiss();
		Object itemObj = this.itemObj;
		FriendShowItemEntity item = (FriendShowItemEntity) itemObj;
		// The session id is built from the item plus the current user's id, so the user's main
		// info must be loaded.
		DoctorFriendsHelper.deleteSession(activity, activity.getSessionId(item));
		// Reloads after the delete so the removed session leaves the list.
		activity.loadSessions();
	}
}
