/*
 * Callback that starts the live screen for a fetched live detail entity, using the context of the
 * adapter view that was tapped; the owner reference is only stored.
 */
package com.peldenia.chcmu.pages.live;

import android.widget.AdapterView;

import com.norrivia.live.app.LiveIntent;
import com.norrivia.live.entity.LiveDetailEntity;

class StartLiveCallbackImpl implements SearchLectureResultActivity.LiveDetailCallback {
    final LiveResultItemClickListener owner;
    final AdapterView adapterView;

    StartLiveCallbackImpl(LiveResultItemClickListener owner, AdapterView adapterView) {
        this.owner = owner;
        this.adapterView = adapterView;
    }

    @Override
    public void callback(LiveDetailEntity entity) {
        // 跳转直播界面
        LiveIntent.startLive(adapterView.getContext(), entity);
    }
}
