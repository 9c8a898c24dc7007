/*
 * Checks the system settings screens, and the password reset started from the login screen,
 * against a local server. Results are read from toasts, started screens, web view URLs and server
 * tables. Each test either seeds the server through its handler areas or logs a doctor in, opens
 * settings from its link, clicks rows by their label and takes each started screen with
 * StartupTesting.next, whose cast fails if another screen opened. Refusals made on the screen are
 * read at once from the latest toast, while server replies are awaited with waitForToast or by
 * polling.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.pages.login.LoginActivity;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;
import com.peldenia.chcmu.pages.login.NavigationActivity;
import com.peldenia.chcmu.pages.login.RegistMZXYActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * System settings (norrivia://systemSetting from the workbench): change password, forgot password, feedback,
 * about (H5 pages, agreement, welcome guide), clear cache, message settings, certification, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    private static SettingListActivity openSettings() {
        return Screens.openLink("norrivia://systemSetting");
    }

    @Test
    public void changePassword() {
        Doctors doctor = StartupTesting.login("改密医生");
        // Sets a known stored password, the MD5 of oldpass1, so the old-password field can be made
        // right or wrong on purpose.
        servers.area(AccountHandlers.class).setPassword(doctor.phone, Md5Utils.MD5("oldpass1"));
        SettingListActivity settings = openSettings();
        Screens.click(settings, "修改密码");
        ChangePasswordActivity change = (ChangePasswordActivity) StartupTesting.next(5000);
        ((EditText) change.findViewById(R.id.old_edit)).setText("oldpass1");
        ((EditText) change.findViewById(R.id.new_edit)).setText("newpass2");
        ((EditText) change.findViewById(R.id.sure_edit)).setText("newpass3");
        change.findViewById(R.id.text_right).performClick();
        // The new password and its confirmation differ, newpass2 against newpass3, so the screen
        // refuses before the server is asked and the toast is there at once.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.old_edit)).setText("wrongpw1");
        ((EditText) change.findViewById(R.id.sure_edit)).setText("newpass2");
        change.findViewById(R.id.text_right).performClick();
        // A wrong old password with matching new ones passes the screen's own check and is refused
        // by the server, so the toast is awaited and the screen stays open.
        Screens.waitForToast("原密码错误");
        assertFalse(change.isFinishing());

        ((EditText) change.findViewById(R.id.old_edit)).setText("oldpass1");
        change.findViewById(R.id.text_right).performClick();
        Screens.waitForToast("修改成功");
        assertTrue(change.isFinishing());
        // The server stores the MD5 of the new password; equalsIgnoreCase lets the hex digits
        // differ in letter case.
        assertTrue(Md5Utils.MD5("newpass2").equalsIgnoreCase(servers.store().accountByPhone(doctor.phone).password));
    }

    @Test
    public void forgotPassword() {
        final String phone = TestServers.newPhone();
        // The doctor exists only on the server, tied to a new hospital, and nobody is logged in,
        // so the login screen is built directly.
        String hospital = servers.area(CatalogueHandlers.class).addHospital("忘记密码医院", "1", "1");
        servers.area(AccountHandlers.class).addDoctor(phone, "忘密医生", hospital);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        SettingUpdatePassWordShow check = (SettingUpdatePassWordShow) StartupTesting.next(5000);
        ((EditText) check.findViewById(R.id.edit_phone)).setText(phone);
        check.findViewById(R.id.getYZM).performClick();
        // Polls until the server has recorded a code for the phone, which shows that the request
        // arrived.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return servers.smsCode(phone) != null;
            }
        }, 5000);
        String code = servers.smsCode(phone);
        ((EditText) check.findViewById(R.id.edit_code)).setText(code.equals("000000") ? "111111" : "000000");
        check.findViewById(R.id.goToSetPassWord).performClick();
        Screens.waitForToast("验证码错误");
        ((EditText) check.findViewById(R.id.edit_code)).setText(code);
        check.findViewById(R.id.goToSetPassWord).performClick();
        SettingSetPassWordShow reset = (SettingSetPassWordShow) StartupTesting.next(5000);
        ((EditText) reset.findViewById(R.id.input_new_pwd)).setText("fresh123");
        ((EditText) reset.findViewById(R.id.input_new_pwd_again)).setText("fresh123");
        reset.findViewById(R.id.text_right).performClick();
        Screens.waitForToast("修改成功");
        // After the reset, the stored password is the MD5 of fresh123.
        assertTrue(Md5Utils.MD5("fresh123").equalsIgnoreCase(servers.store().accountByPhone(phone).password));
    }

    @Test
    public void feedbackAboutAndCache() {
        final Doctors doctor = StartupTesting.login("反馈医生");
        final SettingListActivity settings = openSettings();

        Screens.click(settings, "意见反馈");
        SettingOpinionShow feedback = (SettingOpinionShow) StartupTesting.next(5000);
        feedback.findViewById(R.id.feedback_sennd).performClick();
        // Sending an empty form is refused on the screen, with the toast shown at once.
        assertEquals("请填写完整的建议!", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_Content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.feedback_Pohne)).setText("13700000000");
        feedback.findViewById(R.id.feedback_sennd).performClick();
        Screens.waitForToast("提交成功");
        // Exactly one stored row must match the doctor's userid, the text and the doctor's own
        // phone as cellphone, not the typed 13700000000.
        assertEquals(1, servers.store().table(UserspaceHandlers.FEEDBACK).where(row ->
                doctor.userid.equals(row.get("userid").getAsString())
                        && "希望增加夜间模式".equals(row.get("content").getAsString())
                        && doctor.phone.equals(row.get("cellphone").getAsString())).size());

        Screens.click(settings, "关于我们");
        SettingAboutWeShow about = (SettingAboutWeShow) StartupTesting.next(5000);
        Screens.click(about, "常见问题");
        UserWebViewActivity faq = (UserWebViewActivity) StartupTesting.next(5000);
        String url = Shadows.shadowOf((WebView) faq.findViewById(R.id.userspace_Webview)).getLastLoadedUrl();
        // The FAQ page must load from the API host's msite path; the assertion's message shows the
        // actual URL when the check fails.
        assertTrue(url, url.startsWith(servers.apiUrl() + "msite") && url.endsWith("/static/view/embedded/dt_faq.html"));
        Screens.click(about, "功能介绍");
        UserWebViewActivity intro = (UserWebViewActivity) StartupTesting.next(5000);
        url = Shadows.shadowOf((WebView) intro.findViewById(R.id.userspace_Webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/static/view/embedded/dt_func.html"));
        Screens.click(about, "用户协议");
        RegistMZXYActivity agreement = (RegistMZXYActivity) StartupTesting.next(5000);
        assertTrue(Screens.visibleTexts(agreement).contains("用户协议"));
        // The welcome guide again; at its end it closes instead of opening the login screen.
        Screens.click(about, "欢迎页");
        NavigationActivity welcome = (NavigationActivity) StartupTesting.next(5000);
        // Forgets the screens started so far, so that a null startedScreen after the click shows
        // the guide opened nothing.
        Screens.clearStarted();
        welcome.onClick(null);
        assertTrue(welcome.isFinishing());
        assertNull(StartupTesting.startedScreen());

        Screens.click(settings, "清除缓存");
        // Confirms the clearing in the dialog; the size label is then polled until it reads 0.0MB.
        Screens.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0.0MB".equals(((TextView) settings.findViewById(R.id.setting_clear_cache_size)).getText().toString());
            }
        }, 5000);
        assertEquals("缓存已经清空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOut() {
        StartupTesting.login("退出医生");
        SettingListActivity settings = openSettings();
        Screens.click(settings, "消息设置");
        assertTrue(StartupTesting.next(5000) instanceof SettingInfoShow);
        Screens.click(settings, "医生认证");
        // The certification row's intent is only resolved to a class name; that screen is not
        // started here.
        assertEquals("com.peldenia.chcmu.pages.login.DoctorIdentifyActivity",
                Screens.resolve(StartupTesting.nextIntent(5000)));
        Screens.click(settings, "退出登录");
        assertTrue(StartupTesting.next(5000) instanceof LoginAndRegisterActivity);
        // After logging out, UserManager holds no user.
        assertNull(UserManager.getInstance().getUser());
    }
}
