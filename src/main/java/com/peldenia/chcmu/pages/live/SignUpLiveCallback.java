/*
 * Detail callback used for search results with status 11: after the detail arrives, it opens
 * LiveDetailActivity in sign-up mode for the tapped live.
 */
package com.peldenia.chcmu.pages.live;

import android.widget.AdapterView;

import com.norrivia.live.entity.LiveDetailEntity;
import com.norrivia.live.ui.LiveDetailActivity;
import com.peldenia.chcmu.entities.live.LiveSearchResultEntity;

class SignUpLiveCallback implements SearchLectureResultActivity.LiveDetailCallback {
    final LiveResultItemClickListener outer;
    final AdapterView view;
    final LiveSearchResultEntity.LivelistBean bean;

    SignUpLiveCallback(LiveResultItemClickListener outer,
                       AdapterView view, LiveSearchResultEntity.LivelistBean bean) {
        this.outer = outer;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void callback(LiveDetailEntity entity) {
        // The live id comes from the stored search entry rather than the detail entity, and the
        // tapped list view supplies the context.
        LiveDetailActivity.startActivityAsSignUp(view.getContext(), bean.getLiveid());
    }
}
