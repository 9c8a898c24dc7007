/*
 * The helpers find a course tab fragment and drive its pages; the other course tests reuse them.
 * tab polls MainActivity's fragments until one with the wanted type argument has a page with the
 * wanted title. pageOf searches the pager adapter's titles, and selectPage taps the matching tab
 * in the strip, whose tab indexes match the pager's pages. The test builds 外科学 with sub-categories
 * 普外 and 骨科, puts a live and a two-episode series in 普外 and a priced video in 骨科, checks the
 * page's rows, and then narrows the list with 骨科.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertFalse;

/**
 * Main tabs 1 and 2: the course categories the editors published become the tab's pages; a page lists the
 * courses of its category (price, episodes, live badge); the sub-category strip narrows the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseTabsTest {

    /** The course tab (type 1 or 2) that MainActivity holds, once its categories have come. */
    static BaseHomeTabFragment tab(final MainActivity main, final int type, final String page) {
        // A one-element array so the anonymous Callable can hand its find back to the enclosing
        // method.
        final BaseHomeTabFragment[] found = new BaseHomeTabFragment[1];
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    // When more than one fragment matches, the last one in the manager's list
                    // wins.
                    if (f instanceof BaseHomeTabFragment && f.getArguments().getInt("type") == type) {
                        found[0] = (BaseHomeTabFragment) f;
                    }
                }
                // Waiting for the page title as well means the tab's categories have arrived, not
                // only the fragment.
                return found[0] != null && pageOf(found[0], page) >= 0;
            }
        }, 10000);
        return found[0];
    }

    /**
     * Returns the first index whose title matches, or -1; String.valueOf turns a null title into
     * "null".
     */
    static int pageOf(BaseHomeTabFragment tab, String page) {
        for (int i = 0; i < tab.pagerAdapter.getCount(); i++) {
            if (page.equals(String.valueOf(tab.pagerAdapter.getPageTitle(i)))) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the page's tab in the tab strip. */
    static void selectPage(BaseHomeTabFragment tab, String page) {
        TabLayout tabs = (TabLayout) tab.getView().findViewById(R.id.tab_layout);
        // The tab index used is the page index that pageOf found in the pager adapter.
        tabs.getTabAt(pageOf(tab, page)).select();
    }

    @Test
    public void tabListsCoursesOfItsCategories() {
        String top = LiveTesting.tabCategory(0);
        String surgery = LiveTesting.courses().addCategory(top, "外科学", null);
        String general = LiveTesting.courses().addCategory(surgery, "普外", null);
        String bone = LiveTesting.courses().addCategory(surgery, "骨科", null);
        String host = Doctors.otherDoctor("孙讲者");
        LiveTesting.lectures().addLive(general, "阑尾炎手术直播", host, LectureHandlers.SIGN_UP, "0", 180, 1);
        LiveTesting.videos().addVideo(bone, null, "骨折复位讲解", host, "9.9");
        // The series sits in 普外 and gets two episodes below, which the page shows as 更新到第2集.
        String series = LiveTesting.videos().addSeries(general, "普外基础系列", "普外入门");
        LiveTesting.videos().addVideo(null, series, "第一讲", host, "0");
        LiveTesting.videos().addVideo(null, series, "第二讲", host, "0");

        Doctors doctor = Doctors.login("课程甲");
        doctor.main.findViewById(R.id.main_graduation_btn).performClick();
        BaseHomeTabFragment tab = tab(doctor.main, BaseHomeTabFragment.TYPE_HOME, "外科学");
        selectPage(tab, "外科学");
        Screens.waitForTexts(doctor.main, "阑尾炎手术直播", "免费", "距离开播3小时", "骨折复位讲解", "9.9元",
                "普外基础系列", "更新到第2集", "孙讲者 " + "主任医师");

        // the strip of the page's sub-categories: 骨科 leaves only its own course
        Screens.click(doctor.main, "骨科");
        // The wait on the live leaving the list is what confirms the 骨科 filter has applied.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.visibleTexts(doctor.main).contains("阑尾炎手术直播");
            }
        }, 10000);
        Screens.waitForTexts(doctor.main, "骨折复位讲解");
        // The 普外 series is gone too, so the filter removes whole sub-categories, not single rows.
        assertFalse(Screens.visibleTexts(doctor.main).contains("普外基础系列"));
    }
}
