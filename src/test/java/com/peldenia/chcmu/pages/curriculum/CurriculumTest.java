/*
 * Seeds three lectures: one by another doctor that the user signs up for, one the user hosts, and
 * one the user has no part in. It opens CurriculumActivity and checks that the tabs show the start
 * days of the first two and that the first day's lecture is shown. The unrelated lecture must not
 * be visible, and clicking the hosted lecture's day shows it. day() derives each expected tab
 * title from the lecture's stored starttime.
 */
package com.peldenia.chcmu.pages.curriculum;

import android.content.Intent;

import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertFalse;

/**
 * 我的课表 (no code opens it; started as CurriculumActivity.start does): one tab per day with the doctor's
 * lectures, signed up for or hosted; each day lists its lectures.
 */
@RunWith(RobolectricTestRunner.class)
public class CurriculumTest {

    @Test
    public void lectureDaysAndTheirLectures() {
        Doctors me = Doctors.login("施医生");
        LectureHandlers lectures = LiveTesting.lectures();
        String other = TeamTesting.doctor("孔医生");
        String signed = lectures.addLive(null, "高血压防治", other, LectureHandlers.SIGN_UP, "0", 60 * 24, 1);
        // Only this sign-up links the doctor to the other doctor's first lecture.
        lectures.signUp(signed, me.userid);
        String hosted = lectures.addLive(null, "糖尿病随访", me.userid, LectureHandlers.SIGN_UP, "0", 60 * 48, 1);
        lectures.addLive(null, "他人的讲座", other, LectureHandlers.SIGN_UP, "0", 60 * 24, 1);

        CurriculumActivity activity = Screens.start(new Intent(me.main, CurriculumActivity.class));
        Screens.waitForTexts(activity, day(lectures, signed), day(lectures, hosted), "高血压防治");
        // Checked once the waits above pass, so the unrelated lecture must be absent from the
        // loaded tabs and list.
        assertFalse(Screens.visibleTexts(activity).contains("他人的讲座"));
        Screens.click(activity, day(lectures, hosted));
        Screens.waitForTexts(activity, "糖尿病随访");
    }

    private static String day(LectureHandlers lectures, String liveid) {
        // Reads the lecture's starttime as a long and formats it as epoch milliseconds in the
        // default time zone, as DateFormat.format does for a Number; 0 in UTC would give
        // "1970-01-01".
        return new SimpleDateFormat("yyyy-MM-dd").format(lectures.liveRow(liveid).get("starttime").getAsLong());
    }
}
