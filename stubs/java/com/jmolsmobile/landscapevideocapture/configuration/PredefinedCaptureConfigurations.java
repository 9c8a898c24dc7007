// Stand-in for LandscapeVideoCapture's PredefinedCaptureConfigurations: the
// resolution (CaptureResolution) and quality (CaptureQuality) choices.
package com.jmolsmobile.landscapevideocapture.configuration;

public class PredefinedCaptureConfigurations {

    public enum CaptureResolution {
        RES_720P
    }

    public enum CaptureQuality {
        HIGH
    }
}
