package com.peldenia.chcmu.pages.im;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.RefundReasonEntity;

import java.util.List;

/**
 * Gson TypeToken for a list of refund reason entities.
 */
class RefundReasonListToken extends TypeToken<List<RefundReasonEntity>> {
    /**
     * Subclassing captures the generic list type for Gson. The token itself never reads the
     * activity.
     */
    final CancelReasonActivity activity;

    RefundReasonListToken(CancelReasonActivity activity) {
        this.activity = activity;
    }
}
