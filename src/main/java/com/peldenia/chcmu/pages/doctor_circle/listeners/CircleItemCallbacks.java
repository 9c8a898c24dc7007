/*
 * Contract a circle screen uses to get click listeners for its items and to attach unread badges
 * to indicator images. Methods that take an entity return a listener bound to that one item, so
 * each row needs its own call; the others take no data.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.view.View;
import android.widget.ImageView;

import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.entities.doctorcircle.HotCircleEntity;
import com.peldenia.chcmu.entities.doctorcircle.MyCircleEntity;

/**
 * 拓圈的项目的各种回调
 */

public interface CircleItemCallbacks {
	View.OnClickListener getRankClickListener(RankEntity data);

	View.OnClickListener getMyCircleClickListener(MyCircleEntity data);

	View.OnClickListener getHotCircleClickListener(HotCircleEntity data);

	View.OnClickListener getRecentContactClickListener();

	View.OnClickListener getNewDoctorClickListener();

	View.OnClickListener getDoctorContactsClickListener();

	View.OnClickListener getDiscoverDoctorClickListener();

	View.OnClickListener getCircleListClickListener();

	View.OnClickListener getCircleEntryClickListener();

	View.OnClickListener getHistoryRankClickListener();

	/**
	 * Attaches a badge to the given image view; in CircleItemPresenter only the first call creates
	 * one.
	 */
	void setupMessageBadge(ImageView tip);

	void setupCircleBadge(ImageView tip);
}
