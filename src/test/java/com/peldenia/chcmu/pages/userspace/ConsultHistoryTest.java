/*
 * Checks the consultation history screen, which lists only services that have ended, one kind at a
 * time. Three services are made: an ended text one, an ended phone one and an unended text one.
 * The text tab opens first and shows only the ended text patient, and the phone tab shows only the
 * phone patient. Tapping the text patient opens the chat history with that service's id and the
 * patient's name.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatHistoryActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Consultation history (norrivia://consultHistory from the workbench): the services that are over, by kind;
 * a text consultation opens its chat history.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultHistoryTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Makes a patient and a service of the given kind code. When end is true the patient ends the
     * service, which is what lets it appear in history. Returns the service detail id.
     */
    private String overService(Doctors doctor, String code, String patientName, boolean end) {
        String patient = servers.area(PatientHandlers.class).addPatient(patientName, "1", "40", TestServers.newPhone());
        JsonObject service = servers.area(ChatHandlers.class).addService(doctor.userid, code, patient, "30");
        if (end) {
            servers.area(ChatHandlers.class).patientEnds(service.get("servicedetailid").getAsString());
        }
        return service.get("servicedetailid").getAsString();
    }

    @Test
    public void historyByKind() {
        Doctors doctor = StartupTesting.login("历史医生");
        String text = overService(doctor, "specialty", "图文患者", true);
        overService(doctor, "phone", "电话患者", true);
        overService(doctor, "specialty", "进行中患者", false);

        ConsultHistoryActivity history = Screens.openLink("norrivia://consultHistory");
        Screens.waitForTexts(history, "图文患者");
        // The whole decor view is searched, not just visible text, so a row scrolled out of view
        // would still count as shown.
        assertFalse(Screens.texts(history.getWindow().getDecorView()).contains("电话患者"));
        assertFalse(Screens.texts(history.getWindow().getDecorView()).contains("进行中患者"));

        history.findViewById(R.id.radionButton_consult_phone).performClick();
        Screens.waitForTexts(history, "电话患者");
        assertFalse(Screens.texts(history.getWindow().getDecorView()).contains("图文患者"));

        // Switching back must show the text patient again before the row is clicked.
        history.findViewById(R.id.radionButton_consult_image).performClick();
        Screens.waitForTexts(history, "图文患者");
        Screens.click(history, "图文患者");
        Intent chat = StartupTesting.nextIntent(5000);
        assertEquals(ChatHistoryActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(text, chat.getStringExtra("arg_service_id"));
        assertTrue(chat.getStringExtra("arg_patient_name").equals("图文患者"));
    }
}
