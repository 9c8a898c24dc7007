/*
 * Drives the follow-up web page's JavaScript bridge under Robolectric. A doctor logs in,
 * permissions are granted and FollowUpWebActivity opens on a local URL. A bridge prompt is fed to
 * the WebView's chrome client, and the test expects a VideoCaptureActivity intent. A small file is
 * then returned as that activity's result. The test waits until the WebView loads the onComplete
 * script for the prompt's port.
 */
package com.zxy.jsbridge;

import android.Manifest;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.testing.Doctors;
import com.peldenia.chcmu.testing.LiveTesting;
import com.peldenia.chcmu.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The JS bridge of the follow-up web page: the page's prompt("JsBridge://FollowUpWebActivity:port/openRecorderVideo?{}")
 * runs the exported method (the video recorder opens), and the uploaded video's path goes back to the page's
 * JsBridge.onComplete(port, {code: 1, result: {path}}).
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    @Test
    public void pageCallsTheAppAndGetsTheAnswer() throws Exception {
        Doctors doctor = Doctors.login("网页甲");
        // The three permissions are granted before the page starts, because the test expects the
        // recorder intent to follow the prompt directly.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FollowUpWebActivity page = Screens.start(new Intent(doctor.main, FollowUpWebActivity.class)
                .putExtra(FollowUpWebActivity.URL, "http://127.0.0.1/followup/plan"));
        WebView webView = (WebView) page.findViewById(R.id.webView);

        Screens.clearStarted();
        // The receiver does nothing, because the page's answer is read from the WebView's last
        // loaded URL, not from this prompt result.
        JsPromptResult answer = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        // Port 7 in the message is the value echoed back as the first argument of
        // JsBridge.onComplete, which the wait below matches as "7".
        Shadows.shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "http://127.0.0.1/followup/plan",
                "JsBridge://FollowUpWebActivity:7/openRecorderVideo?{}", "", answer);
        Intent recorder = LiveTesting.nextStarted();
        assertEquals("com.jmolsmobile.landscapevideocapture.VideoCaptureActivity", recorder.getComponent().getClassName());

        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "recorded.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Only a few header bytes are written, because the assertions look for a path in the
            // answer, not at the video's content.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Shadows.shadowOf(page).receiveResult(recorder, android.app.Activity.RESULT_OK,
                new Intent().putExtra("com.jmolsmobile.extraoutputfilename", video.getAbsolutePath()));
        // String.valueOf turns a null URL into "null", so polling can start before anything loads;
        // it stops once the port-7 onComplete script appears or the 10000 limit passes.
        Screens.idleUntil(() -> String.valueOf(Shadows.shadowOf(webView).getLastLoadedUrl())
                .startsWith("javascript:JsBridge.onComplete(\"7\""), 10000);
        String js = Shadows.shadowOf(webView).getLastLoadedUrl();
        // The script is the assertion message, so a failure shows what the page was given.
        assertTrue(js, js.contains("\"code\":1") && js.contains("\"path\""));
    }
}
