/*
 * Contract for login state and the current account. It is generic over an account type that adds
 * id, sex, name and avatar to ITokenMannger.
 */
package com.norrivia.base.account;

import android.support.annotation.NonNull;

import com.norrivia.http.ITokenMannger;

public interface IAccountManager<T extends IAccountManager.IAccount> {

    interface IAccount extends ITokenMannger {
        String getId();

        String getSex();

        String getName();

        String getAvatar();
    }

    /**
     * 是否已经登录
     *
     * @return true 已经 false 未登录
     */
    boolean isLogin();

    @NonNull
    T getAccount();

    /**
     * 清空账户
     */
    void clear();
}
