/*
 * Process-wide holder for the app's account manager. getInstance returns null until initialize
 * runs, and each initialize call replaces the previous instance.
 */
package com.norrivia.base.account;

import android.support.annotation.NonNull;

public class AccountHelper {
    private static AccountHelper ourInstance;

    private final IAccountManager<?> accountManager;

    public static void initialize(@NonNull IAccountManager<?> manager) {
        ourInstance = new AccountHelper(manager);
    }

    public static AccountHelper getInstance() {
        return ourInstance;
    }

    private AccountHelper(@NonNull IAccountManager<?> accountManager) {
        this.accountManager = accountManager;
    }

    @NonNull
    public IAccountManager<?> getAccountManager() {
        return accountManager;
    }
}
