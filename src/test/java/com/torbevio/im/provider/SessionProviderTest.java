package com.torbevio.im.provider;

import android.database.Cursor;

import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.ImTesting;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * A doctor's message becomes (or updates) the recent session with that doctor, which the recent-contacts list reads
 * from the provider.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionProviderTest {

    /** The recent sessions with the doctor, as the recent-contacts list queries them (all rows, newest first). */
    private static List<String> sessionsWith(String doctor) {
        List<String> found = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI, null, null, null, null)) {
            while (c != null && c.moveToNext()) {
                if (doctor.equals(c.getString(c.getColumnIndex("msg_pi")))) {
                    found.add(c.getString(c.getColumnIndex("msg_c")));
                }
            }
        }
        return found;
    }

    @Test
    public void aDoctorsMessagesKeepOneRecentSession() {
        Doctors me = ImTesting.login("卫医生");
        final String other = Doctors.otherDoctor("蒋医生");

        TestServers.get().im().send(other, "蒋医生", me.userid, "40", "4001", ImTesting.text("周末换班吗", null));
        TestServers.get().im().send(other, "蒋医生", me.userid, "40", "4001", ImTesting.text("回个话", null));
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sessionsWith(other).contains("回个话");
            }
        }, 10000);
        assertEquals(Arrays.asList("回个话"), sessionsWith(other));
    }
}
