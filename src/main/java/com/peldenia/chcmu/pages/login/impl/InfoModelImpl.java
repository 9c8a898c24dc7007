/*
 * Performs the profile screen's I/O for InfoPresenterImpl: loading and submitting the profile
 * through DoctorApi, uploading the certificate file, and IM login. Each call hands its result to a
 * small observer or callback holding this model. That callback reaches back through the
 * package-visible presenter field. The save path runs in order: upload, then submit, then IM
 * login.
 */
package com.peldenia.chcmu.pages.login.impl;

import android.text.TextUtils;

import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.api.DoctorApi;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.pages.login.contract.InfoModel;
import com.peldenia.chcmu.pages.login.contract.InfoPresenter;
import com.peldenia.http.HttpRequest;

import java.io.File;

import rx.Subscription;

public class InfoModelImpl implements InfoModel{

  InfoPresenter presenter;

  public InfoModelImpl(InfoPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Subscription loadUserInfo() {
    return DoctorApi.getUserAuditing().subscribe(new InfoLoadObserver(this));
  }

  @Override
  public void uploadCertificate(String path) {
    // An empty or null path means no new certificate was chosen. The upload is skipped and the
    // profile is submitted as is; this is what happens with the presenter's default "" path.
    if(TextUtils.isEmpty(path)){
      presenter.submitInfo();
    }else {
      HttpRequest.uploadCertificate(new File(path), new CertificateUploadListener(this));
    }
  }

  @Override
  public Subscription saveUserInfo(UserEntityInfo userInfo) {

    return DoctorApi.submitAuditing(userInfo).subscribe(new InfoSaveObserver(this));
  }

  @Override
  public void loginIm(String uid, String name, String userId, String toke, UserEntityInfo userInfo) {
    IMChatManager.getInstance().login(uid, name, userId, toke, new ImLoginCallback(this, userInfo));
  }

}
