/*
 * Gson type token that captures List<FollowupDiseaseEntity> as the type to parse the disease
 * settings activity's list response into.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.FollowupDiseaseEntity;

import java.util.List;

/**
 * 疾病列表解析
 */
class FollowupDiseaseListTypeToken extends TypeToken<List<FollowupDiseaseEntity>> {

    final FollowUpServiceDiseaseSettingActivity activity;

    FollowupDiseaseListTypeToken(FollowUpServiceDiseaseSettingActivity activity) { this.activity = activity; }
}
