/*
 * Logs in through the login screen against the local servers. The test adds a hospital and a
 * doctor with a phone number, asks for a code, and waits until the server has one for that phone.
 * It then types that code, ticks the check box and submits. It passes once the main screen starts
 * and the IM server reports the doctor connected.
 */
package com.peldenia.chcmu.pages.login;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;

import static org.junit.Assert.assertTrue;

/**
 * Logging in with the phone and an SMS code: request the code, log in with it, reach the main screen with IM
 * connected.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Static because it is set once in the class setup.
     */
    private static LocalServers servers;

    @BeforeClass
    public static void servers() {
        servers = TestServers.get();
    }

    @Test
    public void codeLoginReachesMainWithImConnected() {
        String phone = "13800000001";
        // The doctor is tied to a hospital, so the hospital is added first.
        String hospital = servers.area(CatalogueHandlers.class).addHospital("第一医院", "1", "1");
        final String userid = servers.area(AccountHandlers.class).addDoctor(phone, "张医生", hospital);

        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone_number)).setText(phone);
        // The server records the code it sends, and the wait below polls for it.
        login.findViewById(R.id.btn_code_send).performClick();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The literal must match the phone typed above.
                return servers.smsCode("13800000001") != null;
            }
        }, 10000);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(servers.smsCode(phone));
        ((CheckBox) login.findViewById(R.id.cb_check)).setChecked(true);
        Button submit = (Button) login.findViewById(R.id.btn_login);
        // The button is enabled only once phone, code and check box are all filled in.
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Waits up to 20000 for the main screen.
        assertTrue(Screens.next(20000) instanceof MainActivity);
        // Logging in must also open the IM connection, which the IM server reports per user id.
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return servers.im().isConnected(userid);
            }
        }, 20000);
    }
}
