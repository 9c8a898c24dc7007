/*
 * Actions and callbacks of the profile presenter. The setters edit the held UserEntityInfo. The
 * model's observers and listeners call back into it to report loading, errors, saving and IM login
 * results.
 */
package com.peldenia.chcmu.pages.login.contract;

import com.peldenia.chcmu.entities.UserEntityInfo;

import java.util.List;

public interface InfoPresenter {
  void loadData();
  void setUserInfo(UserEntityInfo user);
  void hideLoading();
  void onRequestFailed();
  UserEntityInfo getUserInfo();
  void setInformation(String information);
  void setGoodat(String goodAt);
  void setCertificatePath(String path);
  void uploadPhoto();
  void submitInfo();
  void setHospitalphoto(List<String> photos);
  void showError(String error);
  void showAuditPage(UserEntityInfo userInfo);
  void loginIm(UserEntityInfo userInfo);
  void showSavedAndFinish(String text);
}
