/*
 * Gson TypeToken capturing ShareInfoEntity for parsing the share-app info response.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.ShareInfoEntity;

final class ShareInfoType extends TypeToken<ShareInfoEntity> {
}
