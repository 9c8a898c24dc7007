// Stand-in for Alipay's PayTask. Billing: no payment is made, so pay() answers "not paid" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={未完成支付};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return UNPAID;
    }
}
