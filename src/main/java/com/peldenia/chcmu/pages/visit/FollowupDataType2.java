/*
 * Gson TypeToken subclass that captures FollowupData as a type and holds the SeeVisitInfoActivity
 * it was created for.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowupData;

class FollowupDataType2 extends TypeToken<FollowupData> {
    final SeeVisitInfoActivity activity;

    FollowupDataType2(SeeVisitInfoActivity activity) {
        this.activity = activity;
    }
}
