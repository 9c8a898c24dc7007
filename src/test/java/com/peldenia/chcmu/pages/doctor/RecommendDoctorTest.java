/*
 * Exercises the referral flow from a patient chat. A colleague is placed in a team whose member
 * list includes me, and the patient is made my friend. The introduce screen is then opened with
 * the chat's extras and the team is chosen from its list. Picking the colleague and confirming
 * must finish the picker with RESULT_OK and the colleague's card in the "doctor" extra.
 */
package com.peldenia.chcmu.pages.doctor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.entity.IMCardEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import localserver.areas.PatientHandlers;
import localserver.areas.TeamHandlers;

import static org.junit.Assert.assertEquals;

/**
 * 转诊 in a chat with a patient (ChatActivity's referral button): pick a doctor of my team and send the doctor's
 * card to the patient.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendDoctorTest {

    @Test
    public void recommendTeamDoctorToPatient() {
        Doctors me = Doctors.login("葛医生");
        String colleague = TeamTesting.doctor("奚医生");
        // My user id is passed as a member so the team shows up in my list on the introduce
        // screen.
        TestServers.get().area(TeamHandlers.class).addTeam(colleague, "消化团队", "1", me.userid);
        PatientHandlers patients = TestServers.get().area(PatientHandlers.class);
        String patient = patients.addPatient("患者寅", "男", "45", TestServers.newPhone());
        patients.addFriend(me.userid, patient);

        Intent chat = new Intent(me.main, IntroduceActivity.class);
        chat.putExtra("type", "doctor");
        chat.putExtra("arg_agent_id", "a" + patient);
        chat.putExtra("doctoruserid", me.userid);
        chat.putExtra("patient_id", patient);
        IntroduceActivity introduce = Screens.start(chat);
        ListView teams = (ListView) introduce.findViewById(R.id.listview);
        int team = TeamTesting.awaitRowWith(teams, "消化团队");
        // Unlike the other list clicks in these tests, the row id passed here is 0, not the
        // position.
        teams.performItemClick(teams.getAdapter().getView(team, null, teams), team, 0);

        DoctorIntroTeamAndGroupActivity pick = TeamTesting.next(DoctorIntroTeamAndGroupActivity.class);
        ListView doctors = (ListView) pick.findViewById(R.id.doctor_team_listView);
        int row = TeamTesting.awaitRowWith(doctors, "奚医生");
        doctors.getAdapter().getView(row, null, doctors).performClick();
        // Tapping the doctor raises a confirmation dialog, and the test accepts it before waiting
        // for the picker to finish.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        TeamTesting.awaitFinish(pick);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pick).getResultCode());
        // The card comes back as a Serializable extra, so it is cast back to IMCardEntity before
        // its id is read.
        IMCardEntity card = (IMCardEntity) Shadows.shadowOf(pick).getResultIntent().getSerializableExtra("doctor");
        // The card's id must equal the user id returned when the colleague was seeded.
        assertEquals(colleague, card.getId());
    }
}
