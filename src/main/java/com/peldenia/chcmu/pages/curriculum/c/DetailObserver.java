/*
 * Handles the detail response: only the first entity of a non-null, non-empty list goes to the
 * presenter's showDetail, completion does nothing, and an error prints its stack trace before the
 * base handling.
 */
package com.peldenia.chcmu.pages.curriculum.c;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.curriculum.CurriculumDetailEntity;

import java.util.List;

class DetailObserver extends ResonseObserver<List<CurriculumDetailEntity>> {
    final CurriculumModelImpl model;

    DetailObserver(CurriculumModelImpl model) {
        this.model = model;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<CurriculumDetailEntity> list) {
        if(list != null && list.size() > 0){
            model.presenter.showDetail(list.get(0));
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        super.onError(e);
    }
}
