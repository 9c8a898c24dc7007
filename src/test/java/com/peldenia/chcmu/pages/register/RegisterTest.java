/*
 * Walks the registration screen opened from the login screen and checks what reaches the local
 * test server. The phone and code helpers each wait until the screen has reacted, either accepting
 * the input or showing an error, so one helper serves both the success and the failure paths;
 * requestCode waits until the server has recorded an SMS code and returns it. One test registers
 * and lands on the profile form, one opens login from the guide screen, and one checks a taken
 * phone, a wrong code and an unaccepted agreement in turn on the same screen.
 */
package com.peldenia.chcmu.pages.register;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.login.LoginActivity;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import dt.peldenia.com.basemodule.util.PrefUtils;

import localserver.LocalServers;
import localserver.api.Account;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Registration from the password login screen's "注册": phone, SMS code, password, agreement; then the profile
 * form. Also the checks on the way: a phone already registered, a wrong code, the agreement unticked.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Builds and fully sets up the login activity, then returns the screen its register button
     * starts within 5000 ms.
     */
    private NewRegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        return (NewRegisterActivity) Screens.next(5000);
    }

    private void typePhone(final NewRegisterActivity register, String phone) {
        ((EditText) register.findViewById(R.id.phone_number)).setText(phone);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Either outcome ends the wait: an enabled get-code button for a free phone, or an
                // error on the phone field for a taken one, which checksOnTheWay relies on.
                return register.findViewById(R.id.get_code).isEnabled()
                        || ((TextInputLayout) register.findViewById(R.id.input_phone_number_holder)).getError() != null;
            }
        }, 5000);
    }

    private String requestCode(final NewRegisterActivity register, final String phone) {
        register.findViewById(R.id.get_code).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The code is read from the server rather than the screen, so the test types
                // whatever code was actually issued for this phone.
                return servers.smsCode(phone) != null;
            }
        }, 5000);
        return servers.smsCode(phone);
    }

    private static void typeCode(final NewRegisterActivity register, String code) {
        ((EditText) register.findViewById(R.id.code_number)).setText(code);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // codeChecked is read straight from the activity; the wait also ends on a code
                // error, so typing a wrong code returns here too.
                return register.codeChecked
                        || ((TextInputLayout) register.findViewById(R.id.code_holder)).getError() != null;
            }
        }, 5000);
    }

    @Test
    public void registerThenCompleteProfile() {
        String phone = TestServers.newPhone();
        NewRegisterActivity register = openRegister();
        typePhone(register, phone);
        typeCode(register, requestCode(register, phone));
        ((EditText) register.findViewById(R.id.pass_word)).setText("secret88");
        // The register button is enabled before the agreement box is ticked; the agreement is
        // enforced only on tapping, as checksOnTheWay shows.
        assertTrue(register.findViewById(R.id.register).isEnabled());
        ((CheckBox) register.findViewById(R.id.agree_check_box)).setChecked(true);
        register.findViewById(R.id.register).performClick();

        NewRegisterSuccessActivity profile = (NewRegisterSuccessActivity) Screens.next(5000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Account account = servers.store().accountByPhone(phone);
        assertNotNull(account);
        // The server holds the MD5 of the password, compared ignoring case so either hex case
        // matches.
        assertTrue(Md5Utils.MD5("secret88").equalsIgnoreCase(account.password));
        // Kept on the device as a salted hash, not the plain MD5 that the server is sent.
        String kept = PrefUtils.getString(register, "sp_password", null);
        assertTrue(kept != null && !kept.equalsIgnoreCase(Md5Utils.MD5("secret88")) && !kept.contains("secret88"));
        assertTrue(register.isFinishing());
        assertTrue(Screens.visibleTexts(profile).contains("个人资料"));
    }

    @Test
    public void guideLoginRowOpensLogin() {
        NewGuideActivity guide = StartupTesting.startScreen(NewGuideActivity.class);
        View row = guide.findViewById(R.id.login_click);
        // A shown, nonzero-height row is required because the click below also works on hidden
        // views.
        assertTrue(row.isShown() && row.getHeight() > 0);
        Screens.click(guide, "已有账号马上登录");
        assertTrue(Screens.next(5000) instanceof LoginActivity);
    }

    @Test
    public void checksOnTheWay() {
        String taken = TestServers.newPhone();
        String hospital = servers.area(CatalogueHandlers.class).addHospital("注册检查医院", "1", "1");
        servers.area(AccountHandlers.class).addDoctor(taken, "已注册医生", hospital);
        NewRegisterActivity register = openRegister();
        typePhone(register, taken);
        assertEquals("该手机号已经注册过了",
                ((TextInputLayout) register.findViewById(R.id.input_phone_number_holder)).getError().toString());
        assertFalse(register.findViewById(R.id.get_code).isEnabled());

        String phone = TestServers.newPhone();
        typePhone(register, phone);
        String code = requestCode(register, phone);
        // Picks a code that surely differs from the issued one: 111111 if the server issued
        // 000000, otherwise 000000.
        typeCode(register, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确", ((TextInputLayout) register.findViewById(R.id.code_holder)).getError().toString());
        ((EditText) register.findViewById(R.id.pass_word)).setText("secret88");
        // With a wrong code the register button stays disabled even once a password is typed.
        assertFalse(register.findViewById(R.id.register).isEnabled());

        // The right code, but the agreement not accepted: nothing is sent.
        typeCode(register, code);
        ((EditText) register.findViewById(R.id.pass_word)).setText("secret88");
        register.findViewById(R.id.register).performClick();
        assertEquals("请阅读同意用户协议", ShadowToast.getTextOfLatestToast());
        // The short idle gives any request started by the tap time to reach the server before the
        // account is looked up.
        Screens.idleFor(200);
        assertEquals(null, servers.store().accountByPhone(phone));
    }
}
