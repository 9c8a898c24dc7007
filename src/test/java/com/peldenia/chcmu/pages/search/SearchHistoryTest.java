/*
 * Opens the doctor search screen three times through its implicit action and checks that a search
 * is returned as the result, offered again as history, and gone after clearing. History outlives
 * each screen, so every open sees what the previous one stored or cleared.
 */
package com.peldenia.chcmu.pages.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The doctor search box with its history (the consultation's invite screen asks for it with the action
 * com.norrivia.SEARCH_DOCTOR): a typed search is returned and kept; next time it is offered; clearing forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        // Called only to set up the test server; the returned handle is not needed here.
        TestServers.get();
    }

    private static SearchDoctorActivity open() {
        // The action is resolved within the app's own package, and EXTRA_CODE starts empty.
        Intent ask = new Intent("com.norrivia.SEARCH_DOCTOR").putExtra(SearchDoctorActivity.EXTRA_CODE, "")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Screens.startResolved(ask);
    }

    private static String result(Activity screen) {
        // Fails unless the screen set RESULT_OK; the search text comes back under the same
        // EXTRA_CODE key used to open it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        return Shadows.shadowOf(screen).getResultIntent().getStringExtra(SearchDoctorActivity.EXTRA_CODE);
    }

    @Test
    public void searchIsReturnedAndRemembered() {
        final SearchDoctorActivity search = open();
        ((EditText) search.findViewById(R.id.discover_search_content)).setText("李医生");
        search.findViewById(R.id.search_text).performClick();
        assertEquals("李医生", result(search));

        final SearchDoctorActivity again = open();
        Screens.idleUntil(() -> Screens.visibleTexts(again).contains("李医生"), 5000);
        Screens.click(again, "李医生");
        assertEquals("李医生", result(again));

        SearchDoctorActivity third = open();
        Screens.waitForTexts(third, "李医生");
        third.findViewById(R.id.tv_clear_search_history).performClick();
        Screens.idleUntil(StartupTesting.TRUE, 200);
        assertFalse(Screens.visibleTexts(third).contains("李医生"));
        // A fresh screen shows that the clearing was stored, not only removed from the displayed
        // list.
        assertFalse(Screens.visibleTexts(open()).contains("李医生"));
    }
}
