/*
 * Gson TypeToken subclass that captures BaseMarker as a type and holds the AddNewTemplateActivity
 * that created it.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.base.BaseMarker;

class BaseResultType extends TypeToken<BaseMarker> {
    final AddNewTemplateActivity activity;

    BaseResultType(AddNewTemplateActivity activity) {
        this.activity = activity;
    }
}
