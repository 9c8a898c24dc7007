/*
 * Gson type token that keeps the generic type List<BankCardEntity> at runtime, so a JSON array can
 * be parsed into that list.
 */
package com.peldenia.chcmu.pages.userspace;

import com.google.gson.reflect.TypeToken;
import com.peldenia.chcmu.entities.req.BankCardEntity;

import java.util.List;

class BankCardListTypeToken2 extends TypeToken<List<BankCardEntity>> {
    /**
     * The BankCardChooseActivity that created the token.
     */
    final BankCardChooseActivity bankCardActivity;

    BankCardListTypeToken2(BankCardChooseActivity bankCardActivity) {
        this.bankCardActivity = bankCardActivity;
    }
}
