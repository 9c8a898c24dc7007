/*
 * Serializable holder for a balance with isSecretFree and isSetPwd flags, all kept as strings
 * exactly as supplied.
 */
package com.norrivia.live.entity;

import java.io.Serializable;

/**
 * 余额实体类
 * 
 */
public class BalanceEntity implements Serializable
{

    /**
     * The balance is a String, so any arithmetic needs the caller to parse it first.
     */
    private String balance;

    private String isSecretFree;

    private String isSetPwd;

    public void setBalance(String balance)
    {
        this.balance = balance;
    }

    public String getBalance()
    {
        return this.balance;
    }

    public void setIsSecretFree(String isSecretFree)
    {
        this.isSecretFree = isSecretFree;
    }

    public String getIsSecretFree()
    {
        return this.isSecretFree;
    }

    public void setIsSetPwd(String isSetPwd)
    {
        this.isSetPwd = isSetPwd;
    }

    public String getIsSetPwd()
    {
        return this.isSetPwd;
    }
}
