/*
 * Home-tab tests. Each test publishes banner items, notices or allied units into the
 * ChildHomeHandlers area of the local test server, logs in through StartupTesting so the main
 * activity shows the tab, and waits for the published texts. It then reaches into the home
 * RecyclerView rows by the adapter's position constants through row(). The first test clicks a
 * unit and checks the web-screen intent. The other two tap a row's "more" view and wait for the
 * screen that opens.
 */
package com.peldenia.chcmu.pages.child.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.child.home.section.HomeAdapter;
import com.peldenia.chcmu.pages.child.msg.NotificationListActivity;
import com.peldenia.chcmu.pages.child.unit.PediatricAllianceActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;


import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;
import localserver.areas.ChildHomeHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The home tab (MainActivity page 0): banner news, the notice marquee and the allied units the editors published;
 * "more" opens the notice list and the unit list; a unit without an app opens its web page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Finds the home list in the doctor's main activity and returns the holder bound at the given
     * adapter position. findViewHolderForAdapterPosition gives null for a position that is not
     * laid out, so callers first wait for texts proving the row has drawn.
     */
    private static RecyclerView.ViewHolder row(Doctors doctor, int position) {
        RecyclerView list = (RecyclerView) doctor.main.findViewById(R.id.rv_child_home);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void homeTabShowsPublishedNoticesAndUnits() {
        ChildHomeHandlers home = TestServers.get().area(ChildHomeHandlers.class);
        // A SHOW_NOTICE item goes to the notice marquee and a SHOW_BANNER item to the banner; the
        // URL is each item's link.
        home.publish("春季义诊通知", ChildHomeHandlers.SHOW_NOTICE, "http://127.0.0.1/n1");
        home.publish("儿童营养讲座", ChildHomeHandlers.SHOW_BANNER, "http://127.0.0.1/b1");
        // The last argument is the unit's URL, which must arrive unchanged in the web screen's
        // config below.
        home.addUnit("协作机构", "城南社区卫生中心", "", "http://127.0.0.1/u1");

        Doctors doctor = StartupTesting.login("王医生");
        // Waiting for all three texts makes sure the units row and its inner cells are bound
        // before row() is used.
        Screens.waitForTexts(doctor.main, "城南社区卫生中心", "春季义诊通知", "协作机构");

        // a unit without an app id opens its page on the web
        RecyclerView units = (RecyclerView) row(doctor, HomeAdapter.POSITION_UNITS).itemView;
        // Only laid-out child cells of the inner list are scanned, matched by their tv_name text.
        // If none matches, nothing is clicked, no intent is recorded, and reading its component
        // below fails the test.
        for (int i = 0; i < units.getChildCount(); i++) {
            if ("城南社区卫生中心".equals(((TextView) units.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                units.getChildAt(i).performClick();
            }
        }
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShareWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen receives its URL inside a WebViewConfig parcelable stored under the
        // "webConfig" extra.
        assertEquals("http://127.0.0.1/u1", ((WebViewConfig) web.getParcelableExtra("webConfig")).getUrl());
    }

    @Test
    public void noticeMoreOpensTheNoticeList() {
        TestServers.get().area(ChildHomeHandlers.class).publish("疫苗接种安排", ChildHomeHandlers.SHOW_NOTICE, "http://127.0.0.1/n2");
        Doctors doctor = StartupTesting.login("李医生");
        Screens.waitForTexts(doctor.main, "疫苗接种安排");

        // The notice row's own v_more view is clicked, not the row itself.
        row(doctor, HomeAdapter.POSITION_NOTIFICATION).itemView.findViewById(R.id.v_more).performClick();
        // Screens.next waits, with 5000 as its limit, for the activity the click starts; the
        // instanceof check proves which screen it is.
        Activity list = Screens.next(5000);
        assertTrue(list instanceof NotificationListActivity);
        // The list screen loads its notices itself, so the published title is waited for again
        // there.
        Screens.waitForTexts(list, "疫苗接种安排");
    }

    @Test
    public void unitMoreOpensTheUnitList() {
        TestServers.get().area(ChildHomeHandlers.class).addUnit("协作机构", "城北妇幼保健院", "", "http://127.0.0.1/u2");
        Doctors doctor = StartupTesting.login("赵医生");
        Screens.waitForTexts(doctor.main, "城北妇幼保健院");

        // The units' "more" sits on the POSITION_TITLE row, not on the row that holds the unit
        // cells.
        row(doctor, HomeAdapter.POSITION_TITLE).itemView.findViewById(R.id.v_more).performClick();
        Activity list = Screens.next(5000);
        assertTrue(list instanceof PediatricAllianceActivity);
        Screens.waitForTexts(list, "城北妇幼保健院");
    }
}
