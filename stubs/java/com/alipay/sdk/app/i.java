// Stand-in for Alipay's PayTask under its obfuscated name com.alipay.sdk.app.i: makes no payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class i {

    public i(Activity activity) {
    }
}
