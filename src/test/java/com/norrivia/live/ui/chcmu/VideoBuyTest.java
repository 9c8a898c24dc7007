/*
 * Tests buying a paid video in VideoActivity, with the wallet seeded on the test server's
 * AccountBalanceHandlers area. openWalletDialog takes the flow from the trial label through the
 * price dialog to the wallet dialog. enterPassword reads the activity's private menuWindow by
 * reflection to reach the pay-password box. In the first test the last setWallet flag is true and
 * no password box is used; the test checks the toast, the buyer entry, the reduced balance and an
 * order at status 1. In the second test the flag is false: a wrong password leaves the balance and
 * the purchase untouched, and the right one, typed into a new box, pays.
 */
package com.norrivia.live.ui.chcmu;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import localserver.areas.AccountBalanceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Buying a paid video from the wallet: the trial's "buy" label, the price dialog, the wallet dialog; the server
 * takes the price from the real balance and the video is bought; the pay password is checked unless small
 * payments are password-free.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoBuyTest {

    /**
     * Gives these tests access to the wallet area of the shared test server.
     */
    public static AccountBalanceHandlers wallets() {
        return TestServers.get().area(AccountBalanceHandlers.class);
    }

    /** From the trial label through the price dialog to the wallet dialog; returns the wallet dialog. */
    public static Dialog openWalletDialog(VideoActivity activity) {
        activity.findViewById(R.id.media_controller_bottom_free_label).performClick();
        // The first dialog is the price dialog, and its sure button leads on to the wallet dialog.
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.sure).performClick();
        // The latest dialog stays the price dialog until the wallet dialog opens, so the wait
        // needs a different dialog that is showing.
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    static boolean bought(String video, String userid) {
        // Looks for the quoted user id in the video's buyers array, so a prefix of another id does
        // not match.
        return LiveTesting.videos().videoRow(video).getAsJsonArray("buyers").toString().contains("\"" + userid + "\"");
    }

    @Test
    public void paidVideoIsBoughtFromTheBalance() {
        String teacher = Doctors.otherDoctor("曹讲者");
        String video = LiveTesting.videos().addVideo(null, null, "骨科查体", teacher, "9.9");
        Doctors doctor = Doctors.login("购买甲");
        // Balance 50, pay password 123456 and flag true, so the 9.9 payment goes through without a
        // password box.
        wallets().setWallet(doctor.userid, "50", "123456", true);

        VideoActivity activity = VideoWatchTest.open(doctor, video);
        Screens.waitForTexts(activity, "骨科查体");
        Dialog wallet = openWalletDialog(activity);
        // The wallet dialog shows the balance the server holds.
        assertTrue(Screens.textView(wallet.getWindow().getDecorView(), "我的钱包(剩余¥50)") != null);
        wallet.findViewById(R.id.sure).performClick();
        Screens.idleUntil(() -> "购买成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        assertTrue(bought(video, doctor.userid));
        // 50 − 9.9 = 40.1, taken by the server from the stored balance.
        assertEquals("40.1", wallets().wallet(doctor.userid).get("balance").getAsString());
        JsonObject order = LiveTesting.lectures().orderOf(doctor.userid, video);
        // After payment the order is at status 1, whereas the unpaid order in LiveDetailTest stays
        // at 0.
        assertEquals("1", order.get("status").getAsString());
    }

    @Test
    public void passwordIsCheckedBeforePaying() throws Exception {
        String teacher = Doctors.otherDoctor("袁讲者");
        String video = LiveTesting.videos().addVideo(null, null, "脊柱外科进展", teacher, "20");
        Doctors doctor = Doctors.login("购买乙");
        // With flag false, the 20 payment asks for the password 654321.
        wallets().setWallet(doctor.userid, "100", "654321", false);

        VideoActivity activity = VideoWatchTest.open(doctor, video);
        Screens.waitForTexts(activity, "脊柱外科进展");
        openWalletDialog(activity).findViewById(R.id.sure).performClick();

        // With no earlier box passed, any showing box is taken.
        PopupWindow box = enterPassword(activity, null, "111111");
        Screens.idleUntil(() -> "支付密码错误,请重新输入".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        // A wrong password takes nothing: the balance stays at 100 and the video is not bought.
        assertEquals("100", wallets().wallet(doctor.userid).get("balance").getAsString());
        assertTrue(!bought(video, doctor.userid));

        // Passing the first box makes the helper wait for the new box that opens after the wrong
        // password.
        enterPassword(activity, box, "654321");
        Screens.idleUntil(() -> "购买成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        // 100 − 20 = 80.
        assertEquals("80", wallets().wallet(doctor.userid).get("balance").getAsString());
        assertTrue(bought(video, doctor.userid));
    }

    /** Waits for a password box other than the one before (it opens anew after a wrong password) and confirms the password in it. */
    static PopupWindow enterPassword(VideoActivity activity, PopupWindow before, String password) throws Exception {
        // menuWindow is private in VideoActivity, so it is read by reflection on each poll,
        // because the field holds a new box after a wrong password.
        java.lang.reflect.Field field = VideoActivity.class.getDeclaredField("menuWindow");
        field.setAccessible(true);
        // The poll accepts only a showing box that is not the one passed in; when before is null,
        // any showing box passes.
        Screens.idleUntil(() -> field.get(activity) != null && field.get(activity) != before
                && ((PopupWindow) field.get(activity)).isShowing(), 10000);
        PopupWindow box = (PopupWindow) field.get(activity);
        ((EditText) box.getContentView().findViewById(R.id.pop_password_text)).setText(password);
        box.getContentView().findViewById(R.id.pop_password_confirm).performClick();
        return box;
    }
}
