// Stand-in for Bugly's in-app upgrade (com.tencent.bugly.beta.Beta): no upgrade server, so no upgrade is found.
package com.tencent.bugly.beta;

public class Beta {

    public static void checkUpgrade() {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
