/*
 * PhoneBook serves the rows in its static ENTRIES list to any query on the authority it is
 * registered under. The test fills that list with one unknown number and one signed-up doctor's
 * number, registers the provider as "com.android.contacts", and opens ContactActivity. It then
 * taps invite and add, checking each toast, the server's invite table and the pending friend
 * request.
 */
package com.peldenia.chcmu.pages.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;
import localserver.areas.DoctorHandlers;
import localserver.areas.UserspaceHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Doctors from the phone book (as "find doctors" opens it, add_patient false): the numbers that are signed-up
 * doctors can be added (a friend request), the others invited; both reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The device's phone book: the contacts provider's phone rows (name, number, photo id, contact id). */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance and by every test in the run; each
         * test must clear it before filling it, as doctorsInThePhoneBook does.
         */
        static final java.util.List<String[]> ENTRIES = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Uri, projection, selection and sort are all ignored: every query returns these four
            // columns with one row per entry, the number in "data1". Photo id is 0, and contact
            // ids count from 1 in list order, so two entries get ids 1 and 2.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "data1", "photo_id", "contact_id"});
            long id = 1;
            for (String[] entry : ENTRIES) {
                cursor.addRow(new Object[]{entry[0], entry[1], 0L, id++});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // getType and the write methods below do nothing: no type, no inserted uri, and 0 rows
            // for delete and update.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @Test
    public void doctorsInThePhoneBook() {
        Doctors doctor = StartupTesting.login("通讯录医生");
        String hospital = servers.area(CatalogueHandlers.class).addHospital("通讯录医院", "1", "1");
        String colleague = TestServers.newPhone();
        final String colleagueId = servers.area(AccountHandlers.class).addDoctor(colleague, "同事医生", hospital);
        String stranger = TestServers.newPhone();
        // Cleared first because ENTRIES is static and may still hold rows from an earlier test.
        PhoneBook.ENTRIES.clear();
        PhoneBook.ENTRIES.add(new String[]{"老同学", stranger});
        PhoneBook.ENTRIES.add(new String[]{"同事", colleague});
        // Registered under the contacts provider's authority, so the screen's phone-book queries
        // reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");

        Bundle data = new Bundle();
        data.putBoolean("add_patient", false);
        final ContactActivity contacts = Screens.start(new Intent(doctor.main, ContactActivity.class).putExtras(data));
        // The colleague's number is a signed-up doctor: offered to add, under the name from the server.
        Screens.waitForTexts(contacts, "同事医生");
        // The unknown number keeps the phone-book name "老同学" with an invite button, while the
        // colleague gets an add button.
        assertTrue(Screens.visibleTexts(contacts).containsAll(java.util.Arrays.asList("老同学", "邀请", "添加")));

        Screens.click(contacts, "邀请");
        // Inviting is asynchronous; the poll waits, with 5000 as its limit, for the success toast
        // before the server table is read.
        Screens.idleUntil(() -> "已发送邀请".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Exactly one invite row must exist for the stranger's phone from this doctor; a duplicate
        // or missing send changes the count.
        assertEquals(1, servers.store().table(UserspaceHandlers.DOCTOR_INVITES).where(row ->
                stranger.equals(row.get("phone").getAsString())
                        && doctor.userid.equals(row.get("doctorid").getAsString())).size());

        // The colleague: a friend request goes to them, and the screen closes.
        Screens.click(contacts, "添加");
        // Adding closes the screen once the request is sent; the toast is read only after that.
        Screens.idleUntil(() -> contacts.isFinishing(), 5000);
        assertEquals("添加医生发送请求成功！", ShadowToast.getTextOfLatestToast());
        // The request must be pending from this doctor to the colleague's user id, not the phone
        // number.
        assertTrue(servers.area(DoctorHandlers.class).pendingRequest(doctor.userid, colleagueId) != null);
    }
}
