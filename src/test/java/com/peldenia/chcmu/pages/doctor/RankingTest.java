/*
 * Checks the monthly ranking and its history against orders seeded on the local server. One doctor
 * gets three orders this month. Another gets one this month plus two whose payment time is moved
 * back to last month. The current ranking must therefore put the busier doctor first with "3次".
 * Last month's ranking, reached through the history list, must hold only the second doctor. The
 * past month reaches the ranking screen as a year-month string in the "rid" extra.
 */
package com.peldenia.chcmu.pages.doctor;

import android.content.Intent;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import localserver.areas.OrderHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 排行榜 (the doctor tab's ranking entry): this month's doctors by orders; 往期榜单 lists past months, each
 * opening that month's ranking; a doctor opens their card.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void monthRankingAndPastRankings() {
        Doctors me = Doctors.login("陶医生");
        String busy = TeamTesting.doctor("姜医生");
        String quiet = TeamTesting.doctor("戚医生");
        TeamTesting.service(busy, "specialty", "患者一", "20");
        TeamTesting.service(busy, "phone", "患者二", "20");
        TeamTesting.service(busy, "video", "患者三", "20");
        TeamTesting.service(quiet, "specialty", "患者七", "20");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // Last month as a six-digit year-then-month key. The history row shows it split into year
        // 年 and month 月, and the past ranking screen receives it unchanged.
        String lastMonth = new SimpleDateFormat("yyyyMM").format(last.getTime());
        String paid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(last.getTime());
        OrderHandlers orders = TestServers.get().area(OrderHandlers.class);
        // Setting the payment time one month back moves these two orders out of this month's count
        // and into last month's ranking.
        orders.paidAt(TeamTesting.service(quiet, "video", "患者四", "20").get("servicedetailid").getAsString(), paid);
        orders.paidAt(TeamTesting.service(quiet, "video", "患者五", "20").get("servicedetailid").getAsString(), paid);

        DoctorListRankingListActivity ranking = Screens.start(new Intent(me.main, DoctorListRankingListActivity.class));
        ListView list = (ListView) ranking.findViewById(R.id.ranking_listview);
        int first = TeamTesting.awaitRowWith(list, "姜医生");
        // This doctor has three orders this month (specialty, phone and video), so the row must
        // show "3次".
        assertTrue(TeamTesting.textsOf(list.getAdapter().getView(first, null, list)).contains("3次"));
        // The quieter doctor has only one order this month, so their row must come after the
        // busier doctor's.
        assertTrue(TeamTesting.rowWith(list, "戚医生") > first);
        list.getAdapter().getView(first, null, list).findViewById(R.id.ll_circle_ranking_list_item).performClick();
        TeamTesting.nextIntent(DoctorInfoActivity_.class);

        ranking.getTextViewRight().performClick();
        HistoryRankListActivity history = TeamTesting.next(HistoryRankListActivity.class);
        ListView months = (ListView) history.findViewById(R.id.history_ranklist);
        int row = TeamTesting.awaitRowWith(months, lastMonth.substring(0, 4) + "年" + lastMonth.substring(4) + "月");
        months.performItemClick(months.getAdapter().getView(row, null, months), row, row);
        Intent past = TeamTesting.nextIntent(DoctorListRankingListActivity.class);
        assertEquals(lastMonth, past.getStringExtra("rid"));
        DoctorListRankingListActivity pastRanking = Screens.start(past);
        ListView pastList = (ListView) pastRanking.findViewById(R.id.ranking_listview);
        TeamTesting.awaitRowWith(pastList, "戚医生");
        // The busier doctor had nothing paid last month, so they must be missing from that month's
        // list.
        assertEquals(-1, TeamTesting.rowWith(pastList, "姜医生"));
        // one ranked doctor that month: the title is the month
        assertTrue(Screens.visibleTexts(pastRanking).contains(lastMonth));
    }
}
