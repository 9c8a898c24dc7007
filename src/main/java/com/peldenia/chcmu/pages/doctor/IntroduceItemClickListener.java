/*
 * Routes a tap on an IntroduceActivity list entry to a team-or-group detail screen. Only entries
 * of type 1 or 2 respond, and the activity's own type field chooses between the patient screen and
 * the doctor screen. Both screens are started with request code 52, so IntroduceActivity receives
 * their result.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.entities.intro.IntroduceEntity;
import com.peldenia.chcmu.pages.patient.PatientIntroTeamAndGroupActivity;

class IntroduceItemClickListener implements AdapterView.OnItemClickListener {

    final IntroduceActivity activity;

    IntroduceItemClickListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Instrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        IntroduceEntity entity = (IntroduceEntity) activity.adapter.getItem(position);
        // Any other entry type, including null, does nothing; the constant comes first in equals,
        // so a null type does not throw.
        if ("1".equals(entity.getType())
                || "2".equals(entity.getType()) ) {
            // An activity type other than patient or doctor, including null, starts no screen.
            if ("patient".equals(activity.type)) {
                Intent intent = new Intent(activity, PatientIntroTeamAndGroupActivity.class);
                intent.putExtra("type", entity.getType());
                intent.putExtra("rid", entity.getId());
                intent.putExtra("doctoruserid", activity.doctoruserid);
                activity.startActivityForResult(intent, 52);

            } else if ("doctor".equals(activity.type)) {
                // Only the doctor screen also gets the patient agent id and patient id held by the
                // activity.
                Intent intent = new Intent(activity, DoctorIntroTeamAndGroupActivity.class);
                intent.putExtra("type", entity.getType());
                intent.putExtra("rid", entity.getId());
                intent.putExtra("doctoruserid", activity.doctoruserid);
                intent.putExtra("patientAgentId", activity.agentId);
                intent.putExtra("patient_id", activity.patientId);
                activity.startActivityForResult(intent, 52);

            }
        }
    }
}
