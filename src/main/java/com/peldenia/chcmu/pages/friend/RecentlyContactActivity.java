/*
 * Shows the current user's recent doctor-to-doctor chat sessions and keeps that list current.
 * Every reload goes through loadSessions, which subscribes a ContactListObserver to the session
 * stream from DoctorFriendsHelper. Reloads are triggered by init, onResume, pull-to-refresh, a tap
 * on the empty layout, a confirmed delete, and changes under the session content URI. The content
 * observer and IM listener are registered in onCreate and removed in onDestroy. The adapter is
 * created lazily and is shared with the helper listeners through a package-private field.
 */
package com.peldenia.chcmu.pages.friend;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norrivia.base.ui.BaseRecyclerViewActivity;
import com.norrivia.base.view.divider.DividerItemDecoration;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.provider.SessionProvider;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.DoctorFriendsHelper;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;

public class RecentlyContactActivity extends BaseRecyclerViewActivity {

	private SessionObserver sessionObserver;
	/**
	 * The same instance is passed to registerNotify and unRegisterNotify, so unregistering matches
	 * the earlier registration.
	 */
	private IMMessageManager.NotifyObserver onIMMessageListener = new ImMessageListener(this);

	private class SessionObserver extends ContentObserver {

		public SessionObserver(Handler handler) {
			super(handler);
		}

		/**
		 * Any change under the session URI, including one caused by a delete here, reloads the
		 * whole list.
		 */
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			loadSessions();
		}
	}

	@Override
	protected BaseQuickAdapter getAdapter() {
		return ensureAdapter();
	}

	/**
	 * Package-private so ContactListObserver can reach it; it stays null until ensureAdapter first
	 * runs.
	 */
	RecentContactAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Handler is created on the thread running onCreate, so onChange is delivered there.
		// The true flag also reports changes to URIs beneath the session URI.
		sessionObserver = new SessionObserver(new Handler());
		ContentResolver contentResolver = getContentResolver();
		if (contentResolver != null)
			contentResolver.registerContentObserver(SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI, true, sessionObserver);

		Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_recently_contact);
		getRecyclerView().addItemDecoration(new DividerItemDecoration(divider));

		IMMessageManager.getInstance().registerNotify(onIMMessageListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadSessions();
	}

	/**
	 * All sessions arrive in one load, so paging is off and onLoadMoreRequested does nothing.
	 */
	@Override
	protected boolean shouldLoadMore() {
		return false;
	}

	@Override
	public void onRefresh() {
		loadData();
	}

	@Override
	public void onLoadMoreRequested() {
		//  do nothing
	}

	/**
	 * Between init and onResume the list can be requested twice on first start, and each load
	 * replaces the adapter data.
	 */
	@Override
	protected void init() {
		loadData();
		getBar().setTitle("最近联系人");
		getEmptyLayout().setOnLayoutClickListener(new EmptyRetryListener(this));
		getRecyclerView().addOnItemTouchListener(new ItemClickListener(this));
	}

	/**
	 * Each call adds a new subscription through addSubscription; the observer replaces the adapter
	 * data and stops the refresh spinner.
	 */
	public void loadSessions() {
		addSubscription(DoctorFriendsHelper.createFriendShowItems(this).subscribe(new ContactListObserver(this)));
	}

	/**
	 * The positive button's listener captures the item at this position when the dialog is built,
	 * so a later list change does not change which session is deleted.
	 */
	final void showDeleteDialog(int position) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("是否删除消息?")
				.setPositiveButton("是", new DeleteConfirmListener(this, position))
				.setNegativeButton("否", new DialogDismissListener(this))
				.create()
				.show();
	}

	/**
	 * getAdapter, the listeners and the observer all go through this method or its field, so they
	 * share one adapter.
	 */
	protected RecentContactAdapter ensureAdapter() {
		if (adapter == null) {
			adapter = new RecentContactAdapter();
		}
		return adapter;
	}

	/**
	 * 构建最近联系人ID
	 * @param friendShowItemEntity 最近联系人条目
	 * @return id
	 */
	public String getSessionId(FriendShowItemEntity friendShowItemEntity) {
		// The id is the item's doctor user id followed by the current user's id. For example,
		// friend "12" and self "34" give "1234".
		DocMainInfoEntity userManager = UserManager.getInstance().getDocMainInfo();
		String docid = userManager.getUserid();
		String sessionId;
		//自己的id放后面
		if (friendShowItemEntity.getDoctoruserid().equals(docid)) {
			sessionId = friendShowItemEntity.getDoctoruserid() + docid;
		} else {//好友的id放前面
			sessionId = friendShowItemEntity.getDoctoruserid() + docid;
		}
		return sessionId;
	}

	private void loadData() {
		loadSessions();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The observer registered in onCreate is removed here, after which content changes no
		// longer call loadSessions on this activity.
		ContentResolver contentResolver = getContentResolver();
		if (contentResolver != null)
			contentResolver.unregisterContentObserver(sessionObserver);

		IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
	}
}
