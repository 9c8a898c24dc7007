/*
 * Receives the certificate image upload result and continues the profile save. When the response
 * holds at least one name, it stores the first as the only hospital photo and asks the presenter
 * to submit. On an empty response or an error, it hides loading and shows an upload-failure
 * message.
 */
package com.peldenia.chcmu.pages.login.impl;

import com.peldenia.http.FileUploadTask;
import com.peldenia.http.entity.UploadResponse;

import java.util.ArrayList;
import java.util.List;

class CertificateUploadListener extends FileUploadTask.ProgressImageListener {

  final InfoModelImpl model;

  CertificateUploadListener(InfoModelImpl model) {
    this.model = model;
  }

  @Override
  public void onSuccess(UploadResponse entity) {
    // Only the first returned name is kept, and the new list replaces any photos the profile held.
    // Calling submitInfo here is what chains the upload into the profile save.
    if(entity!=null&&entity.pname!=null&&entity.pname.size()>0){
      List<String> urls = new ArrayList<>();
      urls.add(entity.pname.get(0));
      model.presenter.setHospitalphoto(urls);
      model.presenter.submitInfo();
    }else {
      model.presenter.hideLoading();
      model.presenter.showError("图片上传失败");
    }
  }

  @Override
  public void onPreExecute() {

  }

  @Override
  public void onProgressUpdate(Integer aInteger) {

  }

  @Override
  public void onError(String errorCode) {
    model.presenter.hideLoading();
    model.presenter.showError("图片上传失败");
  }

  @Override
  public void onFinish() {

  }
}
