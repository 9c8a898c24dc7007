package com.norrivia.live.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Watching a lecture, opened by the app's link norrivia://live?liveid= (as the course lists send it): a live on
 * air shows the player, the lecture's profile and the thumbs-up the server counts; a live not begun shows the
 * countdown, and its courseware operator may start it early.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayTest {

    /**
     * Returns the fragment now in content_fragment, the slot that holds either the countdown or
     * the player; the room must be a FragmentActivity.
     */
    static Fragment content(final Activity room) {
        return ((FragmentActivity) room).getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }

    static Activity openRoom(String liveid) {
        return Screens.openLink("norrivia://live?liveid=" + liveid);
    }

    @Test
    public void liveOnAirShowsPlayerProfileAndThumbsUp() {
        String host = Doctors.otherDoctor("林主讲");
        final String live = LiveTesting.lectures().addLive(null, "高血压急症处理", host, LectureHandlers.LIVING, "0", -5, 1);

        final Doctors doctor = Doctors.login("观众甲");
        final Activity room = openRoom(live);
        assertTrue(room instanceof LivePlayActivity);
        // The profile tab shows the host's name and 主任医师 next to the chat tab.
        Screens.waitForTexts(room, "聊天", "简介", "林主讲", "主任医师");
        assertTrue(content(room) instanceof com.norrivia.live.ui.part_a.PartALivePlayFragment);

        room.findViewById(R.id.thumbs_up).performClick();
        // The click's effect reaches the server later, so the live row is polled for up to 10000
        // ms until the doctor's quoted id is in fantastic.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveTesting.lectures().liveRow(live).getAsJsonArray("fantastic").toString()
                        .contains("\"" + doctor.userid + "\"");
            }
        }, 10000);
        // Once the server has counted the thumbs-up, the icon is selected.
        assertTrue(room.findViewById(R.id.iv_thumbs).isSelected());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longProfileShowsTheExpandArrow() {
        String host = Doctors.otherDoctor("郑主讲");
        StringBuilder title = new StringBuilder();
        // Forty copies of a 16-character phrase give a title of 640 characters.
        for (int i = 0; i < 40; i++) {
            title.append("急性心肌梗死的早期识别与溶栓治疗");
        }
        // the server gives the live's title as its profile text
        String live = LiveTesting.lectures().addLive(null, title.toString(), host, LectureHandlers.LIVING, "0", -5, 1);

        Doctors.login("观众乙");
        Activity room = openRoom(live);
        Screens.waitForTexts(room, "简介", "郑主讲");
        // A short idle gives the profile time to lay out its text before the arrow is read.
        Screens.idleFor(500);
        View profile = null;
        // The profile fragment is found by its type among all fragments; if none matches, profile
        // stays null and the assertion below fails with a NullPointerException.
        for (Fragment f : ((FragmentActivity) room).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.norrivia.live.ui.chcmu.LiveProfileFragment) {
                profile = f.getView();
            }
        }
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_arrow).getVisibility());
    }

    @Test
    public void countdownUntilTheOperatorStartsIt() {
        String host = Doctors.otherDoctor("黄主讲");
        final String live = LiveTesting.lectures().addLive(null, "肺结节随访", host, LectureHandlers.SIGN_UP, "0", 90, 1);

        Doctors doctor = Doctors.login("操作员甲");
        // The doctor is made an operator of the live on the server before the room opens.
        LiveTesting.lectures().addOperator(live, doctor.userid);
        final Activity room = openRoom(live);
        // The countdown shows the hour, minute and second labels together with a 01 value.
        Screens.waitForTexts(room, "肺结节随访", "时", "分", "秒", "01");
        assertTrue(content(room) instanceof LiveCountdownFragment);

        room.findViewById(R.id.pre_btn_start).performClick();
        // The fragment swap and the server status are polled together, because both must change
        // after the start click.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return content(room) instanceof com.norrivia.live.ui.part_a.PartALivePlayFragment
                        && LectureHandlers.LIVING.equals(LiveTesting.lectures().liveRow(live).get("status").getAsString());
            }
        }, 10000);
        assertEquals(LectureHandlers.LIVING, LiveTesting.lectures().liveRow(live).get("status").getAsString());
    }
}
