/*
 * Final step of login, on the main thread. For a complete existing account, it resets the push
 * alias and, when the cached user has a name, logs in to IM before reporting success. New or
 * incomplete accounts report success straight away. Errors from the whole chain end in
 * onLoginFailed, and so does IM login failure through ImLoginTokenCallback.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.base.api.ResonseObserver;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.PushHelper;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.login.UserTokenEntity;

import dt.peldenia.com.basemodule.manager.LLyTokenManager;

class LoginObserver extends ResonseObserver {

  final LoginModelImpl model;
  final Context context;

  LoginObserver(LoginModelImpl model, Context context) {
    this.model = model;
    this.context = context;
  }

  @Override
  public void onNext(Object o) {
    handleToken((UserTokenEntity) o);
  }

  @Override
  public void onCompleted() {

  }

  public void handleToken(UserTokenEntity o) {
    if (o.getIsregister().equals("login") && o.getIsperfect().equals("1")) {
      final UserEntity userEntity = UserManager.getInstance().getUser();
      // This token was stored by LoginFlatMapFunc earlier in the same chain. The alias is reset
      // only when the token is non-empty.
      String userToken = LLyTokenManager.getInstance().getUserToken().getToken();
      if (!TextUtils.isEmpty(userToken)) {
        PushHelper.resetAlias(context, userToken);
      }
      // Without a name no IM login is tried; a cached user with an empty name goes straight to
      // onLoginSuccess.
      if (TextUtils.isEmpty(userEntity.getName())) {
        model.view.onLoginSuccess(o);
      } else {
        IMChatManager.getInstance()
            .login(userEntity.getUserid(), userEntity.getName(), userEntity.getUid(),
                userEntity.getToken(), new ImLoginTokenCallback(this, o));
      }
    } else if (o.getIsregister().equals("registerlogin") || !o.getIsperfect().equals("1")){
      //注册或信息不完整
      model.view.onLoginSuccess(o);
    }
  }

  @Override
  public void onError(Throwable e) {
    super.onError(e);
    model.view.onLoginFailed();
  }
}
