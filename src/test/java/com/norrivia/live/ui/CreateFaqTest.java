/*
 * Opens CreateFaqActivity with the extras a live room passes and checks both outcomes of the send
 * action. With nothing entered, a toast refuses the send. With text and two photos from the album,
 * the question reaches the lecture server with two image keys. The second photo's uploaded bytes
 * are decoded and must be 40 px wide, which shows the photo was compressed before upload.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;

/**
 * A question on a live, started as the live room's Q&A page starts it (CreateFaqActivity.startIntentFromLive):
 * nothing typed is refused; the text with two photos from the album is sent, the photos compressed and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
// Native graphics decode and compress the photos for real, as a device does.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFaqTest {

    @Test
    public void questionWithPhotosIsSent() {
        String host = Doctors.otherDoctor("问主讲");
        String live = LiveTesting.lectures().addLive(null, "胰岛素治疗", host, LectureHandlers.LIVING, "0", -5, 1);
        Doctors.login("提问甲");
        // LIVEID names the live and TYPE_FROM is 1, as a start from the live room sends them.
        Activity faq = Screens.start(new Intent(RuntimeEnvironment.getApplication(), CreateFaqActivity.class)
                .putExtra("LIVEID", live).putExtra("TYPE_FROM", 1));
        // Sending with no text and no photo shows a toast and leaves the screen open.
        faq.findViewById(R.id.text_right).performClick();
        assertEquals("未填写任何信息", ShadowToast.getTextOfLatestToast());

        ((EditText) faq.findViewById(R.id.edit_question)).setText("血糖控制目标是多少？");
        GridView grid = (GridView) faq.findViewById(R.id.grid_view);
        // Clicking the grid's first cell pops up the menu whose photo item starts the album
        // picker.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's listener is called directly with the photo item, as a tap on that item would
        // call it.
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_photo));
        Intent picker = Shadows.shadowOf(faq).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(StartupTesting.deviceFile("faq-1.png", StartupTesting.png()).getAbsolutePath());
        picked.add(StartupTesting.deviceFile("faq-2.png", StartupTesting.png()).getAbsolutePath());
        // The picker is answered with both paths in the extra_string_array_list extra.
        Shadows.shadowOf(faq).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_string_array_list", picked));
        faq.findViewById(R.id.text_right).performClick();
        // The screen finishes after the question has been sent, so the server is read only once it
        // has finished.
        TeamTesting.awaitFinish(faq);

        JsonObject question = LiveTesting.lectures().questionsOf(live).get(0);
        assertEquals("血糖控制目标是多少？", question.get("content").getAsString());
        JsonArray photos = question.getAsJsonArray("imgs");
        // Both picked photos must be uploaded and referenced, in the imgs array.
        assertEquals(2, photos.size());
        byte[] sent = TestServers.get().uploads().get(photos.get(1).getAsString());
        // The bytes stored under the second key are decoded with the native graphics set on the
        // class, and their width must be 40 px.
        assertEquals(40, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
    }
}
