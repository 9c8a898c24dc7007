/*
 * Implements CircleItemCallbacks by handing out a new package-private listener on every getter
 * call. Each listener holds a back-reference to this presenter so it can read mContext. The
 * presenter also owns two lazily created badges, one for messages and one for circles, which are
 * built over the image views passed to the setup methods and styled the same way. A setup method
 * must run before its matching getter, which returns null until then.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;
import com.peldenia.chcmu.widgets.BadgeView;

/**
 * Presenter. 主要是界面中的点击事件处理
 */
public class CircleItemPresenter implements CircleItemCallbacks {
	/**
	 * Context read directly by several listeners through this package-visible field to start
	 * activities, and used to build both badges.
	 */
	final Context mContext;
	private BadgeView messageBadge;
	private BadgeView circleBadge;

	public CircleItemPresenter(Context context) {
		mContext = context;
	}

	@Override
	public View.OnClickListener getRecentContactClickListener() {
		return new RecentContactClickListener(this);
	}

	@Override
	public View.OnClickListener getNewDoctorClickListener() {
		return new NewDoctorClickListener(this);
	}

	@Override
	public View.OnClickListener getDoctorContactsClickListener() {
		return new DoctorContactsClickListener(this);
	}

	@Override
	public View.OnClickListener getDiscoverDoctorClickListener() {
		return new DiscoverDoctorClickListener(this);
	}

	public BadgeView getMessageBadge() {
		return messageBadge;
	}

	public BadgeView getCircleBadge() {
		return circleBadge;
	}

	@Override
	public void setupMessageBadge(ImageView tip) {
		// Only the first call builds the badge; later calls with a different ImageView are
		// ignored, and the badge stays on the original view.
		if (messageBadge == null) {
			messageBadge = new BadgeView(mContext, tip);
			styleBadge(messageBadge);
		}

	}

	@Override
	public void setupCircleBadge(ImageView tip) {
		if (circleBadge == null) {
			// Same lazy, one-time creation as the message badge, kept in a separate field so the
			// two badges never share a view.
			circleBadge = new BadgeView(mContext, tip);
			styleBadge(circleBadge);

		}
	}

	@Override
	public View.OnClickListener getMyCircleClickListener(MyCircleEntity data) {
		return new MyCircleClickListener(this, data);
	}

	@Override
	public View.OnClickListener getHotCircleClickListener(HotCircleEntity data) {
		return new HotCircleClickListener(this, data);
	}

	@Override
	public View.OnClickListener getCircleListClickListener() {
		return new CircleListClickListener(this);
	}

	@Override
	public View.OnClickListener getCircleEntryClickListener() {
		return new CircleEntryClickListener(this);
	}

	@Override
	public View.OnClickListener getHistoryRankClickListener() {
		return new HistoryRankClickListener(this);
	}

	@Override
	public View.OnClickListener getRankClickListener(RankEntity data) {
		return new RankClickListener(this, data);
	}

	/**
	 * Shared styling for both badges: a -4dp margin, the new-message background, BadgeView
	 * position 2, an 18 by 18 size and a text size of 10.
	 */
	private void styleBadge(BadgeView badge) {
		if (badge != null) {
			badge.setBadgeMarginDp(-4);
			badge.setBackgroundResource(R.drawable.badge_new_msg_bg);
			badge.setBadgePosition(2);
			badge.setBadgeSize(18, 18);
			badge.setTextSize(10f);
		}
	}
}
