/*
 * Robolectric tests that seed the local live-course store through LiveTesting with a category, a
 * series and videos, log a doctor in, and start a course screen from its newIntent factory. Each
 * test waits for the screen's texts, then clicks one video title. It then checks that the next
 * started activity is the video screen, carrying that video's id in the "videoid" extra.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.app.Activity;
import android.content.Intent;

import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * A unit's excellent-course page (banner of the featured courses above all courses of the unit) and a series
 * page (its introduction above its episodes); a course opens as from the course tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ExcellentCourseTest {

    @Test
    public void unitPageShowsFeaturedAndAllCourses() {
        // The unit is a category under tab category 2; its returned id is what the unit page is
        // opened with further down.
        String unit = LiveTesting.courses().addCategory(LiveTesting.tabCategory(2), "口腔医学院", null);
        String host = Doctors.otherDoctor("吴讲者");
        // Both episodes are added with a null unit and only the series id, so the page can reach
        // them only through the series; their count is what "更新2个视频" must show.
        String series = LiveTesting.videos().addSeries(unit, "种植牙系列", "种植牙入门");
        LiveTesting.videos().addVideo(null, series, "种植牙一", host, "0");
        LiveTesting.videos().addVideo(null, series, "种植牙二", host, "0");
        // Featuring the series is what should place it in the page's banner, apart from the plain
        // course list.
        LiveTesting.courses().feature(series);
        // This video sits directly under the unit with no series; it is the one clicked and whose
        // id the intent must carry.
        String video = LiveTesting.videos().addVideo(unit, null, "根管治疗", host, "0");

        Doctors doctor = Doctors.login("院校乙");
        Activity page = Screens.start(LJOneExcellentCourseActivity.newIntent(doctor.main, unit, "口腔医学院"));
        // The wait ends only once every listed text is on screen, so the click below finds a
        // laid-out row.
        Screens.waitForTexts(page, "口腔医学院", "更新2个视频", "种植牙系列", "根管治疗");

        Screens.click(page, "根管治疗");
        // Robolectric records the intent the click started instead of launching the screen;
        // getNextStartedActivity takes it from that record.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The video screen is matched by its class name as a string.
        assertEquals("com.norrivia.live.ui.chcmu.VideoActivity", intent.getComponent().getClassName());
        assertEquals(video, intent.getStringExtra("videoid"));
    }

    @Test
    public void seriesPageShowsItsEpisodes() {
        // The series page does not depend on which tab the category sits under; tab category 0 is
        // used here.
        String category = LiveTesting.courses().addCategory(LiveTesting.tabCategory(0), "麻醉学", null);
        String host = Doctors.otherDoctor("郑讲者");
        String series = LiveTesting.videos().addSeries(category, "麻醉基础系列", "从零学麻醉");
        String first = LiveTesting.videos().addVideo(null, series, "全身麻醉概述", host, "0");
        LiveTesting.videos().addVideo(null, series, "局部麻醉要点", host, "0");

        Doctors doctor = Doctors.login("系列甲");
        // The screen is given the series id, title and introduction directly, so it has to fetch
        // only the episodes.
        Activity page = Screens.start(LJVideosSetActivity.newIntent(doctor.main, series, "麻醉基础系列", "从零学麻醉"));
        Screens.waitForTexts(page, "麻醉基础系列", "全身麻醉概述", "局部麻醉要点");

        Screens.click(page, "全身麻醉概述");
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.norrivia.live.ui.chcmu.VideoActivity", intent.getComponent().getClassName());
        // Clicking the first episode must pass that episode's own id, not the series id.
        assertEquals(first, intent.getStringExtra("videoid"));
    }
}
