/*
 * Receives the team-type list for the type screen. A non-null list replaces the activity's list,
 * and the adapter is told its data changed. The loading view is hidden after both success and
 * error, and a null list leaves the old list in place.
 */
package com.peldenia.chcmu.pages.team;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.team.CreateTeamEntity;

import java.util.List;

class CreateTeamTypeListSubscriber extends ApiResponseObserver<List<CreateTeamEntity>> {
    final CreateTeamTypeActivity createTeamTypeActivity;

    CreateTeamTypeListSubscriber(CreateTeamTypeActivity activity) {
        this.createTeamTypeActivity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        this.createTeamTypeActivity.hideLoadingView();
    }

    @Override
    public void onNext(List<CreateTeamEntity> createTeamEntityList) {
        if (createTeamEntityList != null) {
            // The list is swapped before notifyDataSetChanged is called.
            this.createTeamTypeActivity.list = createTeamEntityList;
            this.createTeamTypeActivity.adapter.notifyDataSetChanged();
        }
        this.createTeamTypeActivity.hideLoadingView();
    }
}
