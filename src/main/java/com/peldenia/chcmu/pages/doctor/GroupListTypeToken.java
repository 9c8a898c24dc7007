/*
 * Gson TypeToken subclass that captures List<GroupItemEntity> as a runtime type for parsing a JSON
 * array into that list.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

class GroupListTypeToken extends TypeToken<List<GroupItemEntity>> {
    private final DoctorContactsActivity activity;

    GroupListTypeToken(DoctorContactsActivity activity) {
        this.activity = activity ;
    }

}
