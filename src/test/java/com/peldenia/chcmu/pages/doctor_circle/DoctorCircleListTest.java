/*
 * Three checks on the doctor circle list. The first seeds a small circle and one with three extra
 * members; it expects the busier circle's row to show 4 and to open the share web view with a URL
 * ending in that circle's id. The second checks that the share web view's client takes "umeng:"
 * links itself. The third pages through the list with faked pull-up gestures until a page adds no
 * rows, and expects the empty view to stay hidden.
 */
package com.peldenia.chcmu.pages.doctor_circle;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import localserver.areas.TeamHandlers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 医生圈 (the doctor circle's hot-circles entry): the doctors' circles, busiest first; a tap opens the circle's
 * page for sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorCircleListTest {

    @Test
    public void hotCirclesOpenTheirPage() {
        Doctors me = Doctors.login("谢医生");
        TeamHandlers teams = TestServers.get().area(TeamHandlers.class);
        teams.addTeam(TeamTesting.doctor("邹医生"), "小圈子", "1");
        // The leader plus three member doctors give this circle four people, the count its row
        // must show.
        String busy = teams.addTeam(TeamTesting.doctor("喻医生"), "热闹的圈子", "1", TeamTesting.doctor("柏医生"),
                TeamTesting.doctor("水医生"), TeamTesting.doctor("窦医生"));

        DoctorCircleListActivity activity = Screens.start(new Intent(me.main, DoctorCircleListActivity.class));
        // The pull-to-refresh wrapper holds the RecyclerView that carries the rows.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.pull_recycler_view)).getRefreshableView();
        android.view.View row = TeamTesting.awaitChildWith(list, "热闹的圈子");
        // Surrounding the 4 with "|" separators matches it only as a whole text, so a row showing
        // 14 or 40 would not pass.
        assertTrue(TeamTesting.textsOf(row).contains("|4|"));
        row.findViewById(R.id.ll_circle_all).performClick();
        Intent page = TeamTesting.nextIntent(ShareWebViewActivity.class);
        // The circle that opens is identified by the page URL ending in "rid=" followed by its id.
        assertTrue(((dt.peldenia.com.basemodule.base.web.WebViewConfig) page.getParcelableExtra("webConfig")).getUrl().endsWith("rid=" + busy));
    }

    @Test
    public void circlePageKeepsItsAnalyticsLinksInTheApp() {
        Doctors me = Doctors.login("蒋医生");
        ShareWebViewActivity page = Screens.start(ShareWebViewActivity.getStartIntent(me.main,
                new dt.peldenia.com.basemodule.base.web.WebViewConfig().setUrl("http://127.0.0.1/circle")));
        WebView web = (WebView) page.findViewById(dt.peldenia.com.basemodule.R.id.webView);
        // the page's "umeng:" analytics call is handled by the app, not loaded as a page (an error page)
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "umeng:onPageStart?circle"));
    }

    @Test
    public void pullingUpPastTheLastCircleKeepsTheList() {
        Doctors me = Doctors.login("韩医生");
        TestServers.get().area(TeamHandlers.class).addTeam(TeamTesting.doctor("冯医生"), "唯一的圈子", "1");

        final DoctorCircleListActivity activity = Screens.start(new Intent(me.main, DoctorCircleListActivity.class));
        final PullToRefreshRecyclerView refresh = (PullToRefreshRecyclerView) activity.findViewById(R.id.pull_recycler_view);
        RecyclerView list = refresh.getRefreshableView();
        // The first page loads asynchronously, and paging cannot start until the adapter holds
        // some data.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getData().size() > 0;
            }
        }, 10000);
        // pull up at the end of the list, page after page, until the next page is empty
        int shown;
        do {
            shown = activity.adapter.getData().size();
            int page = activity.pageIndex;
            // Scrolling to the last row and laying the list out at a fixed 1080 by 1920 size puts
            // the list at its end before the gesture arrives.
            list.scrollToPosition(shown - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            long t = SystemClock.uptimeMillis();
            // A press at y 400, then moves to 390 and 100, make an upward drag of 300 pixels,
            // which is the pull-up that asks for the next page.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 390, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
            // Each gesture must advance pageIndex by exactly one, including the last one, which
            // brings back no rows.
            assertEquals(page + 1, activity.pageIndex);
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // The wait ends when the wrapper's third child has shrunk back to zero height,
                    // so the next drag starts from a settled view.
                    return refresh.getChildAt(2).getLayoutParams().height == 0;
                }
            }, 5000);
        } while (activity.adapter.getData().size() > shown);
        // An empty final page must not replace the rows already shown with the empty layout.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_layout).getVisibility());
    }
}
