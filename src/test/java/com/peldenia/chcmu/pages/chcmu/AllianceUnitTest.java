/*
 * Seeds a unit on the child home with an app id and a web address, a category tree published under
 * the same app id (a top category with 推荐 and 儿科急救 below it), and one free live in 儿科急救. After
 * login, the test finds the unit's row in the home list's units section and taps it. It expects
 * AllianceUnitActivity with the unit's address loaded, then switches to the course tab, selects
 * the 儿科急救 page and checks the course and the pager position.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.child.home.section.HomeAdapter;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import localserver.areas.ChildHomeHandlers;
import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An allied unit with its own app: from the home tab it opens the unit's screen with its web page, and the course
 * tab lists the course categories and courses that the unit published.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AllianceUnitTest {

    @Test
    public void unitShowsItsPageAndItsCourses() {
        // This app id ties the unit to the categories below, which are all added with it.
        String appid = "unit-app-1";
        TestServers.get().area(ChildHomeHandlers.class).addUnit("协作机构", "城东儿童医院", appid, "http://127.0.0.1/unit1");
        String top = LiveTesting.courses().addCategory(null, "城东课程", appid);
        LiveTesting.courses().addCategory(top, "推荐", appid);
        String firstAid = LiveTesting.courses().addCategory(top, "儿科急救", appid);
        String host = Doctors.otherDoctor("冯讲者");
        // Price "0" is what shows as 免费 in the final check.
        LiveTesting.lectures().addLive(firstAid, "小儿心肺复苏", host, LectureHandlers.SIGN_UP, "0", 300, 1);

        Doctors doctor = Doctors.login("联盟甲");
        Screens.waitForTexts(doctor.main, "城东儿童医院");
        // The units section is itself a RecyclerView held as the item view at POSITION_UNITS.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // the tall screen from Config helps avoid.
        RecyclerView units = (RecyclerView) ((RecyclerView) doctor.main.findViewById(R.id.rv_child_home))
                .findViewHolderForAdapterPosition(HomeAdapter.POSITION_UNITS).itemView;
        // Every child is checked, and each one named like the unit is clicked.
        for (int i = 0; i < units.getChildCount(); i++) {
            if ("城东儿童医院".equals(((TextView) units.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                units.getChildAt(i).performClick();
            }
        }
        Activity unit = Screens.next(5000);
        assertTrue(unit instanceof AllianceUnitActivity);
        Screens.waitForTexts(unit, "城东儿童医院");
        WebView web = (WebView) unit.findViewById(R.id.webView);
        // Robolectric loads no page; the shadow only records the last requested url.
        assertEquals("http://127.0.0.1/unit1", Shadows.shadowOf(web).getLastLoadedUrl());

        unit.findViewById(R.id.main_video_btn).performClick();
        AllianceUnitActivity alliance = (AllianceUnitActivity) unit;
        Screens.waitForTexts(unit, "儿科急救");
        BaseHomeTabFragment tab = null;
        // When more than one fragment matches, the last BaseHomeTabFragment in the manager's list
        // is the one kept.
        for (android.support.v4.app.Fragment f : alliance.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseHomeTabFragment) {
                tab = (BaseHomeTabFragment) f;
            }
        }
        CourseTabsTest.selectPage(tab, "儿科急救");
        Screens.waitForTexts(unit, "小儿心肺复苏", "免费");
        // The unit screen's own pager is expected at index 1 after the course button was pressed.
        assertEquals(1, alliance.viewPager.getCurrentItem());
    }
}
