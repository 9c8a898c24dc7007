package com.peldenia.chcmu;

import android.content.Context;

import com.norrivia.base.account.IAccountManager;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;

import dt.peldenia.com.basemodule.manager.TokenMannger;

/**
 * The signed-in doctor as the consultation module reads it through AccountHelper: the user id the
 * server and IM use, the name and the head photo; the request credentials come from TokenMannger.
 */
class DoctorAccount implements IAccountManager.IAccount {

    private final TokenMannger tokenMannger;

    DoctorAccount(Context context) {
        tokenMannger = TokenMannger.getInstance(context);
    }

    @Override
    public String getId() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * The doctor's profile holds no sex.
     */
    @Override
    public String getSex() {
        return null;
    }

    @Override
    public String getName() {
        UserEntity user = UserManager.getInstance().getUser();
        return user == null ? null : user.getName();
    }

    @Override
    public String getAvatar() {
        UserEntity user = UserManager.getInstance().getUser();
        return user == null ? null : user.getHeadphoto();
    }

    @Override
    public String getToken() {
        return tokenMannger.getToken();
    }

    @Override
    public String getPhone() {
        return tokenMannger.getPhone();
    }

    @Override
    public String getUserType() {
        return tokenMannger.getUserType();
    }

    @Override
    public String getAppId() {
        return tokenMannger.getAppId();
    }

    @Override
    public String getCInfo() {
        return tokenMannger.getCInfo();
    }

    @Override
    public String getChannelCode() {
        return tokenMannger.getChannelCode();
    }

    @Override
    public String getVersionCode() {
        return tokenMannger.getVersionCode();
    }
}
