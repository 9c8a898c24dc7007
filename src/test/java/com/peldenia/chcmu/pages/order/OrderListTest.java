package com.peldenia.chcmu.pages.order;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.userspace.OrderDetailNewActivity;
import com.peldenia.chcmu.pages.userspace.OrderFormActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.ChatHandlers;

import static org.junit.Assert.assertEquals;

/**
 * 我的订单 (workbench item norrivia://myOrder): orders in progress, completed and charged back; a tap opens the
 * order's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Test
    public void ordersByStateOpenDetail() {
        Doctors me = Doctors.login("韩医生");
        String progress = TeamTesting.service(me.userid, "specialty", "患者甲", "50").get("orderid").getAsString();
        String done = TeamTesting.service(me.userid, "phone", "患者乙", "80").get("servicedetailid").getAsString();
        TestServers.get().area(ChatHandlers.class).patientEnds(done);

        OrderFormActivity activity = TeamTesting.openLink(me.main, "norrivia://myOrder");
        ListView inProgress = list(activity, ProgressOrderFragment.class);
        int row = TeamTesting.awaitRowWith(inProgress, "患者甲");
        assertEquals(-1, TeamTesting.rowWith(inProgress, "患者乙"));

        ListView completed = list(activity, CompletionOrderFragment.class);
        TeamTesting.awaitRowWith(completed, "患者乙");
        assertEquals(-1, TeamTesting.rowWith(completed, "患者甲"));
        CompletionOrderFragment completion = (CompletionOrderFragment) find(activity, CompletionOrderFragment.class);
        assertEquals(String.format(activity.getString(R.string.moneys), "80"), completion.moneyText.getText().toString());

        inProgress.performItemClick(inProgress.getAdapter().getView(row, null, inProgress), row, 0);
        assertEquals(progress, TeamTesting.nextIntent(OrderDetailNewActivity.class).getStringExtra("rid"));
    }

    private static ListView list(OrderFormActivity activity, Class<? extends Fragment> type) {
        Screens.idleUntil(() -> find(activity, type) != null, 10000);
        return (ListView) ((com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView)
                find(activity, type).getView().findViewById(R.id.orderform_listView)).getRefreshableView();
    }

    private static Fragment find(OrderFormActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f;
            }
        }
        return null;
    }
}
