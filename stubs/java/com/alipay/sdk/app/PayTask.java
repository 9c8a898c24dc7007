// Stand-in for Alipay's PayTask. Billing: no payment is made, so pay() answers "not paid" (resultStatus 6001);
// only a test's own call (setResult) may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={未完成支付};result={}";

    private static String result = UNPAID;

    /** For tests only: the answer pay() gives, in Alipay's "resultStatus={..};memo={..};result={..}" form. */
    public static void setResult(String answer) {
        result = answer == null ? UNPAID : answer;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return result;
    }
}
