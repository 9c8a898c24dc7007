// Stand-in for LandscapeVideoCapture's CaptureConfiguration: the settings of one capture.
package com.jmolsmobile.landscapevideocapture.configuration;

import java.io.Serializable;

public class CaptureConfiguration implements Serializable {

    public CaptureConfiguration(PredefinedCaptureConfigurations.CaptureResolution resolution,
            PredefinedCaptureConfigurations.CaptureQuality quality, int maxDurationMs, int maxFileSizeMb,
            boolean showTimer) {
    }
}
