/*
 * Captures the generic type List<GroupItemEntity> so that getType gives requestPatientGroups the
 * full list type for parsing.
 */
package com.peldenia.chcmu.pages.common;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.List;

class GroupTypeToken extends TypeToken<List<GroupItemEntity>> {
    final SelectPatientGroupActivity activity;

    GroupTypeToken(SelectPatientGroupActivity activity) {
        this.activity = activity;
    }
}
