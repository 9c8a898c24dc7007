/*
 * Finishes the profile save flow once IM login answers. The saved profile's isneedaudit flag
 * chooses between the audit tip and a saved message that closes the screen.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.entities.UserEntityInfo;

class ImLoginCallback implements UploadCallback{
  final InfoModelImpl model;
  final UserEntityInfo info;

  ImLoginCallback(InfoModelImpl model, UserEntityInfo info) {
    this.model = model;
    this.info = info;
  }

  @Override
  public void onSuccess() {
    // The flag is compared as the string "1" with the constant on the left. Any other value,
    // including null, takes the saved-and-finish branch.
    if("1".equals(info.getIsneedaudit())){
      model.presenter.showAuditPage(info);
    }else {
      model.presenter.showSavedAndFinish("资料已修改成功");
    }
    model.presenter.hideLoading();
  }

  @Override
  public void onProgress(int progress) {

  }

  @Override
  public void onFailed(int i, String s) {
    // On failure, loading is not hidden here; onRequestFailed dismisses the progress instead.
    model.presenter.showError("服务器异常");
    model.presenter.onRequestFailed();
  }
}
