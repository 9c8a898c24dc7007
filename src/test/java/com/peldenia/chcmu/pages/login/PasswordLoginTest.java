/*
 * Drives LoginActivity against the shared local servers. Each test seeds an account on the
 * servers, fills the phone and password fields through the login helper and presses login. It then
 * checks the screen that opens next, the toast shown or the servers' state. Success needs a doctor
 * with a hospital and an MD5 password stored on the server. The form checks run before any request
 * and report at once through toasts, while the wrong-password reply arrives later and is waited
 * for.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.register.NewRegisterSuccessActivity;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.utils.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Logging in with phone and password (LoginActivity): a complete profile reaches the main screen with IM
 * connected, an incomplete one the profile form; the checks before sending and a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    /**
     * Shared local servers, fetched again before each test; accounts, hospitals and the IM link
     * are all seeded and read through it.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /**
     * Builds a fresh LoginActivity taken through create, start and resume, types both fields and
     * presses login; the activity is returned so a caller can check whether it finished.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void passwordLoginReachesMain() {
        String phone = TestServers.newPhone();
        String hospital = servers.area(CatalogueHandlers.class).addHospital("密码登录医院", "1", "1");
        final String userid = servers.area(AccountHandlers.class).addDoctor(phone, "密医生", hospital);
        // The server keeps the MD5 digest of pass1234, while the form below gets the plain text.
        servers.area(AccountHandlers.class).setPassword(phone, Md5Utils.MD5("pass1234"));
        LoginActivity login = login(phone, "pass1234");
        assertTrue(Screens.next(10000) instanceof MainActivity);
        assertTrue(login.isFinishing());
        // The IM connection is made after the main screen opens, so it is polled for rather than
        // asserted at once; userid is final so the anonymous class can read it.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return servers.im().isConnected(userid);
            }
        }, 10000);
    }

    @Test
    public void incompleteProfileGoesToTheForm() {
        // Registered with a password, the profile not yet filled in.
        String phone = TestServers.newPhone();
        // Only an account with a password is made, with no doctor profile or hospital, unlike
        // addDoctor in the first test.
        servers.store().createAccount(phone).password = Md5Utils.MD5("pass1234");
        login(phone, "pass1234");
        assertTrue(Screens.next(10000) instanceof NewRegisterSuccessActivity);
    }

    @Test
    public void checksAndWrongPassword() {
        // Each check runs in a new activity and its toast appears at once on the click, in this
        // order: empty phone, a four-digit phone, empty password, then a five-character password,
        // one under the six-character minimum.
        login("", "pass1234");
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        login("1234", "pass1234");
        assertEquals("请填写正确的手机号码！", ShadowToast.getTextOfLatestToast());
        login("13600000000", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        login("13600000000", "12345");
        assertEquals("密码长度不能小于6位！", ShadowToast.getTextOfLatestToast());

        String phone = TestServers.newPhone();
        String hospital = servers.area(CatalogueHandlers.class).addHospital("密码错误医院", "1", "1");
        servers.area(AccountHandlers.class).addDoctor(phone, "错医生", hospital);
        servers.area(AccountHandlers.class).setPassword(phone, Md5Utils.MD5("pass1234"));
        // A well-formed phone and an eight-character password pass the checks, so this login
        // reaches the server and its rejection toast comes back later, hence the polling.
        login(phone, "wrong999");
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
        // None of the logins in this test started an activity, so neither a failed check nor the
        // wrong password moved past the login screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getNextStartedActivity());
    }
}
