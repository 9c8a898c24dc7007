/*
 * Result selector of the login flatMap. For a complete existing account, it saves the fetched main
 * info with the token held by TokenMannger. It then always passes the original token response on,
 * so LoginObserver works with the token rather than the profile.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.content.Context;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.login.UserTokenEntity;

import dt.peldenia.com.basemodule.manager.TokenMannger;

import rx.functions.Func2;

 class LoginZipFunc implements Func2 {
  final LoginModelImpl model;
  final Context context;

  LoginZipFunc(LoginModelImpl model, Context context) {
    this.model = model;
    this.context = context;
  }

  @Override
  public Object call(Object o, Object o2) {
    return persistDocInfo((UserTokenEntity) o, (DocMainInfoEntity) o2);
  }

  public UserTokenEntity persistDocInfo(UserTokenEntity o, DocMainInfoEntity o2) {
    // For a new or incomplete account nothing is saved here, since LoginFlatMapFunc has already
    // saved the locally built profile.
    if(o2!=null) {
      if (o.getIsregister().equals("login") && o.getIsperfect().equals("1")) {
        TokenMannger tokenMannger = TokenMannger.getInstance(context);
        UserManager.getInstance().saveDocMainInfo(o2, tokenMannger.getToken());
      } else if (!o.getIsregister().equals("registerlogin") && !o.getIsperfect().equals("1")) {

      }
    }
    return o;
  }
}
