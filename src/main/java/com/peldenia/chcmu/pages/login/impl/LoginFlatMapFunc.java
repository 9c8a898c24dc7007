/*
 * Turns the register-login token response into a profile stream and stores the session along the
 * way. A complete existing account (isregister "login", isperfect "1") saves the phone and token
 * to preferences, the application session and the token managers, then fetches the doctor's main
 * info from the server. A new or incomplete account builds a minimal local user and profile from
 * the phone and uid, and emits that profile at once. LoginZipFunc then pairs the result with the
 * original token.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.content.Context;

import com.norrivia.exception.ResponseException;
import com.norrivia.http.Request;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.api.UserApi;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.UserSession;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.login.UserTokenEntity;
import com.peldenia.chcmu.pages.login.SessionHelper;

import dt.peldenia.com.basemodule.entity.UserToken;
import dt.peldenia.com.basemodule.manager.LLyTokenManager;
import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.util.PrefUtils;

import rx.Observable;
import rx.functions.Func1;

class LoginFlatMapFunc implements Func1{

  final LoginModelImpl model;
  final String phone;
  final Context context;

  LoginFlatMapFunc(LoginModelImpl model, String phone, Context context) {
    this.model = model;
    this.phone = phone;
    this.context = context;
  }

  @Override
  public Object call(Object o) {
    return resolveLogin((UserTokenEntity) o);
  }

  public Observable<DocMainInfoEntity> resolveLogin(UserTokenEntity o) {
    Observable<DocMainInfoEntity> data = null;
    if (o == null) {
      // A null response is raised as a ResponseException with code "-1". It reaches
      // LoginObserver.onError and ends in onLoginFailed.
      throw new ResponseException("-1", "数据为NULL");
    }
    // The same two-way test is repeated in LoginZipFunc, LoginObserver and LoginPresenterImpl.
    // Changing it here alone would let the stored state and the navigation disagree.
    if (o.getIsregister().equals("login") && o.getIsperfect().equals("1")) {
      UserSession userSession = new UserSession(o.getToken(), phone);
      ((DTApplication) context.getApplicationContext()).setDelegateHelper(userSession);
      // 存储用户信息到本地
      PrefUtils.putString(context, "sp_phone", userSession.getPhone());
      // 存储TOKEN
      PrefUtils.putString(context, "sp_token", userSession.getToken());
      //存储userToken
      LLyTokenManager.getInstance().setUserToken(new UserToken(userSession.getToken(), userSession.getPhone()));
      // The token manager receives the phone and the new token before Request.init and before the
      // main-info request is created.
      TokenMannger tokenMannger = TokenMannger.getInstance(context);
      tokenMannger.setPhone(phone);
      tokenMannger.setToken(o.getToken());
      Request.init(tokenMannger);
      data = UserApi.getDocMainInfo();
    }else if (o.getIsregister().equals("registerlogin") || !o.getIsperfect().equals("1")){
      // The phone number is stored as uid and the server uid as userid; docInfo below uses the
      // same mapping.
      UserEntity userinfo = new UserEntity();
      userinfo.setUid(phone);
      userinfo.setToken(o.getToken());
      userinfo.setUserid(o.getUid());
      DocMainInfoEntity docInfo = new DocMainInfoEntity();
      docInfo.setUid(phone);
      docInfo.setUserid(o.getUid());
      /*初始化用户信息*/
      UserManager.getInstance().saveDocMainInfo(docInfo,o.getToken());
      new SessionHelper(context, "").saveUser(userinfo);
      TokenMannger.getInstance(context).setPhone(userinfo.getUid());
      TokenMannger.getInstance(context).setToken(userinfo.getToken());
      // This branch makes no request; the locally built profile is emitted as the single item.
      data = Observable.just(docInfo);
    }
    return data;
  }
}
