/*
 * Captures the generic List<GroupItemEntity> type, which a Class object can't express, for Gson.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

final class GroupItemListType extends TypeToken<List<GroupItemEntity>> {
}
