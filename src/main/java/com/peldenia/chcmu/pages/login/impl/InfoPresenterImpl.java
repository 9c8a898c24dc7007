/*
 * Holds the profile being edited and sequences the profile screen. loadData fetches the profile
 * and the setters edit it in place. uploadPhoto starts the save chain: certificate upload, submit,
 * IM login, then the audit tip or finish. Subscriptions returned by the model are handed to the
 * view to own.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.pages.login.contract.InfoModel;
import com.peldenia.chcmu.pages.login.contract.InfoPresenter;
import com.peldenia.chcmu.pages.login.contract.InfoView2;

import java.util.List;

public class InfoPresenterImpl implements InfoPresenter {

  private InfoView2 view;
  private InfoModel model;
  /**
   * Null until the load observer calls setUserInfo. setInformation, setGoodat, setHospitalphoto
   * and submitInfo all dereference it, so they must run only after a successful load.
   */
  private UserEntityInfo userInfo;
  /**
   * Empty by default, so uploadPhoto skips the upload and submits directly.
   */
  private String certificatePath = "";

  public InfoPresenterImpl(InfoView2 view) {
    this.view = view;
    this.model = new InfoModelImpl(this);
  }

  @Override
  public void loadData() {
    view.addSubscription(model.loadUserInfo());
  }

  @Override
  public void setUserInfo(UserEntityInfo user) {
    this.userInfo = user;
    view.showUserInfo(user);
  }

  @Override
  public void hideLoading() {
    view.hideProgress();
    view.hideLoadingDialog();
  }

  @Override
  public void onRequestFailed() {
    view.dismissProgress();
  }

  @Override
  public UserEntityInfo getUserInfo() {
    return userInfo;
  }

  @Override
  public void setInformation(String information) {
    userInfo.setInformation(information);
  }

  @Override
  public void setGoodat(String goodAt) {
    userInfo.setGoodat(goodAt);
  }

  @Override
  public void setCertificatePath(String path) {
    this.certificatePath = path;
  }

  @Override
  public void uploadPhoto() {
      model.uploadCertificate(certificatePath);
  }

  @Override
  public void submitInfo() {
    // Every submit marks the profile as needing audit, with status "1". ImLoginCallback's check
    // then takes the audit branch unless the saved copy returned by the server differs.
    userInfo.setIsneedaudit("1");
    userInfo.setStatus("1");
    view.addSubscription(model.saveUserInfo(userInfo));
  }

  @Override
  public void setHospitalphoto(List<String> photos) {
    userInfo.setHospitalphoto(photos);
  }

  @Override
  public void showError(String error) {
    view.showMsg(error);
  }

  @Override
  public void showAuditPage(UserEntityInfo userInfo) {
    view.showAuditTip();
  }

  @Override
  public void loginIm(UserEntityInfo userInfo) {
    // The ids come from the cached user, not from the profile. The argument order (userid, name,
    // uid, token) matches the IM login made after phone login.
    UserEntity entity = UserManager.getInstance().getUser();
    model.loginIm(entity.getUserid(), userInfo.getName(), entity.getUid(), view.getToken(), userInfo);
  }

  @Override
  public void showSavedAndFinish(String text) {
    view.showMsg(text);
    view.finish();
  }
}
