/*
 * Click listener for DoctorIntroTeamAndGroupActivity whose only step is passing the click to
 * VdsAgent; it changes nothing on screen and never reads its activity reference.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamGroupNoopClickListener implements View.OnClickListener {
        final DoctorIntroTeamAndGroupActivity activity;

    TeamGroupNoopClickListener(DoctorIntroTeamAndGroupActivity activity) {

        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        }
    }
