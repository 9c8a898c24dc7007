/*
 * Opens the info screen for one doctor in the team and group list. The doctor is the one fixed
 * when the adapter created this listener.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.TeamAndGroupDoctor;

class OpenDoctorInfoListener implements View.OnClickListener {
    final DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter;
    final TeamAndGroupDoctor doctor;

    OpenDoctorInfoListener(DoctorIntroTeamAndGroupActivity.DoctorIntroTeamAdapter adapter,
                           TeamAndGroupDoctor doctor) {
        this.adapter = adapter;
        this.doctor = doctor;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent = new Intent(adapter.activity, DoctorInfoActivity_.class);
        // Four extras are sent: rid, name, doctorUserId and photo. All are read from the bound
        // doctor at click time.
        intent.putExtra("rid", doctor.getRid());
        intent.putExtra("name", doctor.getName());
        intent.putExtra("doctorUserId", doctor.getDoctoruserid());
        intent.putExtra("photo", doctor.getPhoto());
        // The screen is started from the adapter's activity, so it opens on top of the team and
        // group page.
        adapter.activity.startActivity(intent);
    }
}
