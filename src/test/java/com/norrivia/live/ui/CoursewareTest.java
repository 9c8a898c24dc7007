package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.norrivia.live.ui.courseselect.CourseSelectActivity;
import com.norrivia.live.ui.courseselect.CourseSelectDetailActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The courseware of a live with slides: its pages in the room, the chapter list and a chapter's pages to pick one
 * (the operator's pick is sent to the room's IM group), and a page opened full-screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CoursewareTest {

    /** Hands the finished activity's result back to the activity that asked for it. */
    private static void returnResult(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        Shadows.shadowOf(caller).receiveResult(request, Shadows.shadowOf(finished).getResultCode(),
                Shadows.shadowOf(finished).getResultIntent());
    }

    @Test
    public void coursewarePagesChaptersAndFullScreen() {
        String host = LiveTesting.lecturer("邓主讲");
        final String live = LiveTesting.lectures().addLive(null, "心电图课件讲解", host, LectureHandlers.LIVING, "0", -5, 2);
        LiveTesting.lectures().addCourseware(live, "第一章", "course/a1.png", "course/a2.png", "course/a3.png");
        LiveTesting.lectures().addCourseware(live, "第二章", "course/b1.png", "course/b2.png");

        final Doctors doctor = Doctors.login("操作员乙");
        LiveTesting.lectures().addOperator(live, doctor.userid);
        Activity room = LiveTesting.openLink("norrivia://live?liveid=" + live);
        LiveTesting.waitForTexts(room, "课件", "聊天", "1/5");

        // all chapters -> the second chapter -> its second page
        LiveTesting.clearStarted();
        room.findViewById(R.id.live_all_course).performClick();
        Intent listRequest = LiveTesting.nextStarted();
        Activity list = Screens.start(listRequest);
        assertTrue(list instanceof CourseSelectActivity);
        LiveTesting.waitForTexts(list, "第一章", "第二章");
        LiveTesting.click(list, "第二章");
        Intent detailRequest = LiveTesting.nextStarted();
        Activity detail = Screens.start(detailRequest);
        assertTrue(detail instanceof CourseSelectDetailActivity);
        LiveTesting.waitForTexts(detail, "第二章");
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        returnResult(list, detailRequest, detail);
        returnResult(room, listRequest, list);
        LiveTesting.waitForTexts(room, "5/5");
        Screens.idleUntil(() -> {
            for (JsonObject m : TestServers.get().im().messages()) {
                if (m.get("ri").getAsString().equals("live" + live) && m.get("pi").getAsString().equals(doctor.userid)
                        && "7011".equals(m.get("t2").getAsString())) {
                    return true;
                }
            }
            return false;
        }, 10000);

        // the page opened full screen, and back at the page shown there
        LiveTesting.clearStarted();
        room.findViewById(R.id.live_course_full_screen).performClick();
        Intent imageRequest = LiveTesting.nextStarted();
        assertEquals(LiveImageActivity.class.getName(), imageRequest.getComponent().getClassName());
        assertEquals(4, imageRequest.getIntExtra(LiveImageActivity.POSITION_KEY, -1));
        Activity image = Screens.start(imageRequest);
        LiveTesting.waitForTexts(image, "5/5");
        image.finish();
        assertEquals(5, Shadows.shadowOf(image).getResultIntent().getIntExtra(LiveImageActivity.POSITION_KEY, -1));
    }
}
