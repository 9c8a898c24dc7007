/*
 * Gson type token for List<FriendItemEntity>, taken from the superclass's type argument. The
 * constructor only stores the activity.
 */
package com.peldenia.chcmu.pages.team;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

class FriendItemsTypeToken extends TypeToken<List<FriendItemEntity>> {
    final InviteDoctorContactsActivity2 activity;

    FriendItemsTypeToken(InviteDoctorContactsActivity2 activity) {
        this.activity = activity;
    }
}
