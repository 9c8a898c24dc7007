/*
 * Adds two units under the third top category, opens the course tab, and checks that both show
 * while 推荐 does not. Tapping a unit must start LJOneExcellentCourseActivity with that unit's
 * category id and name as extras.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;

import com.peldenia.chcmu.R;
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
import static org.junit.Assert.assertFalse;

/**
 * Main tab 3 ("院校教育"): the units under the third top category show as a grid (its first child, the
 * recommendations, left out); a unit opens its excellent-course page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollegeTabTest {

    @Test
    public void unitsShowAndOpenTheirCoursePage() {
        // Index 2 picks the third top category.
        String top = LiveTesting.tabCategory(2);
        String unit = LiveTesting.courses().addCategory(top, "第一临床学院", null);
        LiveTesting.courses().addCategory(top, "护理学院", null);

        Doctors doctor = Doctors.login("院校甲");
        doctor.main.findViewById(R.id.main_course_btn).performClick();
        Screens.waitForTexts(doctor.main, "院校教育", "第一临床学院", "护理学院");
        // Screens.textView gives null when no view in the home list shows 推荐.
        assertFalse(Screens.textView(doctor.main.findViewById(R.id.rv_child_home), "推荐") != null);

        Screens.click(doctor.main, "第一临床学院");
        // Reads the intent the click started without launching the activity.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LJOneExcellentCourseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(unit, intent.getStringExtra(LJOneExcellentCourseActivity.CATEGORY_ID_EXTRA));
        assertEquals("第一临床学院", intent.getStringExtra(LJOneExcellentCourseActivity.TITLE_NAME_EXTRA));
    }
}
