/*
 * Subclasses Gson's TypeToken so DocInfoCallback can hand the DocMainInfoEntity type to
 * Response.parseType.
 */
package com.peldenia.chcmu.sync;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

class DocMainInfoTypeToken extends TypeToken<DocMainInfoEntity> {
    final DocInfoCallback owner;

    DocMainInfoTypeToken(DocInfoCallback owner) {
        this.owner = owner;
    }
}
