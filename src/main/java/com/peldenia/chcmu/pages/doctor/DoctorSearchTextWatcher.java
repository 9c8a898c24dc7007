/*
 * Filters DoctorIntroSearchActivity's doctors as the search text changes and switches the result
 * views to match. Only onTextChanged does work. A non-empty query is filtered by the activity,
 * de-duplicated by rid and shown through a new DoctorSearchAdapter, while an empty query hides
 * every result view.
 */
package com.peldenia.chcmu.pages.doctor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.HashMap;
import java.util.Map;

class DoctorSearchTextWatcher implements TextWatcher {

    final DoctorIntroSearchActivity activity;
    DoctorSearchTextWatcher(DoctorIntroSearchActivity activity) {
        this.activity = activity;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Each change re-filters using the whole text s, not just the edited span.
        if (!s.toString().equals("")) {

            activity.results = activity.filterDoctors(s.toString());

            // de-duplicate the matches by rid
            Map<String, FriendItemEntity> maps = new HashMap();
            for(FriendItemEntity entity:activity.results){
                // A later entry with the same rid replaces an earlier one, and the rebuilt list
                // follows HashMap order rather than filter order. For example, matches A (rid 1),
                // B (rid 2) and C (rid 1) leave B and C.
                maps.put(entity.getRid(), entity);
            }
            // results is cleared and refilled in place, so filterDoctors must return a mutable
            // list.
            activity.results.clear();
            activity.results.addAll(maps.values());
            if (activity.results.size() > 0) {
                activity.searchOver.setVisibility(View.GONE);
                activity.resultList.setVisibility(View.VISIBLE);
                activity.promptLayout.setVisibility(View.VISIBLE);

                // A new adapter is built on every change, and the item click listener reads rows
                // from it.
                activity.adapter = activity.new DoctorSearchAdapter(activity.results, activity);
                activity.resultList.setAdapter(activity.adapter);

            } else {
                // With no matches, searchOver is shown in place of the list and prompt.
                activity.hideMyRightText();
                activity.searchOver.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
                activity.promptLayout.setVisibility(View.GONE);
            }
        } else {
            activity.hideMyRightText();
            activity.resultList.setVisibility(View.GONE);
            activity.promptLayout.setVisibility(View.GONE);
            activity.searchOver.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
