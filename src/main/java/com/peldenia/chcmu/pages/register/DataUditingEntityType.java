/*
 * Gson TypeToken subclass; subclassing captures DataUditingEntity as a concrete type so Gson can
 * deserialize into it.
 */
package com.peldenia.chcmu.pages.register;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.rigister.DataUditingEntity;

class DataUditingEntityType extends TypeToken<DataUditingEntity> {
    final NewRegisterSuccessActivity activity;

    DataUditingEntityType(NewRegisterSuccessActivity activity) {
        this.activity = activity;
    }
}
