/*
 * Gson type token for List<CaseDetailsItemEntity>; making it a subclass keeps the generic argument
 * visible at runtime.
 */
package com.peldenia.chcmu.pages.patient;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.CaseDetailsItemEntity;

import java.util.List;

class CaseDetailsListType extends TypeToken<List<CaseDetailsItemEntity>> {
    final CaseDetailsActivity activity;

    CaseDetailsListType(CaseDetailsActivity activity) {
        this.activity = activity;
    }
}
