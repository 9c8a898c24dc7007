/*
 * Gson type token for BaseMarker; the subclass keeps its type argument readable at runtime and
 * holds a TemplateSelectActivity reference.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class TemplateResultTypeToken extends TypeToken<BaseMarker> {
    final TemplateSelectActivity activity;

    TemplateResultTypeToken(TemplateSelectActivity paramTemplateSelectActivity) {
        super();
        this.activity = paramTemplateSelectActivity;
    }
}
