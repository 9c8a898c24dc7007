/*
 * Opens PatientInfoActivity_ for one search result of PatientIntroSearchActivity. It copies the
 * friend item's rid, name, agentid, sex, age and photo into extras, together with the search
 * activity's doctoruserid.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

/**
 * 患者详细信息 点击事件监听器
 */
class PatientDetailClickListener implements View.OnClickListener {
	/*
	 * 外部类引用
	 */
	final PatientIntroSearchActivity.SearchResultAdapter searchResultAdapter;
	/**
	 * The row item captured when the adapter created this listener.
	 */
	final FriendItemEntity friendItem;

	PatientDetailClickListener(PatientIntroSearchActivity.SearchResultAdapter searchResultAdapter, FriendItemEntity friendItem) {
		this.searchResultAdapter = searchResultAdapter;
		this.friendItem = friendItem;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		Intent intent = new Intent(searchResultAdapter.searchActivity, PatientInfoActivity_.class);
		intent.putExtra("rid", friendItem.getRid());
		intent.putExtra("name", friendItem.getName());
		intent.putExtra("agentid", friendItem.getAgentid());
		// This listener sends isIn as the string "1" in every case.
		intent.putExtra("isIn", "1");
		intent.putExtra("sex", friendItem.getSex());
		intent.putExtra("doctoruserid", searchResultAdapter.searchActivity.doctoruserid);
		intent.putExtra("age", friendItem.getAge());
		intent.putExtra("photo", friendItem.getPhoto());
		// Started for a result with request code 0, so the search activity receives the outcome
		// through onActivityResult.
		searchResultAdapter.searchActivity.startActivityForResult(intent, 0);
	}
}
