/*
 * Runs a patient search in PatientIntroSearchActivity on every text change and switches which of
 * listView, indexView and emptyView are visible. A non-empty query replaces friendItems with the
 * result of searchFriends and drops entries that share a rid. Any hit installs a fresh
 * SearchResultAdapter; no hits show only emptyView, and empty text hides all three. The before and
 * after callbacks do nothing.
 */
package com.peldenia.chcmu.pages.patient;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索输入监听器
 */
class SearchTextWatcher implements TextWatcher {
	/*
	 * 外部类引用
	 */
	final PatientIntroSearchActivity searchActivity;

	SearchTextWatcher(PatientIntroSearchActivity patientIntroSearchActivity) {
		this.searchActivity = patientIntroSearchActivity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!s.toString().equals("")) {
			searchActivity.friendItems = searchActivity.searchFriends(s.toString());
			// 去除重复的数据
			Map<String, FriendItemEntity> map = new HashMap<String, FriendItemEntity>();
			for (FriendItemEntity item : searchActivity.friendItems)
				map.put(item.getRid(), item);
			searchActivity.friendItems.clear();
			searchActivity.friendItems.addAll(map.values());

			if (searchActivity.friendItems.size() > 0) {
				searchActivity.emptyView.setVisibility(View.GONE);
				searchActivity.listView.setVisibility(View.VISIBLE);
				searchActivity.indexView.setVisibility(View.VISIBLE);
				searchActivity.searchResultAdapter = searchActivity.new SearchResultAdapter(searchActivity.friendItems, searchActivity);
				searchActivity.listView.setAdapter(searchActivity.searchResultAdapter);
			} else {
				searchActivity.hideMyRightText();
				searchActivity.emptyView.setVisibility(View.VISIBLE);
				searchActivity.listView.setVisibility(View.GONE);
				searchActivity.indexView.setVisibility(View.GONE);
			}
		} else {
			searchActivity.hideMyRightText();
			searchActivity.listView.setVisibility(View.GONE);
			searchActivity.indexView.setVisibility(View.GONE);
			searchActivity.emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
