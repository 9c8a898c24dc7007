/*
 * Gson type for FollowUpListEntities, used by the name search request.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;

final class FollowUpSearchListType extends TypeToken<FollowUpListEntities> {
}
