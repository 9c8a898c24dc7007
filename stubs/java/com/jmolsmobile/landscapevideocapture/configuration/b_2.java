// Stand-in for LandscapeVideoCapture's PredefinedCaptureConfigurations (obfuscated as configuration.b_2): the
// resolution (b_3) and quality (a_2) choices.
package com.jmolsmobile.landscapevideocapture.configuration;

public class b_2 {

    public enum b_3 {
        RES_720P
    }

    public enum a_2 {
        HIGH
    }
}
