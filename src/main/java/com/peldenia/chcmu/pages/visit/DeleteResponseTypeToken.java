/*
 * Gson type token that captures BaseMarker as the type to parse into, built with a reference to
 * the disease settings activity.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class DeleteResponseTypeToken extends TypeToken<BaseMarker> {

    final FollowUpServiceDiseaseSettingActivity activity;

    DeleteResponseTypeToken(FollowUpServiceDiseaseSettingActivity activity) { this.activity = activity; }
}
