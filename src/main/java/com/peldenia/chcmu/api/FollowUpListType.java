/*
 * Gson type for FollowUpListEntities, used by the plain follow-up list request.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.FollowUpListEntities;

final class FollowUpListType extends TypeToken<FollowUpListEntities> {
}
