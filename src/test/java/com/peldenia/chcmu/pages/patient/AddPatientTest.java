/*
 * Opens the add-by-phone screen from the my-patients link, submits a phone number and checks what
 * follows. A number the patient store knows leads to the patient's case screen, a number it does
 * not know leads to a confirm dialog and an invitation, and a malformed one leads to a toast.
 * Server state is read back through PatientTesting to show that the doctor-patient relation or the
 * invitation was recorded.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Adding a patient by phone from my patients ("add"): a patient on the patient app opens in the case for the doctor
 * to accept; a phone not on the app can be invited; a bad number is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPatientTest {

    /**
     * Opens my patients by link and taps its right-hand view, which starts the add screen returned
     * here.
     */
    private static AddFriendForPhoneActivity openAdd() {
        Activity list = Screens.openLink("norrivia://myPatients");
        list.findViewById(R.id.view_right).performClick();
        return (AddFriendForPhoneActivity) Screens.next(5000);
    }

    @Test
    public void registeredPatientIsAcceptedFromTheCase() {
        Doctors doctor = StartupTesting.login("蒋医生");
        String phone = TestServers.newPhone();
        String patientid = PatientTesting.patients().addPatient("沈小雨", "女", "8", phone);

        AddFriendForPhoneActivity add = openAdd();
        ((EditText) add.findViewById(R.id.patient_add_friend_num)).setText(phone);
        add.findViewById(R.id.text_right).performClick();
        final PatientCaseActivity caseActivity = (PatientCaseActivity) Screens.next(5000);
        Screens.waitForTexts(caseActivity, "沈小雨");
        // Opening the case alone does not add the patient; no relation exists until accept is
        // tapped.
        assertNull(PatientTesting.patients().relationOf(doctor.userid, patientid));

        caseActivity.findViewById(R.id.btn_accept).performClick();
        // Accepting finishes the case screen after the server answers, so the test waits for that
        // before reading the toast and the relation.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return caseActivity.isFinishing();
            }
        }, 5000);
        assertEquals("添加患者成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(PatientTesting.patients().relationOf(doctor.userid, patientid));
    }

    @Test
    public void unknownPhoneIsInvitedAndBadNumberRefused() {
        Doctors doctor = StartupTesting.login("韩医生");
        AddFriendForPhoneActivity add = openAdd();
        EditText phone = (EditText) add.findViewById(R.id.patient_add_friend_num);

        // Five digits are refused on the click itself, so the toast can be read at once.
        phone.setText("12345");
        add.findViewById(R.id.text_right).performClick();
        assertEquals("请填写正确的号码！", ShadowToast.getTextOfLatestToast());

        String unknown = TestServers.newPhone();
        phone.setText(unknown);
        add.findViewById(R.id.text_right).performClick();
        // A fresh number unknown to the servers brings up the invite dialog; its positive button
        // sends the invitation, whose toast arrives asynchronously.
        Screens.pressDialogButton(PatientTesting.waitForDialog("对方尚未注册康达，是否邀请患者注册。"),
                DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已发送邀请".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
        assertTrue(PatientTesting.patients().invited(doctor.userid, unknown));
    }
}
