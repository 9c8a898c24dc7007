/*
 * Gson TypeToken that captures the DocMainInfoEntity type so a parser can recover the full type at
 * runtime.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

class DocMainInfoType extends TypeToken<DocMainInfoEntity> {
    final MyFollowDiseaseActivity activity;

    DocMainInfoType(MyFollowDiseaseActivity activity) {
        this.activity = activity;
    }
}
