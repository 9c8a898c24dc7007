package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

/**
 * The subclass keeps List<FriendItemEntity> visible to Gson at runtime despite erasure.
 */
class FriendListTypeToken extends TypeToken<List<FriendItemEntity>> {

    final PatientNewActivity activity;

    FriendListTypeToken(PatientNewActivity activity) {
        this.activity = activity;
    }

}
