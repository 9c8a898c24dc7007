/*
 * Gson TypeToken subclass that carries the generic type List<FriendItemEntity> for parsing the
 * doctor group list.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

/**
 * Gson type for the doctor group list.
 */
class GroupListTypeToken extends TypeToken<List<GroupItemEntity>> {
    /**
     * Held for the activity, but not read in this class.
     */
    final InviteGroupsActivity activity;

    GroupListTypeToken(InviteGroupsActivity activity) {
        this.activity = activity;
    }
}
