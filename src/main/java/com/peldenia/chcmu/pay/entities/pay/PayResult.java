package com.peldenia.chcmu.pay.entities.pay;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    /**
     * Reads resultStatus from the map the Alipay SDK returns.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
