/*
 * Starts deleting a team on click. The loading view is shown, and the delete request runs on the
 * io scheduler. Its result is delivered on the main thread to a DisbandResponseObserver, and the
 * subscription is handed to the activity.
 */
package com.peldenia.chcmu.pages.team;

import android.view.View;

import com.peldenia.chcmu.api.DoctorTeamApi;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DisbandClickListener implements View.OnClickListener {
    final TeamDoctorActivity activity;
    final String teamId;

    DisbandClickListener(TeamDoctorActivity activity, String teamId) {
        this.activity = activity;
        this.teamId = teamId;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingView();
        // The observer reaches the activity only through this listener's activity field.
        final Subscription subscription = DoctorTeamApi.deleteTeam(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisbandResponseObserver(this));
        activity.addSubscription(subscription);
    }
}
