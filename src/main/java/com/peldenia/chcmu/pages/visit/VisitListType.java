/*
 * Gson TypeToken that captures List<VisitListEntity> together with its element type and holds the
 * TeamFollowupFragment that created it.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.VisitListEntity;

import java.util.List;

class VisitListType extends TypeToken<List<VisitListEntity>> {
    final TeamFollowupFragment fragment;

    VisitListType(TeamFollowupFragment teamFollowupFragment) {
        this.fragment = teamFollowupFragment;
    }
}
