/*
 * Two tests cover course search. The first seeds category 影像学 under the first top category with
 * one live and two videos, and reaches the search entry from the tab's toolbar. It searches,
 * searches again on the result screen, reopens the entry to use the stored history, and clears it.
 * The second stores five keywords on a 240dp-tall screen, then scrolls the history list to check
 * the recycled rows. The search helper types a keyword and fires the keyboard's search action on
 * whichever screen holds the search field.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import dt.peldenia.com.basemodule.util.FileCacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course tab's search: a keyword lists the courses whose names hold it, the result screen searches again in
 * place, and the keywords are kept as history that the search screen offers and can clear.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CourseSearchTest {

    /**
     * Both the entry screen and the result screen use this helper, since each has a field with
     * this id.
     */
    private static void search(Activity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.lectures_search_edit_text);
        edit.setText(keyword);
        // Sends the IME search action as the keyboard's search key would, which is what starts the
        // search; setting the text alone does not.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchListsMatchingCoursesAndKeepsHistory() {
        String top = LiveTesting.tabCategory(0);
        String category = LiveTesting.courses().addCategory(top, "影像学", null);
        String host = Doctors.otherDoctor("钱讲者");
        // Two of the three course names contain 骨密度, and the third is the control that must not
        // match.
        LiveTesting.lectures().addLive(category, "骨密度讲座", host, LectureHandlers.SIGN_UP, "0", 120, 1);
        LiveTesting.videos().addVideo(category, null, "骨密度测量方法", host, "0");
        LiveTesting.videos().addVideo(category, null, "胸片阅读", host, "0");

        Doctors doctor = Doctors.login("搜索甲");
        doctor.main.findViewById(R.id.main_graduation_btn).performClick();
        // Waits until the home tab has a page titled 影像学, so the toolbar search is pressed on a
        // loaded tab.
        BaseHomeTabFragment tab = CourseTabsTest.tab(doctor.main, BaseHomeTabFragment.TYPE_HOME, "影像学");
        tab.getView().findViewById(R.id.toolbar_search).performClick();
        Activity entry = Screens.next(5000);
        assertTrue(entry instanceof SearchForLiveVideoActivity);

        search(entry, "骨密度");
        final Activity result = Screens.next(5000);
        assertTrue(result instanceof SearchLiveVideoResultActivity);
        // The entry screen finishes when the result screen opens.
        assertTrue(entry.isFinishing());
        Screens.waitForTexts(result, "骨密度讲座", "骨密度测量方法");
        // The absence of 胸片阅读 shows the result screen filters by keyword rather than listing the
        // whole category.
        assertFalse(Screens.visibleTexts(result).contains("胸片阅读"));

        // a second search on the result screen replaces the list
        search(result, "胸片");
        // Both parts are checked together, so the wait ends only once the old results are gone and
        // the new ones are shown.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.visibleTexts(result).contains("胸片阅读")
                        && !Screens.visibleTexts(result).contains("骨密度讲座");
            }
        }, 10000);

        // both keywords are history now; a tap searches again; "clear" empties the stored history
        Activity again = Screens.start(new android.content.Intent(doctor.main, SearchForLiveVideoActivity.class));
        Screens.waitForTexts(again, "骨密度", "胸片");
        // Tapping a history keyword opens a new result screen for it, without typing.
        Screens.click(again, "骨密度");
        Activity third = Screens.next(5000);
        Screens.waitForTexts(third, "骨密度讲座");

        final Activity fourth = Screens.start(new android.content.Intent(doctor.main, SearchForLiveVideoActivity.class));
        fourth.findViewById(R.id.clean_search_lectures).performClick();
        // Read right after the click: the stored history under search_history_list is already the
        // empty list "[]".
        assertEquals("[]", FileCacheUtils.get(fourth, "search_history_list"));
        // The visible rows may update later than the stored history, so their removal is awaited
        // separately.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !Screens.visibleTexts(fourth).contains("骨密度");
            }
        }, 5000);
    }

    /**
     * The short screen lets fewer than five history rows fit, so scrolling has to reuse row views.
     */
    @Test
    @Config(qualifiers = "h240dp")
    public void scrolledHistoryRowsShowTheirOwnKeywords() {
        Doctors doctor = Doctors.login("搜索乙");
        // Each keyword is searched from a fresh entry screen, storing 关键词1 through 关键词5.
        for (int i = 1; i <= 5; i++) {
            search(Screens.start(new Intent(doctor.main, SearchForLiveVideoActivity.class)), "关键词" + i);
        }
        Activity entry = Screens.start(new Intent(doctor.main, SearchForLiveVideoActivity.class));
        ListView list = (ListView) entry.findViewById(R.id.search_lectures_list_view);
        assertTrue(list.getChildCount() < 5);
        // Selecting position 4 scrolls the last keyword into view.
        list.setSelection(4);
        // Lets the list lay out the rows it scrolled to before they are read.
        Screens.idleFor(100);
        // the rows scrolled in reuse the rows scrolled out: each shows its own keyword
        for (int i = 0; i < list.getChildCount(); i++) {
            // Expects the history oldest first, so the row at position p shows 关键词(p+1); for
            // example, with first visible position 2, child 0 must read 关词3.
            assertEquals("关键词" + (list.getFirstVisiblePosition() + i + 1), ((TextView) list.getChildAt(i)).getText().toString());
        }
    }
}
