/*
 * Opens the doctor info screen for one ranking entry, after reporting the click to VdsAgent.
 */
package com.peldenia.chcmu.pages.doctor_circle.listeners;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.RankEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

/**
 * 医生排行点击事件
 */
class RankClickListener implements View.OnClickListener {
	final CircleItemPresenter presenter;
	/**
	 * Ranking entry fixed when the presenter creates this listener; its rid is read when the row
	 * is clicked.
	 */
	final RankEntity rankEntity;

	RankClickListener(CircleItemPresenter presenter, RankEntity rankEntity) {
		this.presenter = presenter;
		this.rankEntity = rankEntity;
	}

	@Override
	@Instrumented
	public void onClick(final View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent(v.getContext(), DoctorInfoActivity_.class);
		// Passes the entry's rid under the literal key "rid", which is the only extra
		// DoctorInfoActivity_ receives from here.
		intent.putExtra("rid", rankEntity.getRid());
		v.getContext().startActivity(intent);
	}
}
