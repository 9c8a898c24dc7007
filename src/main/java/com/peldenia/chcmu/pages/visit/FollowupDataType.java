/*
 * Gson TypeToken that captures the FollowupData type so a parser can recover the full type at
 * runtime.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowupData;

class FollowupDataType extends TypeToken<FollowupData> {
    final FollowupDetailActivity activity;

    FollowupDataType(FollowupDetailActivity activity) {
        this.activity = activity;
    }
}
