/*
 * Backs AccountHelper with UserManager. A cached user counts as signed in, and clear drops
 * UserManager's cache. getAccount returns a new DoctorAccount on each call.
 */
package com.peldenia.chcmu;

import android.content.Context;
import android.support.annotation.NonNull;

import com.norrivia.base.account.IAccountManager;
import com.peldenia.chcmu.cache.UserManager;

/**
 * Gives AccountHelper (the consultation module) the doctor signed in through UserManager.
 */
class DoctorAccountManager implements IAccountManager<DoctorAccount> {

    private final Context context;

    DoctorAccountManager(Context context) {
        // Keeps the application context, so this long-lived manager holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isLogin() {
        return UserManager.getInstance().getUser() != null;
    }

    @NonNull
    @Override
    public DoctorAccount getAccount() {
        return new DoctorAccount(context);
    }

    @Override
    public void clear() {
        UserManager.getInstance().clearCache(true);
    }
}
