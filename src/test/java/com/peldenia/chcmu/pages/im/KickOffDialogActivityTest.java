package com.peldenia.chcmu.pages.im;

import android.app.Activity;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.login.LoginAndRegisterActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.torbevio.im.IMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The same account logs in on another device: the IM server kicks this one off, the app says so, leaves the
 * session and offers the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KickOffDialogActivityTest {

    @Test
    public void loggingInElsewhereKicksThisDeviceOffToTheLoginScreen() throws Exception {
        Doctors me = ImTesting.login("冯医生");
        try (Socket other = ImTesting.connectElsewhere(me.userid)) {
            Activity dialog = Screens.next(15000);
            assertTrue(dialog instanceof KickOffDialogActivity);
            assertTrue(IMChatManager.getInstance().getUserId() == null || IMChatManager.getInstance().getUserId().isEmpty());

            dialog.findViewById(R.id.prompt_dialog_positive_button).performClick();
            assertTrue(Screens.next(5000) instanceof LoginAndRegisterActivity);
            assertTrue(dialog.isFinishing());
            // the other device keeps the account's connection
            final String userid = me.userid;
            Screens.idleUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return TestServers.get().im().isConnected(userid);
                }
            }, 5000);
        }
    }
}
