/*
 * Runs a live room with courseware against the lecture test server. In the first test the two
 * chapters have three and two pages, so the room counts five pages in all. Picking chapter two's
 * second page goes through CourseSelectActivity and CourseSelectDetailActivity, with their results
 * handed back by hand; the room is then left at 5/5, and the operator's 7011 message reaches the
 * room's group. Full screen then opens LiveImageActivity at index 4 and returns 5. The second test
 * opens full screen before any page change and expects index 0.
 */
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

    @Test
    public void coursewarePagesChaptersAndFullScreen() {
        String host = Doctors.otherDoctor("邓主讲");
        final String live = LiveTesting.lectures().addLive(null, "心电图课件讲解", host, LectureHandlers.LIVING, "0", -5, 2);
        LiveTesting.lectures().addCourseware(live, "第一章", "course/a1.png", "course/a2.png", "course/a3.png");
        LiveTesting.lectures().addCourseware(live, "第二章", "course/b1.png", "course/b2.png");

        final Doctors doctor = Doctors.login("操作员乙");
        // The class comment says the operator's pick goes to the IM group, so the logged-in doctor
        // is added as operator of this live.
        LiveTesting.lectures().addOperator(live, doctor.userid);
        Activity room = Screens.openLink("norrivia://live?liveid=" + live);
        // Pages are counted across all chapters, 3 + 2 = 5, and the room starts at 1/5.
        Screens.waitForTexts(room, "课件", "聊天", "1/5");

        // all chapters -> the second chapter -> its second page
        Screens.clearStarted();
        room.findViewById(R.id.live_all_course).performClick();
        // Read and started by hand, and kept so that the list's result can later be handed back
        // against this same request.
        Intent listRequest = LiveTesting.nextStarted();
        Activity list = Screens.start(listRequest);
        assertTrue(list instanceof CourseSelectActivity);
        Screens.waitForTexts(list, "第一章", "第二章");
        Screens.click(list, "第二章");
        Intent detailRequest = LiveTesting.nextStarted();
        Activity detail = Screens.start(detailRequest);
        assertTrue(detail instanceof CourseSelectDetailActivity);
        Screens.waitForTexts(detail, "第二章");
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // Chapter two has two pages, so the detail grid holds two items.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Adapter position 1 is the chapter's second page.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Results are handed back innermost first: the detail's result goes to the list, then the
        // list's result goes to the room.
        Screens.returnResult(list, detailRequest, detail);
        Screens.returnResult(room, listRequest, list);
        // Chapter two's second page is the fifth page overall: 3 pages of chapter one plus 2 gives
        // 5/5.
        Screens.waitForTexts(room, "5/5");
        Screens.idleUntil(() -> {
            for (JsonObject m : TestServers.get().im().messages()) {
                // The room's group id is live followed by the live id; the sender in pi must be
                // the operator, and t2 must be 7011.
                if (m.get("ri").getAsString().equals("live" + live) && m.get("pi").getAsString().equals(doctor.userid)
                        && "7011".equals(m.get("t2").getAsString())) {
                    return true;
                }
            }
            return false;
        }, 10000);

        // the page opened full screen, and back at the page shown there
        Screens.clearStarted();
        room.findViewById(R.id.live_course_full_screen).performClick();
        Intent imageRequest = LiveTesting.nextStarted();
        assertEquals(LiveImageActivity.class.getName(), imageRequest.getComponent().getClassName());
        // The position extra is zero-based, so page 5 of 5 is sent as index 4.
        assertEquals(4, imageRequest.getIntExtra(LiveImageActivity.POSITION_KEY, -1));
        Activity image = Screens.start(imageRequest);
        Screens.waitForTexts(image, "5/5");
        image.finish();
        // Finishing the image screen sets a result of 5 for the page that was sent as index 4, one
        // more than the request's value.
        assertEquals(5, Shadows.shadowOf(image).getResultIntent().getIntExtra(LiveImageActivity.POSITION_KEY, -1));
    }

    @Test
    public void fullScreenBeforeAnyPageChangeOpensTheFirstPage() {
        String host = Doctors.otherDoctor("孔主讲");
        String live = LiveTesting.lectures().addLive(null, "肺功能检查", host, LectureHandlers.LIVING, "0", -5, 2);
        LiveTesting.lectures().addCourseware(live, "第一章", "course/c1.png", "course/c2.png", "course/c3.png");

        // This viewer is not added as an operator.
        Doctors.login("观众丙");
        Activity room = Screens.openLink("norrivia://live?liveid=" + live);
        Screens.waitForTexts(room, "课件", "1/3");

        Screens.clearStarted();
        room.findViewById(R.id.live_course_full_screen).performClick();
        Intent imageRequest = LiveTesting.nextStarted();
        assertEquals(LiveImageActivity.class.getName(), imageRequest.getComponent().getClassName());
        // With no page change, full screen opens with index 0, shown as 1/3.
        assertEquals(0, imageRequest.getIntExtra(LiveImageActivity.POSITION_KEY, -1));
        Screens.waitForTexts(Screens.start(imageRequest), "1/3");
    }
}
