/*
 * Turns the guidance reply into its description strings for the presenter. A null or empty reply
 * sends nothing, so the view keeps whatever it showed before, and an error calls onGuidanceError.
 */
package com.peldenia.chcmu.pages.answer.impl;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.home.GuidanceListEntity;

import java.util.ArrayList;
import java.util.List;

class GuidanceListObserver extends ResonseObserver<List<GuidanceListEntity>> {
    final AnswerListModelImpl model;

    GuidanceListObserver(AnswerListModelImpl model) {
        this.model = model;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<GuidanceListEntity> entities) {
        if (entities != null && entities.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (GuidanceListEntity entity : entities) {
                // Null descriptions are added as they are.
                list.add(entity.getDiscription());
            }
            model.view.setGuidanceList(list);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        model.view.onGuidanceError();
    }
}
