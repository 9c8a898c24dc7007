package com.peldenia.chcmu.pages;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.login.GuideActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import dt.peldenia.com.basemodule.util.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: five tabs over a pager, the first-run guide on the first tab change, back keeps the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() {
        TestServers.get();
    }

    @Test
    public void tabsSwitchPagesAndTheGuideShowsOnce() {
        MainActivity main = Doctors.login("主页甲").main;
        // The first tab check after login brings the guide; it records itself as seen and stays until tapped.
        Intent guide = StartupTesting.nextIntent(5000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity shown = Screens.start(guide);
        assertFalse(shown.isFinishing());
        assertFalse(PrefUtils.getBoolean(main, "isFirstRun_guide", true));
        shown.findViewById(R.id.gui_main).performClick();
        assertTrue(shown.isFinishing());
        Screens.clearStarted();

        ViewPager pager = (ViewPager) main.findViewById(R.id.container_fragment);
        int[] tabs = {R.id.main_graduation_btn, R.id.main_continue_btn, R.id.main_course_btn, R.id.main_user_space_btn,
                R.id.main_home_btn};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Screens.idleUntil(StartupTesting.TRUE, 1000);
            assertEquals(pages[i], pager.getCurrentItem());
        }
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The workbench page shows its items.
        main.findViewById(R.id.main_user_space_btn).performClick();
        Screens.idleUntil(StartupTesting.TRUE, 1000);
        assertTrue(Screens.visibleTexts(main).contains("系统设置"));
        // Paging checks the tab that belongs to the page.
        pager.setCurrentItem(3);
        Screens.idleUntil(StartupTesting.TRUE, 1000);
        assertTrue(((RadioButton) main.findViewById(R.id.main_course_btn)).isChecked());

        // Back sends the app to the background; the main screen stays.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }
}
