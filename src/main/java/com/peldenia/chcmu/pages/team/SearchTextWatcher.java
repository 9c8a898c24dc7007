/*
 * Runs a name search against the friend DAO on every text change in the member search box. It then
 * updates the search activity's result list, adapter, right-hand text and the visibility of the
 * list, prompt and empty view. Results are reduced to one entry per rid before display, and empty
 * input hides all result views instead of searching.
 */
package com.peldenia.chcmu.pages.team;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入文本发生改变时的处理
 */
class SearchTextWatcher implements TextWatcher {
    final TeamMemberSearchActivity searchActivity;

    SearchTextWatcher(TeamMemberSearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals("")) {
            if (searchActivity.isInvite) {
                // The type argument matches the one the DAO was built with: "2" when inviting, "1"
                // when sharing.
                searchActivity.searchResults = searchActivity.friendDao.searchFriendsByName("2", s.toString());
            } else {
                searchActivity.searchResults = searchActivity.friendDao.searchFriendsByName("1", s.toString());
            }

            // A later entry with the same rid replaces an earlier one, so rids A, B, A give two
            // rows. HashMap order does not keep the DAO's order.
            Map<String, FriendItemEntity> resultsMap = new HashMap<>();

            for (FriendItemEntity item : searchActivity.searchResults) {
                resultsMap.put(item.getRid(), item);
            }
            // The map holds its own references, so clearing the list first does not lose them. The
            // list the DAO returned must be mutable for clear and addAll.
            searchActivity.searchResults.clear();
            searchActivity.searchResults.addAll(resultsMap.values());

            if (searchActivity.searchResults.size() > 0) {
                searchActivity.setMyTextViewRight("完成");
                searchActivity.emptyView.setVisibility(View.GONE);

                searchActivity.searchListView.setVisibility(View.VISIBLE);
                searchActivity.promptLayout.setVisibility(View.VISIBLE);

                // A new adapter over the same list is built on each change that finds results.
                searchActivity.searchAdapter = searchActivity.new SearchResultAdapter(searchActivity.searchResults, searchActivity);
                searchActivity.searchListView.setAdapter(searchActivity.searchAdapter);
            } else {
                searchActivity.hideMyRightText();
                searchActivity.emptyView.setVisibility(View.VISIBLE);

                searchActivity.searchListView.setVisibility(View.GONE);
                searchActivity.promptLayout.setVisibility(View.GONE);
            }
        } else {
            searchActivity.hideMyRightText();

            searchActivity.searchListView.setVisibility(View.GONE);
            searchActivity.promptLayout.setVisibility(View.GONE);
            searchActivity.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
