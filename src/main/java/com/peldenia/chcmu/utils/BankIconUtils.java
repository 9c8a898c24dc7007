package com.peldenia.chcmu.utils;

import com.peldenia.chcmu.R;

/**
 * Icon of a bank card or settlement account by its type code.
 */
public class BankIconUtils {

    /**
     * All account types share the one bank card icon.
     */
    public static int getBankIconRes(String type) {
        return R.drawable.common_ic_bank_card;
    }

    public static int getBankIcon(String type) {
        return getBankIconRes(type);
    }
}
