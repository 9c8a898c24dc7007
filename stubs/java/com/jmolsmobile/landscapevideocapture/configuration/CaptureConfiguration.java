// Stand-in for LandscapeVideoCapture's CaptureConfiguration: the settings of one capture.
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    public CaptureConfiguration(b_2.b_3 resolution, b_2.a_2 quality, int maxDurationMs, int maxFileSizeMb,
            boolean showTimer) {
    }
}
