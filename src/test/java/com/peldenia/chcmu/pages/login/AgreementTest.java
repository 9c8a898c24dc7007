/*
 * Checks the agreement pages reached from the registration screen by reading what their web view
 * was given to load. The second test swaps the stored doctors' agreement for HTML with '#' and '%'
 * in it and checks that both reach the page escaped. The store table is changed in place, so the
 * published text is put back in a finally block even if the test fails.
 */
package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.register.NewRegisterActivity;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import localserver.areas.AccountHandlers;

import static org.junit.Assert.assertTrue;

/**
 * The agreements, from the registration screen: the doctors' agreement, and from it the public one, as the
 * server publishes them.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        // Gets the test servers in place before any screen is built.
        TestServers.get();
    }

    /**
     * Waits up to 5000 until Robolectric has recorded a loadData call on the page's web view, then
     * returns the data that was passed to it.
     */
    private static String shownText(final Activity screen) {
        final WebView web = (WebView) screen.findViewById(R.id.tlwebView);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(web).getLastLoadData() != null;
            }
        }, 5000);
        // Only the last load counts, so a later load would replace what this returns.
        return Shadows.shadowOf(web).getLastLoadData().data;
    }

    @Test
    public void agreementsShowTheServersText() {
        NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
        register.findViewById(R.id.agreement).performClick();
        RegistMZXYActivity doctors = (RegistMZXYActivity) Screens.next(5000);
        assertTrue(shownText(doctors).contains("医生服务协议"));
        assertTrue(Screens.visibleTexts(doctors).contains("免责协议"));
        doctors.clickMyTextViewRight();
        RegistDZXYActivity users = (RegistDZXYActivity) Screens.next(5000);
        assertTrue(shownText(users).contains("用户服务协议"));
    }

    @Test
    public void agreementWithHashAndPercentIsShownWhole() {
        // The doctors' agreement row, as the server publishes it.
        JsonObject agreement = TestServers.get().store().table(AccountHandlers.AGREEMENTS).get("doctor");
        String published = agreement.get("content").getAsString();
        // '#' appears in the style's color and '%' in the body text, the two characters that
        // loadData without base64 mishandles.
        agreement.addProperty("content", "<h3 style=\"color:#333\">医生服务协议</h3><p>平台收取服务费的10%，其余归医生。</p>");
        try {
            NewRegisterActivity register = Robolectric.buildActivity(NewRegisterActivity.class).setup().get();
            register.findViewById(R.id.agreement).performClick();
            String shown = shownText((RegistMZXYActivity) Screens.next(5000));
            // loadData without base64 reads the text as a URL: '#' would end the page and '%' start an escape
            assertTrue(shown, shown.contains("color:%23333") && shown.contains("10%25，其余归医生"));
        } finally {
            // Restores the published text, so later tests see the agreement unchanged.
            agreement.addProperty("content", published);
        }
    }
}
