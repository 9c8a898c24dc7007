/*
 * Exercises the sign-up profile form and the hospital search against the local test server. The
 * first test fills each field by opening its picker screen and handing that screen's result back
 * with Screens.returnResult, chaining the province and city pickers back into the hospital picker
 * in reverse order of opening, then picks and crops a head photo and saves, checking the stored
 * account and the uploaded bytes. The second test searches hospitals by part of a name, adds one
 * when the search comes back empty, and checks that the picked hospital becomes the select
 * screen's result. Both use the server handle set before each test.
 */
package com.peldenia.chcmu.pages.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.Hospital;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.login.ProfessionalTitleActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.LocalServers;
import localserver.api.Account;
import localserver.areas.CatalogueHandlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The profile form after signing up (a new phone's code login leads there): name, hospital picked by province
 * and city, department, title, a head photo from the album; saving uploads the photo, stores the profile on the
 * server and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set fresh in setUp before each test; both tests read the store and the catalogue through it.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    /** Taps the row (shown, with a size, as a finger needs) and waits for the picker the row opens. */
    private static Activity pick(Activity form, int row) {
        // performClick also fires on a hidden or zero-height view, so this assert keeps the test
        // from passing through a row a user could not actually tap.
        assertTrue(form.findViewById(row).isShown() && form.findViewById(row).getHeight() > 0);
        form.findViewById(row).performClick();
        // Returns whatever screen starts next within 5000 ms; callers cast it to the picker they
        // expect.
        return StartupTesting.next(5000);
    }

    @Test
    public void completeProfileAfterSignUp() throws Exception {
        final String phone = TestServers.newPhone();
        // The hospital is given a single department, 骨科; the department checks further down rest
        // on that.
        servers.area(CatalogueHandlers.class).addHospital("石家庄第一医院", "130000", "130100", "骨科");
        NewRegisterSuccessActivity form = (NewRegisterSuccessActivity) Doctors.codeLogin(phone);

        ((EditText) form.findViewById(R.id.doctor_name)).setText("新医生");
        // Checks before sending: the hospital comes first, and a department needs it.
        form.findViewById(R.id.text_right).performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.department_layout).performClick();
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());

        // Hospital: province, then city, then the city's hospitals.
        HospitalSelectActivity hospitals = (HospitalSelectActivity) pick(form, R.id.hospital_layout);
        hospitals.findViewById(R.id.text_right).performClick();
        ProvinceActivity provinces = (ProvinceActivity) StartupTesting.next(5000);
        Screens.click(provinces, "河北省");
        CityActivity cities = (CityActivity) StartupTesting.next(5000);
        Screens.click(cities, "石家庄市");
        // Results go back innermost first: the city screen answers the province screen, then the
        // province screen answers the hospital screen, matching the order in which each was opened
        // on top of the other.
        Screens.returnResult(provinces, cities);
        Screens.returnResult(hospitals, provinces);
        Screens.waitForTexts(hospitals, "石家庄第一医院");
        Screens.click(hospitals, "石家庄第一医院");
        Screens.returnResult(form, hospitals);

        DepartmentActivity departments = (DepartmentActivity) pick(form, R.id.department_layout);
        Screens.waitForTexts(departments, "外科");
        // 内科 is absent because the hospital was added with only 骨科; the list offers 外科, and 骨科 is
        // tapped once 外科 has been chosen.
        assertFalse(Screens.visibleTexts(departments).contains("内科"));
        Screens.click(departments, "外科");
        // A short idle lets the screen show what follows the 外科 tap before 骨科 is looked up.
        Screens.idleUntil(StartupTesting.TRUE, 500);
        Screens.click(departments, "骨科");
        Screens.returnResult(form, departments);

        ProfessionalTitleActivity titles = (ProfessionalTitleActivity) pick(form, R.id.title_layout);
        Screens.waitForTexts(titles, "主治医师");
        Screens.click(titles, "主治医师");
        Screens.returnResult(form, titles);
        assertTrue(Screens.visibleTexts(form).containsAll(java.util.Arrays.asList("石家庄第一医院", "骨科", "主治医师")));

        // The head photo: picked from the album, cropped square, uploaded on saving.
        form.findViewById(R.id.head_image).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_photo));
        ShadowActivity.IntentForResult album = Shadows.shadowOf(form).getNextStartedActivityForResult();
        File photo = StartupTesting.deviceFile("head.jpg", new byte[]{9, 8, 7});
        // The album answers with the photo's path in a string list; the form then starts a crop
        // request, read next.
        Shadows.shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "extra_string_array_list", new ArrayList<>(Arrays.asList(photo.getAbsolutePath()))));
        ShadowActivity.IntentForResult crop = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The cropped file gets four bytes against the album photo's three, so the final check can
        // tell them apart: {9, 8, 7, 6} is on the server only if the crop output was the file
        // sent.
        java.nio.file.Files.write(new File(cropped.getPath()).toPath(), new byte[]{9, 8, 7, 6});
        Shadows.shadowOf(form).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        Screens.clearStarted();

        form.findViewById(R.id.text_right).performClick();
        assertTrue(StartupTesting.next(10000) instanceof MainActivity);
        Account account = servers.store().accountByPhone(phone);
        assertEquals("新医生", account.get("name", null));
        assertEquals("石家庄第一医院", account.get("hospname", null));
        assertEquals("骨科", account.get("departname", null));
        assertEquals("主治医师", account.get("titlename", null));
        // The account's headphoto value is the key under which the upload store holds the sent
        // bytes.
        assertArrayEquals(new byte[]{9, 8, 7, 6}, servers.uploads().get(account.get("headphoto", null)));
    }

    @Test
    public void searchOrAddAHospital() {
        servers.area(CatalogueHandlers.class).addHospital("绵阳中心医院", "510000", "510700");
        HospitalSelectActivity select = StartupTesting.startScreen(HospitalSelectActivity.class);
        select.findViewById(R.id.lay_search).performClick();
        final HospitalSearchActivity search = (HospitalSearchActivity) StartupTesting.next(5000);
        EditText text = (EditText) search.findViewById(R.id.search_edittext);
        // A partial name, 中心医院, is enough to list 绵阳中心医院.
        text.setText("中心医院");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitForTexts(search, "绵阳中心医院");

        // Not found: the empty state, then the hospital is added under the typed name and found.
        text.setText("不存在的医院名");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.lay_empty).isShown();
            }
        }, 5000);
        search.findViewById(R.id.add_hospital).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tag_name)).setText("新建的社区医院");
        dialog.findViewById(R.id.positive_button).performClick();
        Screens.waitForTexts(search, "新建的社区医院");
        // Exactly one row carries the new name, so adding it stored it once.
        assertEquals(1, servers.store().table(CatalogueHandlers.HOSPITALS)
                .where(row -> "新建的社区医院".equals(row.get("name").getAsString())).size());
        Screens.click(search, "新建的社区医院");
        Screens.returnResult(select, search);
        // Picking in the search screen also closes the select screen, whose result intent carries
        // the Hospital under "result".
        assertTrue(select.isFinishing());
        Hospital picked = Shadows.shadowOf(select).getResultIntent().getParcelableExtra("result");
        assertEquals("新建的社区医院", picked.getName());
    }
}
