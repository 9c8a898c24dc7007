/*
 * Robolectric tests drive the sign-up detail screen against the local test server. Each test seeds
 * a live through LiveTesting.lectures(), logs a doctor in and opens the detail through
 * openForSignUp, then reads the server's rows to confirm what the clicks did. The free case checks
 * the room that opens, the stored sign-up, the toast and the OK result, then reopens the detail to
 * see the count at one and no duplicate entry. The paid case follows the pay button to
 * OrderPaymentActivity and matches its parcel against the stored order.
 */
package com.norrivia.live.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.peldenia.chcmu.entities.pay.Data;
import com.peldenia.chcmu.pages.pay.OrderPaymentActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.LectureHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A lecture's detail opened for sign-up (as a home notice of a live in sign-up does): a free live signs the
 * doctor up and opens the live room; a paid one shows its price and leads to its order's payment.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailTest {

    /**
     * Starts the detail in sign-up mode from the doctor's main screen and returns the screen built
     * from the intent that call started; the started list is cleared first, so the intent read
     * back comes from this call.
     */
    private static Activity openForSignUp(Doctors doctor, String liveid) {
        Screens.clearStarted();
        LiveDetailActivity.startActivityAsSignUp(doctor.main, liveid);
        return Screens.start(LiveTesting.nextStarted());
    }

    /**
     * Looks for the user id wrapped in quotes inside the JSON text of the signups array, so an id
     * that is only a prefix of another does not match: "u1" is not found in ["u12"].
     */
    private static boolean signedUp(String liveid, String userid) {
        return LiveTesting.lectures().liveRow(liveid).getAsJsonArray("signups").toString().contains("\"" + userid + "\"");
    }

    @Test
    public void freeLiveSignsUpAndOpensTheRoom() {
        String host = Doctors.otherDoctor("王主讲");
        // Price "0" makes this the free case; the same call with "29" in the next test gives the
        // paid one.
        final String live = LiveTesting.lectures().addLive(null, "糖尿病足护理", host, LectureHandlers.SIGN_UP, "0", 90, 1);

        final Doctors doctor = Doctors.login("报名甲");
        Activity detail = openForSignUp(doctor, live);
        // The count reads 0人 before the click, because nobody has signed up yet.
        Screens.waitForTexts(detail, "糖尿病足护理", "0人");
        // Cleared again so that the next intent read is the one the sign-up click starts.
        Screens.clearStarted();
        detail.findViewById(R.id.live_detail_btn_sign_up).performClick();
        Activity room = Screens.start(LiveTesting.nextStarted());
        assertTrue(room instanceof LivePlayActivity);
        assertTrue(signedUp(live, doctor.userid));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您成功报名《糖尿病足护理》"));
        // Once the room is started, the detail finishes itself with RESULT_OK.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(detail).getResultCode());

        // signing up again: the server answers "您已经报名成功" and the room opens all the same
        Activity again = openForSignUp(doctor, live);
        // The count now reads 1人, which is the sign-up from the first click.
        Screens.waitForTexts(again, "糖尿病足护理", "1人");
        Screens.clearStarted();
        again.findViewById(R.id.live_detail_btn_sign_up).performClick();
        assertTrue(Screens.start(LiveTesting.nextStarted()) instanceof LivePlayActivity);
        // The repeated sign-up adds no second entry: the array still holds one.
        assertEquals(1, LiveTesting.lectures().liveRow(live).getAsJsonArray("signups").size());
    }

    @Test
    public void paidLiveLeadsToItsOrder() {
        String host = Doctors.otherDoctor("陈主讲");
        String live = LiveTesting.lectures().addLive(null, "心衰规范化治疗", host, LectureHandlers.SIGN_UP, "29", 90, 1);

        Doctors doctor = Doctors.login("报名乙");
        Activity detail = openForSignUp(doctor, live);
        // A paid live shows its price and the paid sign-up label, and the click goes to
        // live_detail_btn_pay instead of the sign-up button.
        Screens.waitForTexts(detail, "心衰规范化治疗", "¥29", "付费报名");
        Screens.clearStarted();
        detail.findViewById(R.id.live_detail_btn_pay).performClick();
        Intent pay = LiveTesting.nextStarted();
        assertEquals(OrderPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The order data is a parcelable inside the bundle extra, not a direct extra of the
        // intent.
        Data data = pay.getBundleExtra(OrderPaymentActivity.EXTRA_BUNDLE).getParcelable(OrderPaymentActivity.EXTRA_ORDER_PAY_DATA);
        JsonObject order = LiveTesting.lectures().orderOf(doctor.userid, live);
        // The payment screen carries the rid of the order the server created for this doctor and
        // live, and that order stays at status "0" because nothing has been paid.
        assertEquals(order.get("rid").getAsString(), data.getRid());
        assertEquals(live, data.getLiveid());
        assertEquals("0", order.get("status").getAsString());
        // not paid: the doctor is not signed up
        assertTrue(!signedUp(live, doctor.userid));
    }
}
