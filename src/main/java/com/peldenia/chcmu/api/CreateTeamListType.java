/*
 * Gson TypeToken keeping the element type when parsing the CreateTeamEntity list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;

import java.util.List;

final class CreateTeamListType extends TypeToken<List<CreateTeamEntity>> {
}
