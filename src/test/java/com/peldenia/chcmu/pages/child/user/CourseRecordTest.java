/*
 * Watches two videos in order through VideoWatchTest.open, waiting each time until the server
 * records the watch. Then it starts the course-record screen and checks that the later watch is
 * listed above the earlier one.
 */
package com.peldenia.chcmu.pages.child.user;

import com.norrivia.live.ui.chcmu.VideoActivity;
import com.norrivia.live.ui.chcmu.VideoWatchTest;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * My course records (no screen opens them: started with a plain intent): the videos I watched, last watched first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseRecordTest {

    /**
     * Opens the video screen, waits for its title, then backs out. It then polls the store, with
     * 10000 as its limit, until the video row's "watches" object has the doctor's userid as a key.
     * This makes the first watch stored before the second begins, so the order the records show
     * follows the calls here.
     */
    private static void watch(Doctors doctor, String videoid, String name) {
        VideoActivity video = VideoWatchTest.open(doctor, videoid);
        Screens.waitForTexts(video, name);
        video.onBackPressed();
        Screens.idleUntil(() -> LiveTesting.videos().videoRow(videoid).getAsJsonObject("watches").has(doctor.userid), 10000);
    }

    @Test
    public void watchedVideosAreListed() {
        String teacher = Doctors.otherDoctor("记录讲者");
        // Both videos belong to no unit and no series, so only the watch records tie them to the
        // doctor.
        String first = LiveTesting.videos().addVideo(null, null, "小儿发热处理", teacher, "0");
        String second = LiveTesting.videos().addVideo(null, null, "新生儿黄疸", teacher, "0");
        Doctors doctor = Doctors.login("记录医生");
        watch(doctor, first, "小儿发热处理");
        watch(doctor, second, "新生儿黄疸");

        CourseRecordActivity records = StartupTesting.startScreen(CourseRecordActivity.class);
        Screens.waitForTexts(records, "课程记录", "小儿发热处理", "新生儿黄疸");
        List<String> texts = Screens.visibleTexts(records);
        // indexOf gives -1 for a missing text, but both were waited for above. The lower index
        // must belong to the video watched second, and the full text list goes into the failure
        // message.
        assertTrue(texts.toString(), texts.indexOf("新生儿黄疸") < texts.indexOf("小儿发热处理"));
    }
}
