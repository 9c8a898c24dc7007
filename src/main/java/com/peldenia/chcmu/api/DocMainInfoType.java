/*
 * Gson TypeToken giving the DocMainInfoEntity type used by getDocMainInfo.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

final class DocMainInfoType extends TypeToken<DocMainInfoEntity> {
}
