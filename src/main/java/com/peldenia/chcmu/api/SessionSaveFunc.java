package com.peldenia.chcmu.api;

import android.content.Context;

import com.norrivia.exception.ResponseException;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.UserTokenEntity;
import com.peldenia.chcmu.pages.login.SessionHelper;

import dt.peldenia.com.basemodule.manager.TokenMannger;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores the login token in every session holder, then fetches and saves the doctor's main info.
 */
final class SessionSaveFunc implements Func1<UserTokenEntity, Observable<Integer>> {

    private final Context context;
    private final String phone;

    SessionSaveFunc(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    @Override
    public Observable<Integer> call(UserTokenEntity tokenEntity) {
        if (tokenEntity == null) {
            throw new ResponseException("-1", "数据为NULL");
        }
        new SessionHelper(context).saveUserToken(tokenEntity, phone);
        TokenMannger tokenMannger = TokenMannger.getInstance(context);
        tokenMannger.setPhone(phone);
        tokenMannger.setToken(tokenEntity.getToken());
        // The following request must already carry the new token.
        Request.init(tokenMannger);
        return UserApi.getDocMainInfo().map(new DocMainInfoSaveFunc(tokenEntity.getToken()));
    }
}
