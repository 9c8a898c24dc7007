/*
 * A type token for List<PreviewTemplateEntity> that keeps the generic type at runtime, so a JSON
 * reply can be parsed into that list.
 */
package com.peldenia.chcmu.pages.followup;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.PreviewTemplateEntity;

import java.util.List;

class PreviewTemplateListType extends TypeToken<List<PreviewTemplateEntity>> {
    final FollowUpPreviewActivity activity;

    PreviewTemplateListType(FollowUpPreviewActivity activity) {
        super();
        this.activity = activity;
    }
}
