/*
 * Robolectric tests for a team's patient and follow-up screens, which are started directly by
 * intent with the team id. The team helper builds a colleague at a new hospital and a team of the
 * two doctors. It then adds one patient friend for each doctor and shares both with the team. It
 * returns the team id and the two relation ids by position. The first test filters the shared list
 * down to the doctor's own patient and gives that patient the team's tag from the patient card.
 * The second test creates team plans on two templates and filters them by one template.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Intent;
import android.widget.CheckBox;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.patient.PatientTagActivity;
import com.peldenia.chcmu.pages.patient.ShowPatientInfoActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.FollowupHandlers;
import localserver.areas.TeamHandlers;
import localserver.areas.TeamPatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A team's patients and follow-ups, opened from the team chat's menu: the patients the members shared, filtered to
 * my own; a patient's card takes the team's tags; the team's plans by template.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamPatientTest {

    private static TeamPatientHandlers teamPatients() {
        return TestServers.get().area(TeamPatientHandlers.class);
    }

    /** A team of the doctor and a colleague; returns {teamid, my patient's relaid, the colleague's patient's relaid}. */
    private static String[] team(Doctors doctor, String mine, String theirs) {
        String hospital = TestServers.get().area(CatalogueHandlers.class).addHospital("协作医院", "1", "1");
        String colleague = TestServers.get().area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "同事", hospital);
        String teamid = TestServers.get().area(TeamHandlers.class).addTeam(doctor.userid, "儿科团队", "1", colleague);
        String myRel = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient(mine, "男", "4"));
        String theirRel = PatientTesting.patients().addFriend(colleague, PatientTesting.newPatient(theirs, "女", "9"));
        // Both relations are shared, so the team list starts with one patient from each doctor.
        teamPatients().share(teamid, myRel);
        teamPatients().share(teamid, theirRel);
        return new String[]{teamid, myRel, theirRel};
    }

    @Test
    public void sharedPatientsAreFilteredAndTagged() {
        Doctors doctor = StartupTesting.login("屈医生");
        String[] ids = team(doctor, "卜小龙", "臧小凤");
        // Tagging the colleague's patient creates the tag in the team, so it can be offered later
        // for the doctor's own patient.
        teamPatients().tag(ids[0], ids[2], "复诊");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamPatientActivity.class);
        // This screen reads the team id from the "arg_teamId" extra.
        intent.putExtra("arg_teamId", ids[0]);
        TeamPatientActivity patients = Screens.start(intent);
        Screens.waitForTexts(patients, "卜小龙", "臧小凤");

        patients.findViewById(R.id.image_search_filter).performClick();
        ((CheckBox) patients.filterLayout.findViewById(R.id.team_patient_flag)).setChecked(true);
        patients.filterLayout.findViewById(R.id.team_patient_filter_confirm).performClick();
        PatientTesting.waitUntilGone(patients.findViewById(R.id.team_patient_list), "臧小凤");

        Screens.click(patients, "卜小龙");
        ShowPatientInfoActivity card = (ShowPatientInfoActivity) Screens.next(5000);
        // The card should show the patient's name and a description label built from that name.
        Screens.waitForTexts(card, "卜小龙", "医生对卜小龙的描述");
        card.findViewById(R.id.image_right).performClick();
        // The tag option is in the card's popup menu, opened from the right-hand icon.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.group_patient_tag).performClick();
        PatientTagActivity tags = (PatientTagActivity) Screens.next(5000);
        Screens.waitForTexts(tags, "复诊");
        Screens.click(tags.findViewById(R.id.tag_group_select), "复诊");
        tags.findViewById(R.id.text_right).performClick();
        // The card gets the tag screen's result through the helper before it is expected to show
        // the new tag.
        PatientTesting.backTo(card, tags);
        Screens.waitForTexts(card, "复诊");
        // The server should now hold exactly that one tag for the doctor's own relation in this
        // team.
        assertEquals(Arrays.asList("复诊"), teamPatients().tagsOf(ids[0], ids[1]));
    }

    @Test
    public void teamFollowUpsAreListedByTemplate() {
        Doctors doctor = StartupTesting.login("童医生");
        String[] ids = team(doctor, "邬小川", "安小雅");
        FollowupHandlers followups = TestServers.get().area(FollowupHandlers.class);
        String asthma = followups.addTemplate("儿科", "哮喘", "团队哮喘随访", "第1月", "肺功能", "30");
        String rhinitis = followups.addTemplate("儿科", "鼻炎", "团队鼻炎随访", "第1月", "症状", "30");
        // The team plans need patient ids, so each one is read from the server's record of the
        // relation.
        followups.addTeamPlan(doctor.userid, ids[0], asthma,
                PatientTesting.patients().relation(ids[1]).get("patientid").getAsString(), "2024-06-01");
        followups.addTeamPlan(doctor.userid, ids[0], rhinitis,
                PatientTesting.patients().relation(ids[2]).get("patientid").getAsString(), "2024-06-02");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamFollowupActivity.class);
        // This screen takes its team id from "team_id", a different key from the patient screen's.
        intent.putExtra("team_id", ids[0]);
        TeamFollowupActivity followup = Screens.start(intent);
        Screens.waitForTexts(followup, "邬小川", "安小雅");

        followup.findViewById(R.id.image_search_filter).performClick();
        // The filter panel should list the templates of the team's plans.
        Screens.waitForTexts(followup.filterLayout, "团队哮喘随访", "团队鼻炎随访");
        Screens.click(followup.filterLayout, "团队哮喘随访");
        followup.filterLayout.findViewById(R.id.textView_confirm).performClick();
        // After only the asthma template is picked, the rhinitis plan's patient should leave the
        // list.
        PatientTesting.waitUntilGone(followup.findViewById(R.id.vp_arrange), "安小雅");
        // The list must still have some text, so the filter has not simply emptied it.
        assertFalse(Screens.texts(followup.findViewById(R.id.vp_arrange)).isEmpty());
    }
}
