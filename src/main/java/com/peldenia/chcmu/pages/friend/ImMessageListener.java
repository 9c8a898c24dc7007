/*
 * Implements the IM manager's notify interface with all three callbacks empty, so registering it
 * with the activity has no effect on the session list.
 */
package com.peldenia.chcmu.pages.friend;

import com.torbevio.im.IMMessageManager;

class ImMessageListener implements IMMessageManager.NotifyObserver {

	final RecentlyContactActivity activity;

	ImMessageListener(RecentlyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(String message, String fromEntity, String name) {

	}

	@Override
	public void onReceiveMessage(String entityId, IMMessageManager.MessageType type) {

	}

	@Override
	public void onPollMessage(boolean isSuccess) {

	}
}
