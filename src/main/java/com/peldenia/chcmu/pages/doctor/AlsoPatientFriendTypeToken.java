/*
 * Gson type token for List<FriendItemEntity>, so a JSON friend array can be parsed into typed
 * entries despite generic erasure.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

class AlsoPatientFriendTypeToken extends TypeToken<List<FriendItemEntity>> {
    final AlsoPatientActivity activity;

    AlsoPatientFriendTypeToken(AlsoPatientActivity alsoPatientActivity) {
        this.activity = alsoPatientActivity;
    }
}
