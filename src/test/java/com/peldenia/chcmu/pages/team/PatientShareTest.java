/*
 * Checks sharing the doctor's patients with a team, in three tests. Sharing all goes through a
 * confirm dialog: the positive button leaves the team without a patients entry, while the negative
 * button stores an "all:" entry for the user and opens the success screen. Picking goes through
 * the contact-type chooser to the patient picker, where the one selected friend relation becomes
 * the team's only stored patient. The last test destroys a first picker while its patient request
 * is still unanswered, then checks that a fresh picker still loads the patient.
 */
package com.peldenia.chcmu.pages.team;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import localserver.areas.PatientHandlers;
import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 向团队分享患者 (the team's patients page, visit.PatientShareClickListener): share all my patients with the team,
 * or the ones picked from a category.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientShareTest {

    @Test
    public void shareAllPatientsWithTeam() {
        Doctors me = Doctors.login("蒋医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(TeamTesting.doctor("沈医生"), "全科团队", "1", me.userid);

        Intent intent = new Intent(me.main, PatientShareActivity.class);
        intent.putExtra("arg_team_id", rid);
        PatientShareActivity activity = Screens.start(intent);

        activity.findViewById(R.id.button_share_all).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // A pause before the check, so that a share sent by the positive button would have time to
        // reach the server.
        Screens.idleFor(200);
        assertFalse(teams.team(rid).has("patients"));

        activity.findViewById(R.id.button_share_all).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        TeamTesting.nextIntent(PatientSharedSuccessActivity.class);
        assertTrue(teams.team(rid).getAsJsonArray("patients").toString().contains("all:" + me.userid));
    }

    @Test
    public void sharePickedPatientWithTeam() {
        Doctors me = Doctors.login("秦医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        String rid = teams.addTeam(TeamTesting.doctor("尤医生"), "外科团队", "1", me.userid);
        PatientHandlers patients = TestServers.get().area(PatientHandlers.class);
        // addFriend returns the relation id, and that id, not the patient id, is what the team
        // stores as its patient.
        String relaid = patients.addFriend(me.userid, patients.addPatient("患者庚", "女", "33", TestServers.newPhone()));

        Intent intent = new Intent(me.main, PatientShareActivity.class);
        intent.putExtra("arg_team_id", rid);
        Screens.start(intent).findViewById(R.id.button_choice_to_share).performClick();
        TeamTesting.next(InviteContactsSelectActivity.class).findViewById(R.id.lay_patient_other).performClick();
        InvitePatientContactsActivity pick = TeamTesting.next(InvitePatientContactsActivity.class);
        ListView list = (ListView) pick.findViewById(R.id.group_contact_listView);
        int row = TeamTesting.awaitRowWith(list, "患者庚");
        list.getAdapter().getView(row, null, list).findViewById(R.id.rl_content).performClick();
        // The title bar's right text confirms the selection and sends the share.
        pick.clickMyTextViewRight();
        TeamTesting.nextIntent(PatientSharedSuccessActivity.class);
        assertEquals("[\"" + relaid + "\"]", teams.team(rid).getAsJsonArray("patients").toString());
    }

    @Test
    public void pickerFetchesPatientsAgainWhenLeftBeforeTheyCame() throws InterruptedException {
        Doctors me = Doctors.login("韦医生");
        PatientHandlers patients = TestServers.get().area(PatientHandlers.class);
        patients.addFriend(me.userid, patients.addPatient("患者辛", "男", "40", TestServers.newPhone()));
        Intent intent = new Intent(me.main, InvitePatientContactsActivity.class).putExtra("PATIENT_TYPE", "other");
        Object store = TestServers.get().store();
        ActivityController<InvitePatientContactsActivity> first;
        // The server store's lock is held here and below, so server work that locks the store must
        // wait, and the picker's requests stay unanswered while it is held.
        synchronized (store) {
            first = Robolectric.buildActivity(InvitePatientContactsActivity.class, intent).setup();
        }
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // Polls the main looper at most 500 times, 10 ms apart, which is about 5 seconds in all,
        // and stops as soon as a task is queued on it.
        for (int i = 0; i < 500 && main.isIdle(); i++) {
            Thread.sleep(10); // the data version's reply comes
        }
        synchronized (store) {
            main.idle(); // the picker asks for the patients, and the doctor leaves before they come
            // Destroying the picker inside the lock means the patient reply can arrive only after
            // the first picker is gone.
            first.pause().stop().destroy();
        }
        InvitePatientContactsActivity pick = Screens.start(intent);
        // Passes only if the new picker asks for the patients again instead of relying on the
        // request the destroyed picker made.
        TeamTesting.awaitRowWith((ListView) pick.findViewById(R.id.group_contact_listView), "患者辛");
    }
}
