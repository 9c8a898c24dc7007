/*
 * Receives grouped professional titles from the API, appends the groups to the picker's group
 * adapter and refreshes it. A null response, or an adapter that is not yet set, leaves the screen
 * unchanged.
 */
package com.peldenia.chcmu.pages.login;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.ProfessionalTitle;

import java.util.List;

class ProfessionalTitleSubscriber extends ApiResponseObserver<List<List<ProfessionalTitle>>>{

    final ProfessionalTitleActivity activity;

    ProfessionalTitleSubscriber(ProfessionalTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onNext(List<List<ProfessionalTitle>> list) {
        if (list != null) {
            if (activity.groupAdapter != null) {
                // addAll appends, so a second emission adds its groups after the existing ones
                // rather than replacing them.
                activity.groupAdapter.list.addAll(list);
                activity.groupAdapter.notifyDataSetChanged();
            }
        }
    }
}
