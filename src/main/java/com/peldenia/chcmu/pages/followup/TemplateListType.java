/*
 * A type token for List<TemplateListEntity>; FollowUpTemplateActivity passes its getType() to
 * httpPost so the reply object parses into that list.
 */
package com.peldenia.chcmu.pages.followup;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.TemplateListEntity;

import java.util.List;

class TemplateListType extends TypeToken<List<TemplateListEntity>> {
    final FollowUpTemplateActivity activity;

    TemplateListType(FollowUpTemplateActivity activity) {
        super();
        this.activity = activity;
    }
}
