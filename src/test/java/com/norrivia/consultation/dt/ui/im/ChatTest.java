/*
 * Opens a started consultation's group chat through its inconsultation link and tests both
 * directions against the test servers. Text typed into the emoticon keyboard, and a photo answered
 * into the album request, must reach the IM server's message log for the consultation's group.
 * Messages the server sends as the host, a text and a doctor card, must appear in the chat. The
 * group id is read from the server's consultation row, and messages are matched on it through
 * their ri field.
 */
package com.norrivia.consultation.dt.ui.im;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;

import sj.keyboard.XhsEmoticonsKeyBoard;

import static org.junit.Assert.assertTrue;

/**
 * The consultation's group chat, opened from its link (norrivia://inconsultation, as notifications open it): the
 * server's notices and the doctors' messages, sent and received.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatFromItsLinkSendsAndReceives() {
        Doctors me = Doctors.login("群聊医生");
        String host = Doctors.otherDoctor("曹主任");
        String patient = ConsultTesting.server().addPatient("严冬", "男", "1955-01-01");
        // Here the logged-in doctor is passed as the last argument, after the other doctor in the
        // host position.
        String id = ConsultTesting.server().startedConsultation(patient, host, "咯血", me.userid);
        final String group = ConsultTesting.server().consultationRow(id).get("groupid").getAsString();

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        assertTrue(chat instanceof ChatActivity);
        Screens.waitForTexts(chat, "严冬");
        Screens.waitForTexts(chat, "会诊已开始，点击进入视频会诊");

        XhsEmoticonsKeyBoard keyboard = ConsultTesting.find(chat, XhsEmoticonsKeyBoard.class);
        keyboard.getEtChat().setText("建议先做胸部CT");
        keyboard.getBtnSend().performClick();
        // Sending is asynchronous, so the test polls the IM server's messages for up to 10000 ms
        // instead of checking once.
        Screens.idleUntil(() -> {
            for (JsonObject m : TestServers.get().im().messages()) {
                // A match needs this group in ri, type 5001 in t2, and the typed text anywhere in
                // the message's JSON.
                if (group.equals(m.get("ri").getAsString()) && "5001".equals(m.get("t2").getAsString())
                        && m.toString().contains("建议先做胸部CT")) {
                    return true;
                }
            }
            return false;
        }, 10000);

        // Sent as the host with the same 5001 type, so the chat must render an incoming text from
        // another member.
        TestServers.get().im().send(host, "曹主任", group, "50", "5001", ImTesting.text("同意，另查血常规", id));
        Screens.waitForTexts(chat, "同意，另查血常规");

        // A doctor's card from the host shows its name, hospital and department in the list.
        JsonObject card = ImTesting.text("", id);
        // The card starts from the text payload, sets t to 1, and adds the fields n, h, o1 and o2.
        card.addProperty("t", 1);
        card.addProperty("n", "邓医生");
        card.addProperty("h", "市中心医院");
        card.addProperty("o1", "呼吸科");
        card.addProperty("o2", "主治医师");
        // Sent with type 5007; only the name and the hospital are awaited on screen.
        TestServers.get().im().send(host, "曹主任", group, "50", "5007", card);
        Screens.waitForTexts(chat, "邓医生", "市中心医院");
    }

    @Test
    public void photoFromTheAlbumIsSentToTheGroup() throws java.io.IOException {
        Doctors me = Doctors.login("图片医生");
        String host = Doctors.otherDoctor("钟主任");
        String patient = ConsultTesting.server().addPatient("焦阳", "男", "1983-03-13");
        String id = ConsultTesting.server().startedConsultation(patient, host, "皮肤瘙痒", me.userid);
        final String group = ConsultTesting.server().consultationRow(id).get("groupid").getAsString();

        Activity chat = Screens.openLink("norrivia://inconsultation?servicedetailid=" + id);
        Screens.waitForTexts(chat, "会诊已开始，点击进入视频会诊");
        // The button id comes from com.norrivia.consulation.R rather than this module's R.
        chat.findViewById(com.norrivia.consulation.R.id.select_photo_btn).performClick();
        // The album request is never run; its intent is answered directly with a picked file path.
        Intent album = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // A real PNG file is written to device storage so the chat has a file to read and upload.
        File photo = StartupTesting.deviceFile("rash.png", StartupTesting.png());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picked paths go in the extra_string_array_list extra of a RESULT_OK answer to the
        // album's own intent.
        Shadows.shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));
        Screens.idleUntil(() -> {
            for (JsonObject m : TestServers.get().im().messages()) {
                // The first 5003 message in the group decides the result: it passes only once the
                // key in its pl.u field is found among the stored uploads, and otherwise polling
                // goes on.
                if (group.equals(m.get("ri").getAsString()) && "5003".equals(m.get("t2").getAsString())) {
                    return TestServers.get().uploads().get(m.getAsJsonObject("pl").get("u").getAsString()) != null;
                }
            }
            return false;
        }, 10000);
    }
}
