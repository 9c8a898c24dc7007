/*
 * Introduces a patient to another doctor, checking refusal and success through toasts and the
 * server's request table. The colleague helper makes a second doctor in a new hospital, and
 * confirm presses the yes button of the introduction dialog named after the patient. The first
 * test goes through my patients: it opens one patient's profile from a row photo and is refused
 * for a patient the colleague already has. It then introduces another patient found by search. The
 * second test introduces a patient shared with a team.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.pages.patient.PatientIntroTeamAndGroupActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.TeamHandlers;
import localserver.areas.TeamPatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Introducing a patient to a colleague (the colleague's "introduce a patient"): from my patients (whose photo opens
 * their profile), or from a team's shared patients; a patient already the colleague's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientIntroTest {

    /**
     * A fresh hospital and phone number give each test its own colleague, whose user id is
     * returned.
     */
    private static String colleague() {
        String hospital = TestServers.get().area(CatalogueHandlers.class).addHospital("转诊医院", "1", "1");
        return TestServers.get().area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "接诊医生", hospital);
    }

    /**
     * The dialog text has the patient's name inside single quotes, so it must match the name shown
     * in the list.
     */
    private static void confirm(String name) {
        Screens.pressDialogButton(PatientTesting.waitForDialog("是否介绍'" + name + "'患者给该医生？"),
                DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void myPatientIsIntroducedUnlessAlreadyTheColleagues() {
        Doctors doctor = StartupTesting.login("甘医生");
        String colleague = colleague();
        String patientid = PatientTesting.newPatient("耿小朵", "女", "3");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        // The health record is what the patient's profile is expected to show when the photo is
        // clicked.
        PatientTesting.patients().addHealthRecord(patientid, "湿疹反复", "皮肤科", "市儿童医院", "2024-05-06");
        String shared = PatientTesting.newPatient("伍小舟", "男", "10");
        PatientTesting.patients().addFriend(doctor.userid, shared);
        // This patient is also the colleague's friend, so introducing them is refused.
        PatientTesting.patients().addFriend(colleague, shared);
        Screens.waitForTexts(Screens.openLink("norrivia://myPatients"), "耿小朵", "伍小舟");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientIntroActivity.class)
                .putExtra("arg_doctoruserid", colleague);
        PatientIntroActivity intro = Screens.start(intent);
        Screens.waitForTexts(intro, "耿小朵", "伍小舟");
        // a row's photo opens the patient's profile
        android.view.View row = Screens.textView(intro, "耿小朵");
        // The search climbs from the name's text view through its parents until a view holds the
        // portrait, which is the row's photo.
        while (row.findViewById(com.peldenia.chcmu.R.id.doctor_contact_portrait) == null) {
            row = (android.view.View) row.getParent();
        }
        row.findViewById(com.peldenia.chcmu.R.id.doctor_contact_portrait).performClick();
        Screens.waitForTexts(Screens.next(5000), "耿小朵", "湿疹反复");
        Screens.click(intro, "伍小舟");
        confirm("伍小舟");
        Screens.waitForToast("该医生已经是患者的医生");

        // the search finds the patient to introduce
        intro.findViewById(com.peldenia.chcmu.R.id.ll_search).performClick();
        SearchMemberActivity search = (SearchMemberActivity) Screens.next(5000);
        ((android.widget.EditText) search.findViewById(com.peldenia.chcmu.R.id.patient_search_edittext)).setText("耿");
        Screens.waitForTexts(search.findViewById(com.peldenia.chcmu.R.id.patient_search_list_view), "耿小朵");
        Screens.click(search.findViewById(com.peldenia.chcmu.R.id.patient_search_list_view), "耿小朵");
        // The search screen's result is handed to the introduce screen once the search finishes.
        PatientTesting.returnResultWhenFinished(intro, search);
        confirm("耿小朵");
        Screens.waitForToast("转介成功！");
        JsonObject request = null;
        // All requests are scanned for this colleague and patient, and the last match is kept.
        for (JsonObject quest : TestServers.get().store().table("patient_quests").all()) {
            if (colleague.equals(quest.get("doctorid").getAsString()) && patientid.equals(quest.get("patientid").getAsString())) {
                request = quest;
            }
        }
        assertNotNull(request);
        // The request records the doctor who made the introduction.
        assertEquals(doctor.userid, request.get("referralid").getAsString());
    }

    @Test
    public void teamPatientIsIntroduced() {
        Doctors doctor = StartupTesting.login("阚医生");
        String colleague = colleague();
        String teamid = TestServers.get().area(TeamHandlers.class).addTeam(doctor.userid, "随访团队", "1");
        String patientid = PatientTesting.newPatient("庄小乐", "男", "7");
        // The team shares the relation key returned by addFriend, not the patient id.
        TestServers.get().area(TeamPatientHandlers.class).share(teamid, PatientTesting.patients().addFriend(doctor.userid, patientid));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientIntroTeamAndGroupActivity.class)
                .putExtra("type", "1").putExtra("rid", teamid).putExtra("doctoruserid", colleague);
        PatientIntroTeamAndGroupActivity team = Screens.start(intent);
        Screens.waitForTexts(team, "庄小乐");
        Screens.click(team, "庄小乐");
        confirm("庄小乐");
        Screens.waitForToast("转介成功！");
    }
}
