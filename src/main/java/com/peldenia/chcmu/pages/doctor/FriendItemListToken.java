/*
 * Gson type token for List<FriendItemEntity>, holding the IntroduceActivity that creates it
 * without using it.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

class FriendItemListToken extends TypeToken<List<FriendItemEntity>> {

    final IntroduceActivity activity;

    FriendItemListToken(IntroduceActivity activity) {
        this.activity = activity;
    }
}
