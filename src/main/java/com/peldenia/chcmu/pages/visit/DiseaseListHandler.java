/*
 * Receives disease search results and passes them to AddTemplateActivity.showDiseaseList. The
 * loading view is shown when the request starts and hidden when it finishes. It is also hidden on
 * failure and on any reply code other than "000", so a failed search never leaves the spinner up.
 */
package com.peldenia.chcmu.pages.visit;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.visit.DiseaseItemEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.List;

class DiseaseListHandler extends HttpResponseHandler<ResponseParams<List<DiseaseItemEntity>>> {
  
  final AddTemplateActivity activity;
  
  DiseaseListHandler(AddTemplateActivity a) {
    activity = a;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    activity.showLoadingView();
  }
  
  @Override
  public void onFinish() {
    super.onFinish();
    activity.hideLoadingView();
  }
  
  @Override
  public void onFailure(VolleyError volleyError) {
    super.onFailure(volleyError);
    activity.hideLoadingView();
  }
  
  @Override
  public void onSuccess(String s, ResponseParams<List<DiseaseItemEntity>> listResponseParams) {
    super.onSuccess(s, listResponseParams);
    if (listResponseParams.getCode().equals("000")) {
      // Only a "000" reply reaches the list. Any other code shows nothing new and keeps whatever
      // list is already on screen.
      activity.showDiseaseList(listResponseParams.getObj());
    } else {
      activity.hideLoadingView();
    }
    
  }
}
