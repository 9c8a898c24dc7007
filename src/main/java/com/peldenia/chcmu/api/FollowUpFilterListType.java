/*
 * Gson type for FollowUpListEntities, used by the filtered follow-up list request.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;

final class FollowUpFilterListType extends TypeToken<FollowUpListEntities> {
}
