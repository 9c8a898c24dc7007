/*
 * Receives the department-type list for AddTemplateActivity. It stores the list only when the
 * reply code is "000". It shows no loading view, and a failure leaves the list as it was.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.DeptTypeItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class DeptListHandler extends HttpResponseHandler<ResponseParams<List<DeptTypeItemEntity>>> {
  
  final AddTemplateActivity activity;
  
  DeptListHandler(AddTemplateActivity aa){
    activity = aa;
  }
  
  @Override
  public void onStart() {
    super.onStart();
  }
  
  @Override
  public void onFinish() {
    super.onFinish();
  }
  
  @Override
  public void onFailure(VolleyError volleyError) {
    super.onFailure(volleyError);
  }
  
  @Override
  public void onSuccess(String s, ResponseParams<List<DeptTypeItemEntity>> listResponseParams) {
    super.onSuccess(s, listResponseParams);
    // Here the code is dereferenced before the comparison, so a reply without a code would throw.
    // Any code other than "000" keeps the previous deptTypes.
    if (listResponseParams.getCode().equals("000")) {
      activity.deptTypes = listResponseParams.getObj();
    }
  }
}
