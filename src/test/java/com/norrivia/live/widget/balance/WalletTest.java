/*
 * Both tests give a logged-in doctor a priced video and a wallet in a chosen state, then go
 * through walletHint. That helper opens the video, waits for the trial state, opens the wallet
 * dialog, taps the hint the wallet's state produces, and hands back the screen the tap started.
 * The first test drives that screen through an Alipay recharge and checks the stored recharge and
 * balance. The second sets a pay password, first with mismatched entries and then with matching
 * ones, and checks the password stored for the doctor.
 */
package com.norrivia.live.widget.balance;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.norrivia.live.R;
import com.norrivia.live.ui.chcmu.VideoActivity;
import com.norrivia.live.ui.chcmu.VideoBuyTest;
import com.norrivia.live.ui.chcmu.VideoWatchTest;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The wallet, reached from a video's wallet dialog: too little balance leads to the recharge (Alipay answers
 * unpaid, so nothing is credited); no pay password leads to setting one with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalletTest {

    /** Opens the video, its price dialog and its wallet dialog; taps the wallet dialog's hint; returns the screen it opens. */
    static Activity walletHint(Doctors doctor, String video, String hint) {
        // VideoWatchTest's helper logs nothing in; it takes the already logged-in doctor and the
        // video id returned by addVideo.
        VideoActivity activity = VideoWatchTest.open(doctor, video);
        // The wallet dialog is opened only after the player's free-label view exists, polling for
        // up to 10000 ms.
        Screens.idleUntil(() -> activity.findViewById(R.id.media_controller_bottom_free_label) != null, 10000);
        // The trial text shows the video is still unbought, which is the state the wallet dialog
        // is reached from here.
        Screens.waitForTexts(activity, "试看3分钟，购买后观看完整视频");
        Dialog wallet = VideoBuyTest.openWalletDialog(activity);
        // A dialog has its own window, so the hint is looked up in the dialog's decor view rather
        // than in the activity.
        Screens.textView(wallet.getWindow().getDecorView(), hint).performClick();
        // The intent the tap started is turned into a running activity so the caller can click
        // through it.
        return Screens.start(LiveTesting.nextStarted());
    }

    /**
     * The wallet holds 5 against a price of 30, so the dialog shows the too-little-balance hint.
     */
    @Test
    public void tooLittleBalanceLeadsToARechargeThatStaysUnpaid() {
        String video = LiveTesting.videos().addVideo(null, null, "心肺听诊", Doctors.otherDoctor("任讲者"), "30");
        Doctors doctor = Doctors.login("充值甲");
        // Balance 5 with a pay password given; the second test passes null there to reach the
        // other hint.
        VideoBuyTest.wallets().setWallet(doctor.userid, "5", "123456", false);

        Activity recharge = walletHint(doctor, video, "*钱包余额不足，请先点击充值");
        assertTrue(recharge instanceof MyWalletRechargeActivity);
        recharge.findViewById(R.id.btn2).performClick();
        recharge.findViewById(R.id.payment_order_zfb).performClick();
        recharge.findViewById(R.id.payment_order_buy).performClick();
        // Waits up to 10000 ms for the failure toast, because the payment result arrives
        // asynchronously.
        Screens.idleUntil(() -> "支付失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        List<JsonObject> recharges = VideoBuyTest.wallets().recharges(doctor.userid);
        // Exactly one recharge is recorded, for 30.00 with status "0", while the balance stays at
        // 5.
        assertEquals(1, recharges.size());
        assertEquals("30.00", recharges.get(0).get("amount").getAsString());
        assertEquals("0", recharges.get(0).get("status").getAsString());
        assertEquals("5", VideoBuyTest.wallets().wallet(doctor.userid).get("balance").getAsString());
        // After the failed payment, the recharge screen stays open for another try.
        assertTrue(!recharge.isFinishing());
    }

    @Test
    public void noPayPasswordLeadsToSettingOne() {
        // Price 8 against a balance of 20 is enough, so the only hint left is the one for the
        // missing pay password.
        String video = LiveTesting.videos().addVideo(null, null, "眼底检查", Doctors.otherDoctor("鲁讲者"), "8");
        Doctors doctor = Doctors.login("密码甲");
        VideoBuyTest.wallets().setWallet(doctor.userid, "20", null, false);

        Activity setup = walletHint(doctor, video, "*您还未设置支付密码，请到工作台>我的钱包进行设置");
        assertTrue(setup instanceof PWSetupActivity);
        ((EditText) setup.findViewById(R.id.pw_setup_phone)).setText(doctor.phone);
        // Waits until the server has issued a code for the phone and the sent toast has shown, so
        // the code read next is not null.
        setup.findViewById(R.id.pw_setup_get_code).performClick();
        Screens.idleUntil(() -> TestServers.get().smsCode(doctor.phone) != null
                && "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 10000);
        ((EditText) setup.findViewById(R.id.pw_setup_code)).setText(TestServers.get().smsCode(doctor.phone));
        ((EditText) setup.findViewById(R.id.pw_setup_password)).setText("246810");
        ((EditText) setup.findViewById(R.id.pw_setup_password_again)).setText("246811");
        setup.findViewById(R.id.pw_setup_submit).performClick();
        // The mismatch is refused at once with a toast, so no wait is needed before the assertion.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) setup.findViewById(R.id.pw_setup_password_again)).setText("246810");
        setup.findViewById(R.id.pw_setup_submit).performClick();
        // On success the setup screen finishes itself, and the toast and stored password are
        // checked after that.
        Screens.idleUntil(() -> setup.isFinishing(), 10000);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("246810", VideoBuyTest.wallets().wallet(doctor.userid).get("paypwd").getAsString());
    }
}
