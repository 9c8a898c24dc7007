/*
 * Pulls the resultStatus value out of a raw Alipay payment answer. The constructor parses it once,
 * and getResultStatus returns it, or null when the input is empty or the status part is missing.
 */
package com.norrivia.live.entity.balance.payment;

import android.text.TextUtils;

/**
 * Reads the answer of Alipay's PayTask.pay, given as "resultStatus={..};memo={..};result={..}".
 */
public class AlipayResult {

    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each ';'-separated part is checked: a part such as resultStatus={42} yields 42, and if
        // several parts start with resultStatus the last one wins.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces that follow key=.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Returns null unless the part has exactly the key={...} shape.
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
