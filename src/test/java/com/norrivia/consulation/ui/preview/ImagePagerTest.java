/*
 * Opens ProxyConsultationActivity directly and delivers two device files to it as the picture
 * picker's result. It then opens ImagePagerActivity from the second grid cell, deletes the picture
 * shown there and hands the pager's result back to the form. The grid's count before and after
 * shows that the form rebuilds its picture list from the pager's result.
 */
package com.norrivia.consulation.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.norrivia.consultation.dt.R;
import com.norrivia.consultation.dt.ui.ProxyConsultationActivity;
import com.peldenia.chcmu.testing.ConsultTesting;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A picture picked for a consultation form is previewed full screen and deleted there; the form keeps the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePagerTest {

    @Test
    public void deletingInThePreviewUpdatesTheForm() throws IOException {
        Doctors.login("预览医生");
        // The extras are those a patient record would send; pid "0" is enough here because only
        // the picture grid is used.
        Activity form = ConsultTesting.start(new Intent(RuntimeEnvironment.getApplication(), ProxyConsultationActivity.class)
                .putExtra("pid", "0").putExtra("name", "秦川").putExtra("gender", "1").putExtra("birthday", "1990/1/1"));
        ArrayList<String> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            // Each file holds PNG bytes from StartupTesting.png(), so the form gets real image
            // files by path.
            File photo = StartupTesting.deviceFile(name, StartupTesting.png());
            picked.add(photo.getAbsolutePath());
        }
        GridView grid = (GridView) form.findViewById(R.id.grid_consultation_patient_desc_image);
        // With no pictures, position 0 is the cell that starts the picker for a result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity shadow = Shadows.shadowOf(form);
        // The picked paths go back under "extra_string_array_list", answering the exact intent the
        // form started.
        Shadows.shadowOf(form).receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_string_array_list", picked));
        ConsultTesting.idle();
        // Three cells means the two pictures plus the cell that opened the picker.
        assertEquals(3, grid.getAdapter().getCount());

        // Position 1 is the second picture, so the pager opens on it; the pager's intent is
        // captured to start it and later return its result.
        grid.performItemClick(null, 1, 1);
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        final Activity pager = Screens.start(preview);
        assertTrue(pager instanceof ImagePagerActivity);
        // The counter reads position over total: the second of two pictures.
        Screens.waitForTexts(pager, "2/2");
        ConsultTesting.clickText(pager, "删除");
        // After the delete one picture remains, so the counter drops to 1/1.
        Screens.waitForTexts(pager, "1/1");
        ShadowActivity pagerShadow = Shadows.shadowOf(pager);
        // The pager was started apart from the form, so its result code and intent are handed to
        // the form by hand, against the preview intent.
        shadow.receiveResult(preview, pagerShadow.getResultCode(), pagerShadow.getResultIntent());
        ConsultTesting.idle();
        // Two cells: the remaining picture and the picker cell.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
