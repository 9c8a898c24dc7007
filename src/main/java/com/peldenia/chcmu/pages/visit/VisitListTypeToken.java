/*
 * Captures List<VisitListEntity> as a Gson TypeToken, so getType() on an instance keeps the
 * element type for parsing.
 */
package com.peldenia.chcmu.pages.visit;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.visit.VisitListEntity;

import java.util.List;

class VisitListTypeToken extends TypeToken<List<VisitListEntity>> {

    /**
     * 随访列表
     */
    VisitListTypeToken(DoArrangeFragment doArrangeFragment) {
        super();
        this.fragment = doArrangeFragment;
    }

    final DoArrangeFragment fragment;
}
