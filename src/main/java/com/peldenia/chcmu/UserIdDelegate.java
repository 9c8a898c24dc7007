package com.peldenia.chcmu;

import com.peldenia.chcmu.cache.UserManager;

import dt.peldenia.com.basemodule.app.BaseDelegate;

/**
 * Gives the base module (its web pages' sign) the signed-in doctor's user id.
 */
class UserIdDelegate implements BaseDelegate.Delegate {

    @Override
    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }
}
