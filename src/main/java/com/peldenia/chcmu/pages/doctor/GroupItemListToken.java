/*
 * Gson type token for List<GroupItemEntity>; its IntroduceActivity reference is never read.
 */
package com.peldenia.chcmu.pages.doctor;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

class GroupItemListToken extends TypeToken<List<GroupItemEntity>> {

    final IntroduceActivity activity;

    GroupItemListToken(IntroduceActivity activity) {
        this.activity = activity;
    }
}
