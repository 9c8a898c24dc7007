package com.norrivia.consultation.dt.ui.team;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A patient asks the doctor's team for a consultation; the leader confirms and picks team members, and the
 * consultation starts with its group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConsultationRequestTest {

    @Test
    public void leaderPicksMembersAndTheConsultationStarts() {
        Doctors me = Doctors.login("团队负责人");
        String member = Doctors.otherDoctor("许医生");
        String other = Doctors.otherDoctor("何医生");
        String patient = ConsultTesting.server().addPatient("吕梅", "女", "1977-11-11");
        String id = ConsultTesting.server().requestTeamConsultation(patient, "心血管团队咨询", "心血管团队", me.userid, member, other);

        Activity request = Screens.openLink("norrivia://consultationrequest?servicedetailid=" + id);
        assertTrue(request instanceof ConsultationRequestActivity);
        Screens.waitForTexts(request, "心血管团队咨询");
        Screens.pressDialogButton(DialogInterface.BUTTON_NEUTRAL);
        request.findViewById(R.id.btn_confirm).performClick();
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        Activity organize = StartupTesting.next(10000);
        assertTrue(organize instanceof OrganizeConsultationActivity);
        Screens.waitForTexts(organize, "心血管团队");
        ConsultTesting.row(organize, "许医生").findViewById(R.id.checkbox).performClick();
        organize.findViewById(R.id.doctor_invite).performClick();
        assertTrue(StartupTesting.next(10000) instanceof ConsultationMessageActivity);

        JsonObject row = ConsultTesting.server().consultationRow(id);
        assertEquals("started", row.get("phase").getAsString());
        assertEquals(2, row.getAsJsonArray("members").size());
        List<JsonObject> messages = TestServers.get().im().messages();
        JsonObject notice = messages.get(messages.size() - 1);
        assertEquals(row.get("groupid").getAsString(), notice.get("ri").getAsString());
        assertEquals("5031", notice.get("t2").getAsString());
    }
}
