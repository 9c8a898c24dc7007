/*
 * Drives one paid-video order through the payment screen against the local test server and checks
 * that the app's result follows the server, not the client's answer. The test creates a video and,
 * through VideoDao, an order whose id ties the screen to the server's payment records. It submits
 * once with the default method, switches to WeChat, and sends two identical WeChat answers on the
 * RxBus, marking the order paid on the platform side only between them. Reflection helpers read
 * the presenter's model to learn when the app is listening, and result unpacks the parcel each
 * OrderResultActivity intent carries.
 */
package com.peldenia.chcmu.pages.pay;

import android.content.Intent;
import android.widget.TextView;

import com.norrivia.base.app.RxBus;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.entity.VideoOrderInfo;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pay.comm.PayResultResponse;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TeamTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.wxapi.WxRespHolder;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.areas.PayHandlers;
import localserver.areas.VideoHandlers;

import static org.junit.Assert.assertEquals;

/**
 * 订单支付 (a paid video's norrivia://orderpayment link): the order shows; Alipay (not installed here) leaves it
 * unpaid; a WeChat answer "paid" is checked with the server, which confirms only what the payment platform reported.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    @Test
    public void payVideoOrderOnlyWhenPlatformConfirms() {
        Doctors me = Doctors.login("鲁医生");
        String video = TestServers.get().area(VideoHandlers.class).addVideo("", "", "心电图精讲", TeamTesting.doctor("韦医生"), "30");
        // A one-slot array lets the subscriber lambda store the order, because a lambda can only
        // capture effectively final locals; the wait below polls until the slot is filled.
        final VideoOrderInfo[] order = new VideoOrderInfo[1];
        VideoDao.prepareSignUpVideo(video).subscribe(info -> order[0] = info);
        Screens.idleUntil(() -> order[0] != null, 10000);
        String rid = order[0].getOrderid();
        PayHandlers pay = TestServers.get().area(PayHandlers.class);

        OrderPaymentActivity activity = Screens.openLink(me.main,
                "norrivia://orderpayment?rid=" + rid + "&video_id=" + video + "&order_type=2");
        final TextView title = (TextView) activity.findViewById(R.id.tv_order_title);
        Screens.idleUntil(() -> "心电图精讲".equals(title.getText().toString()), 10000);
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_order_price)).getText().toString());

        activity.findViewById(R.id.tv_pay_submit).performClick();
        Intent failed = TeamTesting.nextIntent(OrderResultActivity.class);
        assertEquals(PayResultResponse.PayResult.fail, result(failed).getPayResult());
        // The server still reports "0" for this order, so the failed attempt changed nothing
        // there.
        assertEquals("0", pay.status(rid));

        activity.findViewById(R.id.payment_order_weix).performClick();
        activity.findViewById(R.id.tv_pay_submit).performClick();
        // Waiting first for the weipay request and then for the listener keeps the answer below
        // from being sent before the app can receive it.
        Screens.idleUntil(() -> pay.payRequests(rid).contains("weipay"), 10000);
        Screens.idleUntil(() -> waitsForWeChat(activity), 10000);
        // errCode 0 is sent here and again below, and only the platformPaid call between them
        // differs, so the switch from fail to success comes from the server's check.
        RxBus.getDefault().send(answer(0));
        assertEquals(PayResultResponse.PayResult.fail, result(TeamTesting.nextIntent(OrderResultActivity.class)).getPayResult());

        pay.platformPaid(rid);
        RxBus.getDefault().send(answer(0));
        assertEquals(PayResultResponse.PayResult.success, result(TeamTesting.nextIntent(OrderResultActivity.class)).getPayResult());
        TeamTesting.awaitFinish(activity);
    }

    /** Whether the app has handed the payment to WeChat and now listens for its answer (its PayModel holds the listener). */
    private static boolean waitsForWeChat(OrderPaymentActivity activity) throws Exception {
        Object model = field(field(activity, "presenter"), "mModel");
        return field(model, "mWxPayListener") != null;
    }

    /**
     * getDeclaredField sees only fields declared by the runtime class itself, so a field inherited
     * from a superclass, or a renamed one, throws NoSuchFieldException and fails the test.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What the WeChat client answers the app (through its WXPayEntryActivity) for a payment. */
    private static WxRespHolder answer(int errCode) {
        WxRespHolder holder = new WxRespHolder();
        holder.resp = new BaseResp();
        holder.resp.errCode = errCode;
        return holder;
    }

    /**
     * Expects a bundle under "BUNDLE"; without one getBundleExtra returns null and this throws.
     */
    private static PayResultResponse result(Intent intent) {
        return intent.getBundleExtra("BUNDLE").getParcelable(OrderResultActivity.EXTRA_PAYRESULT_RESPONSE);
    }
}
