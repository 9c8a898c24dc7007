/*
 * Drives ProxyConsultationActivity, the form a doctor fills in to start a consultation for a
 * patient. One test types a description, attaches one picked picture and taps invite, after which
 * two screens are started. It then checks the new server row the form created. The other test
 * walks the form's checks in their order (gender, birthday, description), fixing each earlier
 * field so the next message shows.
 */
package com.norrivia.consultation.dt.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.message.ConsultationMessageActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The doctor starts a consultation for a patient from the patient's record: the form, a picture, then the
 * doctor list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProxyConsultationTest {

    /**
     * Builds the form's intent with valid name, gender and birthday extras; birthday comes in
     * slash form without leading zeros.
     */
    private static Intent fromPatientCase(String pid) {
        // as OpenConsultationClickListener sends it
        return new Intent(RuntimeEnvironment.getApplication(), ProxyConsultationActivity.class)
                .putExtra("pid", pid).putExtra("name", "孔亮").putExtra("gender", "1").putExtra("birthday", "1972/4/8");
    }

    @Test
    public void consultationIsOrderedWithItsPictureAndDoctorsAreInvitedNext() throws IOException {
        Doctors me = Doctors.login("发起医生");
        String pid = ConsultTesting.server().addPatient("孔亮", "男", "1972-04-08");
        Activity form = ConsultTesting.start(fromPatientCase(pid));
        ((EditText) form.findViewById(R.id.text_consultation_patient_desc)).setText("血糖控制不佳");

        GridView grid = (GridView) form.findViewById(R.id.grid_consultation_patient_desc_image);
        // Position 0 of the empty grid starts the picker for a result.
        grid.performItemClick(null, 0, 0);
        Intent picker = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
        File photo = StartupTesting.deviceFile("report.png", StartupTesting.png());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // One picked file goes back under "extra_string_array_list".
        Shadows.shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));

        // Cleared so that StartupTesting.next sees only the screens the invite tap starts.
        Screens.clearStarted();
        ConsultTesting.clickText(form, "邀请医生");
        // the centre, then the doctor list on top of it (the latest start comes first)
        Activity invite = StartupTesting.next(20000);
        assertTrue(invite instanceof InviteDoctorActivity);
        assertTrue(StartupTesting.next(10000) instanceof ConsultationMessageActivity);
        // The new consultation's id is taken from the invite screen's intent, as the server chose
        // it.
        String id = invite.getIntent().getStringExtra("servicedetailid");
        JsonObject row = ConsultTesting.server().consultationRow(id);
        assertEquals(me.userid, row.get("host").getAsString());
        // The new consultation is in "organising", with the logged-in doctor as host.
        assertEquals("organising", row.get("phase").getAsString());
        // The form's slash-form birthday is stored as "1972-04-08".
        assertEquals("1972-04-08", row.getAsJsonObject("patient").get("birthday").getAsString());
        assertEquals("血糖控制不佳", row.getAsJsonObject("complaint").get("chiefcomplaint").getAsString());
        // One URL in the complaint shows the picked picture was sent with the form.
        assertEquals(1, row.getAsJsonObject("complaint").getAsJsonArray("urls").size());
        assertTrue(form.isFinishing());
    }

    @Test
    public void formIsCheckedBeforeItIsSent() {
        Doctors.login("核对医生");
        // The later putExtra replaces the gender, so only this field is invalid; gender "0" is
        // refused first.
        Activity form = ConsultTesting.start(fromPatientCase("0").putExtra("gender", "0"));
        ConsultTesting.clickText(form, "邀请医生");
        assertTrue(ShadowToast.showedToast("请选择性别"));

        // A birthday of "未知" is refused once the gender is valid.
        form = ConsultTesting.start(fromPatientCase("0").putExtra("birthday", "未知"));
        ConsultTesting.clickText(form, "邀请医生");
        assertTrue(ShadowToast.showedToast("请选择出生日期"));

        // All extras are valid, so the only gap left is the empty description.
        form = ConsultTesting.start(fromPatientCase("0"));
        ConsultTesting.clickText(form, "邀请医生");
        assertTrue(ShadowToast.showedToast("请填写病情描述"));
        // A refused form stays open for editing.
        assertTrue(!form.isFinishing());
    }
}
