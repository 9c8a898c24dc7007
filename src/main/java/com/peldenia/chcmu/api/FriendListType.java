/*
 * Gson type token for List<FriendItemEntity>, parsing the fetched doctor friend list.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;

import java.util.List;

final class FriendListType extends TypeToken<List<FriendItemEntity>> {
}
