// Stand-in for LandscapeVideoCapture's VideoCaptureActivity: the device records no video here, so the screen
// closes at once with RESULT_CANCELED.
package com.jmolsmobile.landscapevideocapture;

import android.app.Activity;
import android.os.Bundle;

public class VideoCaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
