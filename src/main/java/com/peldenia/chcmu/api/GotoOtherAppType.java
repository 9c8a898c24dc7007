/*
 * Gson TypeToken giving the GotoOtherAppEntity type for parsing a reply.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GotoOtherAppEntity;

final class GotoOtherAppType extends TypeToken<GotoOtherAppEntity>{
}
