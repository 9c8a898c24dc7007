/*
 * Gson TypeToken subclass that carries the generic type List<FriendItemEntity> for parsing the
 * doctor friend list.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

/**
 * Gson type for the doctor friend list.
 */
class FriendListTypeToken extends TypeToken<List<FriendItemEntity>> {
    /**
     * Held for the activity, but not read in this class.
     */
    final InviteGroupsActivity activity;

    FriendListTypeToken(InviteGroupsActivity activity) {
        this.activity = activity;
    }
}
