/*
 * A Gson TypeToken subclass that captures PatientInfoItemEntity as the type to parse, carrying a
 * ChatActivity reference.
 */
package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PatientInfoItemEntity;

class PatientInfoItemToken extends TypeToken<PatientInfoItemEntity> {
    final ChatActivity activity;

    PatientInfoItemToken(ChatActivity activity) {
        super();
        this.activity = activity;
    }
}
