/*
 * Gson TypeToken that captures the PlanEntity type so a parser can recover the full type at
 * runtime.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.PlanEntity;

class PlanEntityType extends TypeToken<PlanEntity> {
    final FollowUpWebActivity activity;

    PlanEntityType(FollowUpWebActivity activity) {
        this.activity = activity;
    }
}
