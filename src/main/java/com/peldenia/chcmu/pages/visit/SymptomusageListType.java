/*
 * Gson TypeToken that captures List<TeamSymptomusage> together with its element type and holds the
 * TeamFollowupActivity that created it.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.TeamSymptomusage;

import java.util.List;

class SymptomusageListType extends TypeToken<List<TeamSymptomusage>> {
    final TeamFollowupActivity activity;

    SymptomusageListType(TeamFollowupActivity activity) {
        this.activity = activity;
    }
}
