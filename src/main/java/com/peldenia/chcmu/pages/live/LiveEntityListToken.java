/*
 * Captures List<LiveEntity> through a subclass so Gson can read the element type from its generic
 * superclass; the activity reference is only stored.
 */
package com.peldenia.chcmu.pages.live;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.live.LiveEntity;

import java.util.List;

/**
 * token used to deserialize List<LiveEntity>
 */
class LiveEntityListToken extends TypeToken<List<LiveEntity>> {
    final LiveCourseActivity activity;

    LiveEntityListToken(LiveCourseActivity activity) {
        this.activity = activity;
    }
}
