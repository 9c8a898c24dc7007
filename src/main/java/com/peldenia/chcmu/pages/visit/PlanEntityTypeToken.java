/*
 * Gson type token for PlanEntity, whose generic superclass Gson reads at runtime; it also keeps a
 * VisitPlanActivity reference.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.PlanEntity;

class PlanEntityTypeToken extends TypeToken<PlanEntity> {
    final VisitPlanActivity activity;

    PlanEntityTypeToken(VisitPlanActivity paramVisitPlanActivity) {
        super();
        this.activity = paramVisitPlanActivity;
    }
}
