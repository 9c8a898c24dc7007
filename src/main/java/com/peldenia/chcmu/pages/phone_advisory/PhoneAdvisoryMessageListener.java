/*
 * Reloads the phone advisory list whenever the IM manager reports anything. Each of the three
 * callbacks ignores its arguments, passes the adapter's current rows to presenter.fillSessionInfo,
 * and then starts presenter.loadData, giving the subscription to the activity.
 */
package com.peldenia.chcmu.pages.phone_advisory;

import com.torbevio.im.IMMessageManager;

class PhoneAdvisoryMessageListener implements IMMessageManager.NotifyObserver {
	final PhoneAdvisoryListActivity activity;

	PhoneAdvisoryMessageListener(PhoneAdvisoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNotify(String tag, String title, String info) {
		activity.presenter.fillSessionInfo(activity.adapter.getData());
		activity.addSubscription(activity.presenter.loadData());
	}

	@Override
	public void onReceiveMessage(String uid, IMMessageManager.MessageType msgType) {
		activity.presenter.fillSessionInfo(activity.adapter.getData());
		activity.addSubscription(activity.presenter.loadData());
	}

	@Override
	public void onPollMessage(boolean issuccess) {
		activity.presenter.fillSessionInfo(activity.adapter.getData());
		activity.addSubscription(activity.presenter.loadData());
	}
}
