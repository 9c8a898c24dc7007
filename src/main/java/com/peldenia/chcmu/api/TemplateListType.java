/*
 * Gson type for List<TemplateListEntity>, parsed by FollowUpApi.getTemplateList.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.TemplateListEntity;

import java.util.List;

final class TemplateListType extends TypeToken<List<TemplateListEntity>> {
}
