/*
 * One test seeds three patient questions: two priced 15 with the source "guidance", and one priced
 * 0 with the source "sogou". It opens the grab list and takes each question in turn from its
 * detail screen, through the accept button and the latest dialog's right button. The first is
 * taken, the chat opens, and the server records the taker and a chat service. The second is marked
 * taken by another doctor after its detail screen is already open, so accepting it ends in a
 * refusal toast. The third shows the free label and is taken through the same buttons. The same
 * list activity serves all three.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.norrivia.base.view.PullToRefreshRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.AnswerHandlers;
import localserver.areas.ChatHandlers;
import localserver.areas.PatientHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * 我要抢单 (home's GrabOrdersClickListener): the patients' open quick questions; a question's detail is taken
 * (接单) and the chat opens; one another doctor took meanwhile is refused; a free one (免费义诊) is taken through
 * its own call.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrdersTest {

    @Test
    public void grabQuestionOpensChatUnlessTaken() {
        Doctors me = Doctors.login("苏医生");
        PatientHandlers patients = TestServers.get().area(PatientHandlers.class);
        AnswerHandlers answers = TestServers.get().area(AnswerHandlers.class);
        // addQuestion returns the question whose serviceDetailId is used afterwards to ask the
        // server who took it.
        JsonObject mine = answers.addQuestion(patients.addPatient("患者子", "男", "33", TestServers.newPhone()),
                "guidance", "孩子发烧三天不退", "15");
        JsonObject lost = answers.addQuestion(patients.addPatient("患者丑", "女", "61", TestServers.newPhone()),
                "guidance", "膝盖疼痛上下楼困难", "15");
        // Price "0" from the "sogou" source is the free question checked last.
        JsonObject free = answers.addQuestion(patients.addPatient("患者寅", "男", "8", TestServers.newPhone()),
                "sogou", "咳嗽有痰要吃药吗", "0");

        GrabOrdersListActivity list = Screens.start(new Intent(me.main, GrabOrdersListActivity.class));
        // The pull-to-refresh wrapper holds the real RecyclerView, whose rows are searched by
        // text.
        RecyclerView rows = (RecyclerView) ((PullToRefreshRecyclerView) list.findViewById(R.id.pull_list_view)).getRefreshableView();
        TeamTesting.awaitChildWith(rows, "孩子发烧三天不退").performClick();
        GrabOrderDetailActivity detail = TeamTesting.next(GrabOrderDetailActivity.class);
        detail.findViewById(R.id.btn_accept_order).performClick();
        // The latest dialog's right button goes on with the take started by the accept button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        TeamTesting.nextIntent(ChatActivity.class);
        // The server now names this doctor as the taker, and a chat service exists for the
        // question.
        assertEquals(me.userid, answers.takenBy(mine.get("serviceDetailId").getAsString()));
        assertNotNull(TestServers.get().area(ChatHandlers.class).service(mine.get("serviceDetailId").getAsString()));

        TeamTesting.awaitChildWith(rows, "膝盖疼痛上下楼困难").performClick();
        GrabOrderDetailActivity other = TeamTesting.next(GrabOrderDetailActivity.class);
        // The question is taken elsewhere only after its detail screen has loaded, so the screen
        // still offers it and the server has to refuse.
        answers.takenOnOtherApp(lost.get("serviceDetailId").getAsString(), TeamTesting.doctor("潘医生"));
        other.findViewById(R.id.btn_accept_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        // The refusal arrives as a toast, awaited for up to 10000 ms.
        Screens.idleUntil(() -> "订单已被他人接单".equals(ShadowToast.getTextOfLatestToast()), 10000);

        TeamTesting.awaitChildWith(rows, "咳嗽有痰要吃药吗").performClick();
        GrabOrderDetailActivity freeDetail = TeamTesting.next(GrabOrderDetailActivity.class);
        TextView priceType = (TextView) freeDetail.findViewById(R.id.tv_price_type);
        // Waits for the detail's price label to read the free text, so accept is pressed after the
        // detail data has loaded.
        Screens.idleUntil(() -> "免费义诊".equals(priceType.getText().toString()), 10000);
        freeDetail.findViewById(R.id.btn_accept_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_right).performClick();
        TeamTesting.nextIntent(ChatActivity.class);
        // The free question is recorded as taken by this doctor, just like the paid one.
        assertEquals(me.userid, answers.takenBy(free.get("serviceDetailId").getAsString()));
    }
}
