/*
 * Covers the my-patients list and the requests screen reached from its header, all against the
 * local test server. One test accepts a request and expects a server relation and the patient in a
 * freshly opened list. Another opens a request's case, refuses the request, and expects both the
 * request and any relation gone. The third ends a relation directly in the server's store and
 * drives the main activity through pause and resume so its sync drops that patient from the open
 * list.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.PatientTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import localserver.api.Store;
import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My patients (norrivia://myPatients): the doctor's patient friends synced from the server; the "new patients"
 * header opens the patients' requests, and an accepted patient joins the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientsListTest {

    @Test
    public void acceptedRequestJoinsThePatientList() {
        Doctors doctor = StartupTesting.login("钱医生");
        String friend = PatientTesting.newPatient("孙小明", "男", "6");
        PatientTesting.patients().addFriend(doctor.userid, friend);
        String asker = PatientTesting.newPatient("周小红", "女", "4");
        // The request's message is stored with it and is expected on the requests screen beside
        // the patient's name.
        PatientTesting.patients().requestFriend(doctor.userid, asker, "孩子发烧");

        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, "孙小明");

        Screens.click(list, "新的患者");
        Activity requests = Screens.next(5000);
        assertTrue(requests instanceof PatientNewActivity);
        Screens.waitForTexts(requests, "周小红", "孩子发烧");
        requests.findViewById(R.id.patient_new_item_accept).performClick();
        // Accepting removes the row from the requests screen, and the server must then hold a
        // relation between doctor and patient.
        PatientTesting.waitUntilGone(requests, "周小红");
        assertNotNull(PatientTesting.patients().relationOf(doctor.userid, asker));

        // the list synced again shows the new patient beside the old one
        Screens.waitForTexts(Screens.openLink("norrivia://myPatients"), "孙小明", "周小红");
    }

    @Test
    public void requestOpensTheCaseAndIsRefused() {
        Doctors doctor = StartupTesting.login("孔医生");
        String asker = PatientTesting.newPatient("曹小兰", "女", "3");
        // The request id is kept so the test can check the request is deleted after the refusal.
        String questid = PatientTesting.patients().requestFriend(doctor.userid, asker, "想咨询喂养");

        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.click(list, "新的患者");
        PatientNewActivity requests = (PatientNewActivity) Screens.next(5000);
        Screens.waitForTexts(requests, "曹小兰");

        // the request's case opens read-only, to be accepted
        Screens.click(requests, "曹小兰");
        PatientCaseActivity caseActivity = (PatientCaseActivity) Screens.next(5000);
        Screens.waitForTexts(caseActivity, "曹小兰");
        // A case reached from a request shows the accept button and hides the add-case button.
        assertTrue(caseActivity.findViewById(R.id.btn_accept).isShown());
        assertFalse(caseActivity.findViewById(R.id.btn_add_case).isShown());

        // The refuse button is on the requests screen, still open under the case screen, and it
        // asks for confirmation first.
        requests.findViewById(R.id.patient_new_item_refuse).performClick();
        Screens.pressDialogButton(PatientTesting.waitForDialog("是否要拒绝该患者"), DialogInterface.BUTTON_POSITIVE);
        PatientTesting.waitUntilGone(requests, "曹小兰");
        // Refusing deletes the request and leaves no relation behind.
        assertNull(PatientTesting.patients().quest(questid));
        assertNull(PatientTesting.patients().relationOf(doctor.userid, asker));
    }

    @Test
    public void patientRemovedOnTheServerLeavesTheList() {
        Doctors doctor = StartupTesting.login("韩医生");
        PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("魏小青", "女", "5"));
        String gone = PatientTesting.patients().addFriend(doctor.userid, PatientTesting.newPatient("陶小川", "男", "7"));
        // The phone is synced before the list opens, so both patients are local before the
        // server-side change.
        PatientTesting.syncToPhone(doctor);
        Activity list = Screens.openLink("norrivia://myPatients");
        Screens.waitForTexts(list, "魏小青", "陶小川");

        // the relation ends on the server (no new patients), as the next sync will tell the phone
        Store store = TestServers.get().store();
        // Both properties are set while holding the store's lock, so other code that locks the
        // store sees the row change as one step.
        synchronized (store) {
            JsonObject relation = store.table(PatientHandlers.RELATIONS).get(gone);
            relation.addProperty("removed", true);
            // The version comes from the store's next id, which makes the row newer than what the
            // phone last synced.
            relation.addProperty("version", Long.parseLong(store.nextId()));
        }
        // the main screen shows again and syncs (as PatientTesting.syncToPhone; no new version is stored)
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(doctor.main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(doctor.main);
        // The removed patient leaves the still-open list while the other friend stays.
        PatientTesting.waitUntilGone(list, "陶小川");
        Screens.waitForTexts(list, "魏小青");
    }
}
