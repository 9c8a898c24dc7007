/*
 * Click handler for one patient row in the team-and-group list. It opens the patient detail screen
 * and passes the patient's fields as intent extras. It starts that screen for a result, so the
 * outcome comes back to the owning activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;

class PatientInfoClickListener implements View.OnClickListener {

    final PatientIntroTeamAndGroupActivity.TeamGroupAdapter owner;

    final TeamAndGroupPatient patient;

    PatientInfoClickListener(PatientIntroTeamAndGroupActivity.TeamGroupAdapter owner, TeamAndGroupPatient patient) {
        this.owner = owner;
        this.patient = patient;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The activity is taken from the adapter and not from the clicked view.
        Intent intent = new Intent(owner.activity, PatientInfoActivity_.class);
        intent.putExtra("rid",patient.getRid() );
        intent.putExtra("name",patient.getName());
        intent.putExtra("agentid",patient.getAgentid());
        // isIn is sent as the String "1", not as an int or boolean, so the reader must fetch a
        // String extra.
        intent.putExtra("isIn","1");
        intent.putExtra("sex",patient.getSex());
        // The doctor id comes from the activity, not from the patient row.
        intent.putExtra("doctoruserid",owner.activity.doctoruserid);
        intent.putExtra("age",patient.getAge());
        intent.putExtra("photo", patient.getPhoto());
        // Request code 0 lets the activity's onActivityResult tell this screen's result apart from
        // others.
        owner.activity.startActivityForResult(intent,0);
    }
}
