/*
 * Gson TypeToken capturing TeamRelatedEntity for parsing the related-teams response.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.TeamRelatedEntity;

final class TeamRelatedType extends TypeToken<TeamRelatedEntity> {
}
