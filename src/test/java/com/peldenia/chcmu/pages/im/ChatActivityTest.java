/*
 * Drives the patient chat screen under Robolectric against in-process test servers. Each test logs
 * a doctor in, creates a paid service of a given catalog code, starts the chat, then acts on its
 * views. Outgoing traffic is checked in the IM server's recorded messages and in the upload store.
 * Incoming traffic is injected with im().send and observed by polling the message list with
 * Screens.idleUntil, each wait capped at 10 seconds. The fields me and service are set by open, or
 * directly by a test, and agent reads service, so agent only works after one of those has run.
 */
package com.peldenia.chcmu.pages.im;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.intent.MessageIntentRouter;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat with a patient in a paid consultation: text, photo, voice and video go to the patient through the
 * upload store and the IM server; the patient's messages arrive over TCP.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * The logged-in doctor for the current test; set by open or assigned directly in a test.
     */
    private Doctors me;
    /**
     * The service record from ImTesting.patientService; its agentid, servicedetailid and patientid
     * identify the patient side and the consultation.
     */
    private JsonObject service;

    /**
     * The order of steps matters: patientService needs the doctor returned by login, and
     * chatIntent needs both the doctor and the service.
     */
    private ChatActivity open(String catalogcode) {
        me = ImTesting.login("赵医生");
        service = ImTesting.patientService(me, catalogcode);
        return Screens.start(ImTesting.chatIntent(me, service));
    }

    /**
     * Reads the patient-side id from the current service; it fails with a NullPointerException
     * while service is still null.
     */
    private String agent() {
        return service.get("agentid").getAsString();
    }

    @Test
    public void textGoesToThePatientAndTheReplyShows() {
        // The title row shows the patient's name together with the label for this catalog code.
        ChatActivity chat = open("specialty");
        assertTrue(Screens.visibleTexts(chat).contains("张三[图文]"));

        // a text of more than 1000 characters is refused and stays in the box
        char[] tooLong = new char[1001];
        // The text is 1001 characters, one over the limit, so setting it raises the toast at once
        // and the send below must leave the box untouched.
        Arrays.fill(tooLong, '字');
        ((EditText) chat.findViewById(R.id.message_text)).setText(new String(tooLong));
        assertEquals("对不起，你输入的文字过多，超过了1000", ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.send_message_btn).performClick();
        // A length still at 1001 shows that the click neither cleared nor trimmed the refused
        // text.
        assertEquals(1001, ((EditText) chat.findViewById(R.id.message_text)).getText().length());

        ((EditText) chat.findViewById(R.id.message_text)).setText("请描述一下症状");
        chat.findViewById(R.id.send_message_btn).performClick();
        // awaitMessage waits until the IM server has recorded a 4001 message from the doctor to
        // the agent; its payload pl carries the text in c and the consultation id in oi.
        JsonObject sent = ImTesting.awaitMessage(me.userid, agent(), "4001");
        assertEquals("请描述一下症状", sent.getAsJsonObject("pl").get("c").getAsString());
        assertEquals(service.get("servicedetailid").getAsString(), sent.getAsJsonObject("pl").get("oi").getAsString());
        // Counts every recorded message addressed to the agent; exactly one proves the refused
        // long text was never sent and only the short one was.
        int toPatient = 0;
        for (JsonObject m : TestServers.get().im().messages()) {
            toPatient += m.get("ri").getAsString().equals(agent()) ? 1 : 0;
        }
        assertEquals(1, toPatient);

        // Injects a message as if from the patient: sender, sender name, receiver, two type codes,
        // then the payload, which the app receives over its connection to the IM server.
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4001",
                ImTesting.text("头疼三天了", service.get("servicedetailid").getAsString()));
        final ListView list = (ListView) chat.findViewById(R.id.message_list);
        ImTesting.awaitShown(list, "头疼三天了");

        // the patient's photo and voice show as rows of their own
        String oi = service.get("servicedetailid").getAsString();
        // The bytes must be in the upload store before the message naming this key arrives, so the
        // app has something to fetch.
        TestServers.get().uploads().put("chat/test/tongue.png", StartupTesting.png());
        JsonObject photo = ImTesting.text("", oi);
        photo.addProperty("u", "chat/test/tongue.png");
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4003", photo);
        JsonObject voice = ImTesting.text("", oi);
        voice.addProperty("u", "chat/test/voice.amr");
        // pt carries the duration, which the row later renders as 6 followed by a double quote.
        voice.addProperty("pt", "6");
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4002", voice);
        // The voice is sent after the photo, so once the last row is the other-side audio type,
        // the photo row must be the one just above it.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemViewType(list.getAdapter().getCount() - 1) == MessageAdapter.MESSAGE_TYPE_OTHER_AUDIO;
            }
        }, 10000);
        assertEquals(MessageAdapter.MESSAGE_TYPE_OTHER_IMAGE, list.getAdapter().getItemViewType(list.getAdapter().getCount() - 2));
        // Builds a fresh row view from the adapter, so the check does not depend on the row being
        // laid out on screen.
        View audioRow = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("6\"", ((TextView) audioRow.findViewById(R.id.audio_duration)).getText().toString());
    }

    @Test
    public void reopeningTheChatKeepsItsHistoryAndDraft() {
        ChatActivity chat = open("specialty");
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4001",
                ImTesting.text("上次的检查结果", service.get("servicedetailid").getAsString()));
        // Waits for the incoming message to be shown before leaving, so it is part of the chat's
        // history when the screen closes.
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "上次的检查结果");
        ((EditText) chat.findViewById(R.id.message_text)).setText("稍后再说");
        // Leaves with unsent text in the box; the test expects that draft to survive the screen
        // finishing.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());

        // A new instance built from the same intent must restore both the unsent text and the
        // earlier incoming message.
        ChatActivity again = Screens.start(ImTesting.chatIntent(me, service));
        assertEquals("稍后再说", ((EditText) again.findViewById(R.id.message_text)).getText().toString());
        // position returns -1 when no row holds the text, so any value of 0 or more means the row
        // is present.
        assertTrue(ImTesting.position((ListView) again.findViewById(R.id.message_list), "上次的检查结果") >= 0);
    }

    @Test
    public void aPatientsMessageOpensItsChatFromTheNotice() {
        // Sets the fields directly instead of calling open, because this chat must be started from
        // the notice intent rather than from chatIntent.
        me = ImTesting.login("孟医生");
        service = ImTesting.patientService(me, "phone");
        // send returns the recorded message; its id is the key the local database stores the
        // message under once it is received.
        final String id = TestServers.get().im().send(agent(), "张三", me.userid, "40", "4001",
                ImTesting.text("什么时候打电话", service.get("servicedetailid").getAsString())).get("id").getAsString();
        // Waits until the app has received the message and saved it, since resolveIntent needs the
        // stored entity.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return IMDBManager.getInstance().getMessageByMsgId(id) != null;
            }
        }, 10000);

        // The router builds, from the stored message, the same intent a notification would carry;
        // starting it checks that path into the chat.
        Intent notice = MessageIntentRouter.getInstance().resolveIntent(me.main, IMDBManager.getInstance().getMessageByMsgId(id));
        final ChatActivity chat = Screens.start(notice);
        ImTesting.awaitShown((ListView) chat.findViewById(R.id.message_list), "什么时候打电话");
        // The phone-service title label can show after the first rows, so it is polled for rather
        // than asserted at once.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.visibleTexts(chat).contains("张三[电话]");
            }
        }, 10000);
        // Only the phone-service chat is expected to show the call layout here.
        assertTrue(chat.findViewById(R.id.call_phone_lay).isShown());
    }

    @Test
    public void photoVoiceAndVideoGoThroughTheUploadStore() throws IOException {
        ChatActivity chat = open("specialty");
        // The shadow records activities started for result and lets the test deliver their results
        // back to the chat.
        ShadowActivity shadow = Shadows.shadowOf(chat);

        // a photo picked from the album
        File photo = StartupTesting.deviceFile("photo.png", StartupTesting.png());
        chat.findViewById(R.id.select_photo_btn).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo.getAbsolutePath()));
        // Delivers the picked path under the extra key the chat reads for album results.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_string_array_list", picked));
        JsonObject image = ImTesting.awaitMessage(me.userid, agent(), "4003");
        // The image payload's u names the upload key; a non-null entry means the photo reached the
        // store.
        assertNotNull(TestServers.get().uploads().get(image.getAsJsonObject("pl").get("u").getAsString()));

        // a voice message: hold the record button for two seconds (the microphone writes the file)
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Switches the input to voice mode, which exposes the record button.
        chat.findViewById(R.id.voice_btn).performClick();
        View record = chat.findViewById(R.id.record_voice_btn);
        long t = SystemClock.uptimeMillis();
        // Touch-down starts recording and sets recordFilePath; the release below uses the same
        // coordinates.
        chat.onTouch(record, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
        // Writes known bytes at the path chosen on touch-down; the uploaded file must later match
        // them byte for byte.
        try (FileOutputStream out = new FileOutputStream(chat.recordFilePath)) {
            out.write(voice);
        }
        // Advancing the main looper by two seconds lets the held time match the two seconds
        // between the down and up events.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        chat.onTouch(record, MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 500, 0));
        // The voice is expected as a 4002 message whose u key points at the uploaded recording.
        JsonObject audio = ImTesting.awaitMessage(me.userid, agent(), "4002");
        assertArrayEquals(voice, TestServers.get().uploads().get(audio.getAsJsonObject("pl").get("u").getAsString()));

        // a 5 s video from the capture screen
        Shadows.shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.take_video_btn).performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        File video = StartupTesting.deviceFile("clip.mp4", "mp4 video".getBytes("UTF-8"));
        // The shadow retriever answers for this path: 5000 ms duration, 32 by 24 pixels, no
        // rotation, and a frame at 2,500,000 microseconds, which is 2.5 s, the middle of the clip.
        DataSource source = DataSource.toDataSource(video.getAbsolutePath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "24");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(source, 2500000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Returns the clip's path under the extra key the capture screen uses for its output file.
        shadow.receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("com.jmolsmobile.extraoutputfilename", video.getAbsolutePath()));
        JsonObject clip = ImTesting.awaitMessage(me.userid, agent(), "4005");
        assertArrayEquals("mp4 video".getBytes("UTF-8"),
                TestServers.get().uploads().get(clip.getAsJsonObject("pl").get("u").getAsString()));
        // The 5000 ms reported by the retriever comes out as 5 in pt.
        assertEquals("5", clip.getAsJsonObject("pl").get("pt").getAsString());
    }

    @Test
    public void aSentTextCanBeWithdrawnAndThePatientsWithdrawalShows() {
        ChatActivity chat = open("specialty");
        ((EditText) chat.findViewById(R.id.message_text)).setText("发错了");
        chat.findViewById(R.id.send_message_btn).performClick();
        final JsonObject sent = ImTesting.awaitMessage(me.userid, agent(), "4001");

        // long-press the sent text, choose "撤回"
        final ListView list = (ListView) chat.findViewById(R.id.message_list);
        // Finds the row holding the sent text, so its content view can be long-pressed.
        int position = ImTesting.position(list, "发错了");
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.message_content).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the long-press menu must be the withdraw entry before it is clicked.
        assertEquals("撤回", Shadows.shadowOf(menu).getItems()[1].toString());
        Shadows.shadowOf(menu).clickOnItem(1);
        // The withdrawal goes out as a 4099 message whose withdrawId is the id of the earlier sent
        // message.
        JsonObject notice = ImTesting.awaitMessage(me.userid, agent(), "4099");
        assertEquals(sent.get("id").getAsString(), notice.getAsJsonObject("pl").get("withdrawId").getAsString());
        // The row leaves the list after the notice goes out, so the test polls for it to be gone.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImTesting.position(list, "发错了") < 0;
            }
        }, 10000);

        // the patient withdraws a message: it leaves the doctor's list
        String oi = service.get("servicedetailid").getAsString();
        JsonObject wrong = TestServers.get().im().send(agent(), "张三", me.userid, "40", "4001", ImTesting.text("打错字了", oi));
        // The patient's message must appear first, or the later removal could not be told apart
        // from it never arriving.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImTesting.position(list, "打错字了") >= 0;
            }
        }, 10000);
        // The withdrawal payload carries the id of the message to remove and the consultation id.
        JsonObject pl = new JsonObject();
        pl.addProperty("withdrawId", wrong.get("id").getAsString());
        pl.addProperty("oi", oi);
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4099", pl);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImTesting.position(list, "打错字了") < 0;
            }
        }, 10000);
    }

    @Test
    public void aVoiceMissingFromTheUploadStoreFailsToDownload() {
        ChatActivity chat = open("specialty");
        JsonObject voice = ImTesting.text("", service.get("servicedetailid").getAsString());
        // Nothing is put in the upload store under this key, so fetching it fails.
        voice.addProperty("u", "chat/test/lost.amr");
        voice.addProperty("pt", "3");
        TestServers.get().im().send(agent(), "张三", me.userid, "40", "4002", voice);
        final ListView list = (ListView) chat.findViewById(R.id.message_list);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemViewType(list.getAdapter().getCount() - 1) == MessageAdapter.MESSAGE_TYPE_OTHER_AUDIO;
            }
        }, 10000);

        // tap the voice: the upload store has no such file (404), so the download fails and no path is kept
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        int last = list.getAdapter().getCount() - 1;
        // Keeps the entity so its path can be inspected after the tap.
        final MessageEntity message = (MessageEntity) list.getAdapter().getItem(last);
        list.getAdapter().getView(last, null, list).findViewById(R.id.message_layout).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for either a saved path or the failure toast, so the wait ends on both
                // outcomes; String.valueOf avoids a null before any toast exists. The assertion
                // below then requires the failure.
                return message.getPath() != null || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("音频下载失败");
            }
        }, 10000);
        assertNull(message.getPath());
    }

}
