package com.peldenia.chcmu.pages.friend;

import com.peldenia.chcmu.entities.FriendShowItemEntity;

import java.util.List;

import rx.Observer;

/**
 * onError and onCompleted are empty. A failed load leaves the current rows as they were.
 */
class ContactListObserver implements Observer<List<FriendShowItemEntity>> {

	final RecentlyContactActivity activity;

	ContactListObserver(RecentlyContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable e) {

	}

	@Override
	public void onNext(List<FriendShowItemEntity> list) {
		// An empty or null list empties the adapter too (a deleted last session must go) and
		// shows the empty layout.
		if (activity.adapter != null) {
			if (list != null && list.size() > 0) {
				activity.adapter.setNewData(list);
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.adapter.setNewData(list);
				activity.getEmptyLayout().setType(3);
			}
		}

		// Stops the pull-to-refresh spinner once any result arrives, empty or not.
		activity.getSwipeRefreshWidget().setRefreshing(false);
	}
}
