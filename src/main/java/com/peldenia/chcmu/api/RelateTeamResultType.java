/*
 * Gson TypeToken capturing BaseMarker for parsing the relate-team response.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

final class RelateTeamResultType extends TypeToken<BaseMarker> {
}
