/*
 * Holds a user's balance and two account flags as raw strings, and is Serializable so it can be
 * passed between screens.
 */
package com.norrivia.live.entity.balance;

import java.io.Serializable;

public class UserBalanceEntity implements Serializable {

    /**
     * Kept as a string, so no rounding or parsing happens in this class.
     */
    private String balance;
    private String isSecretFree;
    private String isSetPwd;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setIsSecretFree(String isSecretFree) {
        this.isSecretFree = isSecretFree;
    }

    public String getIsSecretFree() {
        return isSecretFree;
    }

    public void setIsSetPwd(String isSetPwd) {
        this.isSetPwd = isSetPwd;
    }

    public String getIsSetPwd() {
        return isSetPwd;
    }
}
