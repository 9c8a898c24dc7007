package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.userspace.UserWebViewActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;
import com.peldenia.chcmu.utils.Md5Utils;
import com.torbevio.im.utils.SpUtil;

import dt.peldenia.com.basemodule.util.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.areas.AdHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The launcher for a doctor who has signed in before: the operator's splash ad (fetched by the sync service)
 * shows with its countdown, then the main screen; skip and a tap on the ad; without a session the login screen.
 */
@RunWith(RobolectricTestRunner.class)
// Views report their window shown (Fresco starts loading the ad) only with native graphics.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashTest {

    private LocalServers servers;
    private String ad;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @After
    public void removeAd() {
        if (ad != null) {
            servers.area(AdHandlers.class).removeSplashAd(ad);
        }
    }

    /** The operator's ad is on the server; a doctor signs in, so the app fetches it and keeps its image. */
    private void signedInWithAd(String name, long millis) {
        String key = "ads/splash-" + name + ".png";
        servers.uploads().put(key, new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ad = servers.area(AdHandlers.class).addSplashAd(key, "http://127.0.0.1/ad/" + name, millis);
        Doctors.login(name);
        final File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), Md5Utils.MD5(key));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return file.exists();
            }
        }, 10000);
        // The welcome guide was seen on the first start.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), AppConstants.FIRST_RUN_WELCOME_FLAG, false);
        Screens.clearStarted();
    }

    private static SplashActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return (SplashActivity) Screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void adCountsDownThenOpensMain() {
        signedInWithAd("闪屏甲", 2000);
        final SplashActivity splash = launch();
        final TextView skip = (TextView) splash.findViewById(R.id.splash_skip);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.isShown() && skip.getText().length() > 0;
            }
        }, 10000);
        assertEquals("跳过 2", skip.getText().toString());
        assertTrue(splash.findViewById(R.id.splash_ad_image).isShown());
        assertTrue(Screens.next(10000) instanceof MainActivity);
        assertEquals("跳过 0", skip.getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipAndAdTap() {
        signedInWithAd("闪屏乙", 60000);
        SplashActivity splash = launch();
        final View image = splash.findViewById(R.id.splash_ad_image);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return image.isShown();
            }
        }, 10000);
        // A tap on the ad opens its page; back from it, the app goes on to the main screen.
        image.performClick();
        Intent page = Shadows.shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(UserWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad/闪屏乙", page.getStringExtra("url"));
        Shadows.shadowOf(splash).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(Screens.next(5000) instanceof MainActivity);

        // Skip goes straight on.
        splash = launch();
        final View skip = splash.findViewById(R.id.splash_skip);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skip.isShown();
            }
        }, 10000);
        skip.performClick();
        assertTrue(Screens.next(5000) instanceof MainActivity);
    }

    @Test
    public void missingAdImageIsNotKept() {
        // The ad's image is not on the image server, which answers 404: no error page is kept as the image.
        final String key = "ads/splash-闪屏丙.png";
        ad = servers.area(AdHandlers.class).addSplashAd(key, "http://127.0.0.1/ad/闪屏丙", 2000);
        Doctors.login("闪屏丙");
        final Application app = RuntimeEnvironment.getApplication();
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PrefUtils.getLong(app, "SPLASHACTIVITY_AD_SLEEP_TIME", 0) == 2000;
            }
        }, 10000);
        assertFalse(new File(app.getFilesDir(), Md5Utils.MD5(key)).exists());
    }

    @Test
    public void noSessionOpensLogin() {
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), AppConstants.FIRST_RUN_WELCOME_FLAG, false);
        launch();
        assertTrue(Screens.next(5000) instanceof LoginAndRegisterActivity);
    }
}
