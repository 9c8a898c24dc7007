/*
 * Opens the patient profile by building the same intent a patient card in a chat sends, then
 * drives it. One test accepts a patient who is not yet a friend. For a friend, the popup menu
 * items open the consultation history, the health records and the doctor's introduction, and
 * delete the friend. Data is seeded through PatientTesting and the chat handlers on the local
 * servers, and results are read back there or from the screens that open.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.areas.ChatHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The patient's profile as a patient card in a chat opens it: a patient who is not a friend is accepted; a
 * friend's menu shows their consultations and health records, and deletes the friend.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientInfoTest {

    /** Opens the profile with the intent a patient card in the chat sends. */
    static PatientInfoActivity_ openCard(Doctors doctor, String patientid, String name) {
        // All extras are strings, including sex, age and the isIn flag; doctoruserid is carried
        // into later screens, as the introduction test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInfoActivity_.class);
        intent.putExtra("rid", patientid);
        intent.putExtra("name", name);
        intent.putExtra("isIn", "1");
        intent.putExtra("sex", "1");
        intent.putExtra("doctoruserid", doctor.userid);
        intent.putExtra("age", "5");
        intent.putExtra("photo", "");
        PatientInfoActivity_ info = Screens.start(intent);
        Screens.waitForTexts(info, name);
        return info;
    }

    /**
     * Taps the profile's right-hand image, then clicks the given item in the latest popup window's
     * content view; it is package-private so other tests here can reuse it.
     */
    static void menu(Activity activity, int item) {
        activity.findViewById(R.id.image_right).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    @Test
    public void strangerIsAccepted() {
        Doctors doctor = StartupTesting.login("苗医生");
        String patientid = PatientTesting.newPatient("凤小芸", "女", "5");
        PatientInfoActivity_ info = openCard(doctor, patientid, "凤小芸");
        // The accept text shows only once the profile has loaded for a patient without a relation.
        Screens.waitForTexts(info, "接受");
        Screens.click(info, "接受");
        final PatientInfoActivity_ shown = info;
        // Accepting finishes the profile after the server call, so the test polls for that before
        // the toast and relation checks.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isFinishing();
            }
        }, 5000);
        assertEquals("添加患者成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(PatientTesting.patients().relationOf(doctor.userid, patientid));
    }

    @Test
    public void friendsConsultationsAndRecordsShowAndTheFriendIsDeleted() {
        Doctors doctor = StartupTesting.login("花医生");
        String patientid = PatientTesting.newPatient("方小杰", "男", "8");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        PatientTesting.patients().addHealthRecord(patientid, "反复咳嗽两周", "儿科", "市儿童医院", "2024-02-03");
        // A 30 specialty service gives the friend one consultation for the history screen.
        TestServers.get().area(ChatHandlers.class).addService(doctor.userid, "specialty", patientid, "30");

        PatientInfoActivity_ info = openCard(doctor, patientid, "方小杰");
        // Both the return-visit action and the health record's description show only after a
        // friend's data has loaded.
        Screens.waitForTexts(info, "发起回访", "反复咳嗽两周");

        menu(info, R.id.patient_pop_history);
        Activity history = Screens.next(5000);
        // The history shows the age 8 stored on the server, not the 5 sent in the card's extras.
        Screens.waitForTexts(history, "方小杰", "8岁");

        menu(info, R.id.patient_pop_archives);
        Activity records = Screens.next(5000);
        // The records list shows each entry with a description prefix and its date; tapping one
        // opens the details screen.
        Screens.waitForTexts(records, "描述：反复咳嗽两周", "2024-02-03");
        Screens.click(records, "描述：反复咳嗽两周");
        Activity record = Screens.next(5000);
        assertEquals(OrderDetailsActivity.class, record.getClass());
        Screens.waitForTexts(record, "反复咳嗽两周");

        menu(info, R.id.patient_pop_delete);
        Screens.pressDialogButton(PatientTesting.waitForDialog("你确定删除好友'方小杰'？"), DialogInterface.BUTTON_POSITIVE);
        final PatientInfoActivity_ shown = info;
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.isFinishing();
            }
        }, 5000);
        assertNull(PatientTesting.patients().relationOf(doctor.userid, patientid));
    }

    @Test
    public void introductionGetsTheDoctorTheCardCameWith() {
        Doctors doctor = StartupTesting.login("柳医生");
        String patientid = PatientTesting.newPatient("白小禾", "女", "6");
        PatientTesting.patients().addFriend(doctor.userid, patientid);
        PatientInfoActivity_ info = openCard(doctor, patientid, "白小禾");
        Screens.waitForTexts(info, "发起回访");

        menu(info, R.id.patient_pop_introduction);
        // The introduction screen is checked by its intent only, so nothing needs to load.
        Intent introduce = Screens.nextStarted(5000);
        assertEquals(IntroduceActivity.class.getName(), introduce.getComponent().getClassName());
        assertEquals(doctor.userid, introduce.getStringExtra(IntroduceActivity.DOCTOR_USER_ID));
    }
}
