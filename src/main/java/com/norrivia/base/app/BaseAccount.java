/*
 * Persists a single account as JSON under the fixed cache key "account_detail", using Gson and
 * FileCacheUtils. Subclasses call saveToCache and createFromCache, and clear overwrites the entry
 * with an empty string.
 */
package com.norrivia.base.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrivia.app.utils.FileCacheUtils;
import com.norrivia.base.account.IAccountManager;

/**
 * 账户管理类基类
 */

public abstract class BaseAccount<T extends IAccountManager.IAccount> implements IAccountManager<T> {

    private static final String ACCOUNT_DETAIL = "account_detail";
    private Context mContext;

    private final Gson gson = new Gson();

    public BaseAccount(Context context) {
        // Keeps the application context, so the manager never holds an Activity.
        mContext = context.getApplicationContext();
    }

    @Override
    public void clear() {
        FileCacheUtils.save(mContext, ACCOUNT_DETAIL, "");
    }



    protected <Account> Account createFromCache(Class<Account> accountClass) {

        String json = FileCacheUtils.get(mContext, ACCOUNT_DETAIL);
        //初始化账户
        if (!TextUtils.isEmpty(json)) {
            // An empty or cleared cache returns null, so callers must treat null as no saved
            // account.
            return gson.fromJson(json, accountClass);
        } else return null;

    }

    protected <Account> void saveToCache(Account account) {

        String json = gson.toJson(account);
        if (!TextUtils.isEmpty(json)) {
            FileCacheUtils.save(mContext, ACCOUNT_DETAIL, json);
        }
    }

}
