/*
 * Searches by a tag tapped on the search screen: the tapped position picks an entry in
 * lectureList, and that entry's label name becomes the query for SearchLectureResultActivity.
 */
package com.peldenia.chcmu.pages.live;

import android.content.Intent;
import android.view.View;

import com.evrovia.widget.TagGroup;
import com.peldenia.chcmu.entities.ChooseableLecturesEntity;

class SearchTagClickListener implements TagGroup.OnItemClickListener {

    final SearchForLecturesActivity activity;

    SearchTagClickListener(SearchForLecturesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(TagGroup tagView, View view, int position) {
        // The position has to match lectureList, which is the list SearchLecturesResponseHandler
        // fills.
        Intent intent = SearchLectureResultActivity.createIntent(activity, activity.lectureList.get(position).getLabelname());
        activity.startActivity(intent);
        // The search screen finishes so Back skips it.
        activity.finish();
    }
}
