/*
 * Gson type token for List<DiseaseItemEntity>. Gson reads this subclass's generic superclass at
 * runtime, which recovers the element type that erasure hides from a plain List.class.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import java.util.List;

class DiseaseListTypeToken extends TypeToken<List<DiseaseItemEntity>> {
    final TemplateSelectActivity activity;

    DiseaseListTypeToken(TemplateSelectActivity paramTemplateSelectActivity) {
        super();
        this.activity = paramTemplateSelectActivity;
    }
}
