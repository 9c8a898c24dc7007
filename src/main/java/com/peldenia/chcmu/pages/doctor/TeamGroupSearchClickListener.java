/*
 * Opens DoctorIntroSearchActivity from the team-and-group screen. It forwards that activity's
 * type, rid, patientAgentId and doctor user id, together with the doctor list stored by
 * TeamAndGroupResponseHandler.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TeamGroupSearchClickListener implements View.OnClickListener {
        final DoctorIntroTeamAndGroupActivity activity;
        TeamGroupSearchClickListener(DoctorIntroTeamAndGroupActivity activity) {
            this.activity = activity;

        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            Intent intent = new Intent(activity, DoctorIntroSearchActivity.class);
            intent.putExtra("type", activity.type);
            intent.putExtra("rid", activity.rid);
            intent.putExtra("patientAgentId", activity.patientAgentId);
            intent.putExtra("doctoruserid", activity.doctoruserid);
            // doctorList is passed as a Serializable ArrayList extra and holds whatever the list
            // handler last stored.
            intent.putExtra("doctor", activity.doctorList);
            // REQUEST_CODE identifies this search's result when it returns to the activity.
            activity.startActivityForResult(intent, DoctorIntroTeamAndGroupActivity.REQUEST_CODE);
        }
    }
