/*
 * Captures NewDoctorsCountEntity as a Gson Type for parsing a reply into it.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;

final class NewDoctorsCountType extends TypeToken<NewDoctorsCountEntity> {
}
