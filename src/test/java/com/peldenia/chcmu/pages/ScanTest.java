/*
 * Each test logs in a doctor, seeds a hospital and a second doctor on the local servers, and reads
 * that doctor's doctornum. It then builds a scan link whose p parameter is Base64 of "P|D|"
 * followed by that number. The scanner screen is started directly, and decoded text is fed to
 * handleDecodeResult in place of a camera. The next started intent must be the doctor info screen
 * carrying the second doctor's user id. The first test also checks that a link of another shape is
 * refused with a toast.
 */
package com.peldenia.chcmu.pages;

import android.content.Intent;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.Screens;
import com.peldenia.chcmu.testing.StartupTesting;
import com.peldenia.chcmu.testing.TestServers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import localserver.LocalServers;
import localserver.areas.AccountHandlers;
import localserver.areas.CatalogueHandlers;

import static org.junit.Assert.assertEquals;

/**
 * Scanning a doctor's QR code (the doctor discovery screen opens the scanner; the camera is the device, so the
 * decoder's result is handed in): the WeChat site names the doctor, whose profile opens; an unknown code is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Set again before each test from the shared test servers.
     */
    private LocalServers servers;

    @Before
    public void setUp() {
        servers = TestServers.get();
    }

    @Test
    public void doctorCodeOpensTheDoctor() {
        Doctors doctor = StartupTesting.login("扫码医生");
        String hospital = servers.area(CatalogueHandlers.class).addHospital("扫码医院", "1", "1");
        String other = servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "被扫医生", hospital);
        // The doctornum stored for the seeded account is what the link carries, not the user id.
        String card = servers.store().accountByUserid(other).get("doctornum", null);

        ScanCodeActivity scan = Screens.start(new Intent(doctor.main, ScanCodeActivity.class));
        // A Result built from text and format only; the other arguments are null.
        scan.handleDecodeResult(new Result("http://weixin.example/qr/unknown", null, null, BarcodeFormat.QR_CODE), null);
        // The refusal comes as a toast, awaited for up to 5000 ms.
        Screens.idleUntil(() -> "无法识别的二维码".equals(ShadowToast.getTextOfLatestToast()), 5000);

        // NO_WRAP keeps the Base64 on one line so no line break ends up inside the url.
        String code = "http://weixin.example/lelewx/ptqr/doctor?p="
                + Base64.encodeToString(("P|D|" + card).getBytes(), Base64.NO_WRAP);
        scan.handleDecodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = StartupTesting.nextIntent(5000);
        // The expected class name is compared as a full string, including its trailing underscore.
        assertEquals("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_", opened.getComponent().getClassName());
        // The card in the link is resolved back to the same user id that addDoctor returned.
        assertEquals(other, opened.getStringExtra("doctorUserId"));
    }

    @Test
    public void doctorLinkWithMoreParametersOpensTheDoctor() {
        Doctors doctor = StartupTesting.login("链接扫码医生");
        String hospital = servers.area(CatalogueHandlers.class).addHospital("链接扫码医院", "1", "1");
        String other = servers.area(AccountHandlers.class).addDoctor(TestServers.newPhone(), "链接被扫医生", hospital);
        String card = servers.store().accountByUserid(other).get("doctornum", null);

        // Same flow as the first test, except the link has another parameter before p.
        ScanCodeActivity scan = Screens.start(new Intent(doctor.main, ScanCodeActivity.class));
        // the link's own '&' must reach the site inside the url parameter, not split it
        String code = "http://weixin.example/lelewx/ptqr/doctor?from=app&p="
                + Base64.encodeToString(("P|D|" + card).getBytes(), Base64.NO_WRAP);
        // The first test's unknown-code refusal is not repeated here.
        scan.handleDecodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
        Intent opened = StartupTesting.nextIntent(5000);
        assertEquals("com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_", opened.getComponent().getClassName());
        assertEquals(other, opened.getStringExtra("doctorUserId"));
    }
}
