/*
 * Applies the network circle list to DoctorMainFragment, replacing what the cache showed and
 * saving it back as JSON for the next start.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import com.norrivia.base.api.ResonseObserver;
import com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.List;

class MainCircleObserver extends ResonseObserver<List<BaseDoctorCircleEntity>> {
    final DoctorMainFragment fragment;

    MainCircleObserver(DoctorMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<BaseDoctorCircleEntity> circleList) {
        fragment.circleList = circleList;
        fragment.circleAdapter.setNewData(circleList);
        fragment.circleAdapter.notifyDataSetChanged();
        String circleContent = fragment.gson.toJson(circleList);
        // This key must equal CIRCLE_CONFIG_KEY, which loadCachedCircles reads.
        PrefUtils.putString(fragment.getContext(), "config_circle", circleContent);
        fragment.mEmptyLayout.setType(circleList.size() > 0 ? 4 : 5);
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        // The error layout appears only when nothing is shown yet; cached or earlier circles stay
        // visible after a failed reload.
        if (fragment.circleList.size() <= 0) {
            fragment.mEmptyLayout.setType(1);
        }
    }
}
