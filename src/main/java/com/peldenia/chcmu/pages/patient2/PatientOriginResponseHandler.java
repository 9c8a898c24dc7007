/*
 * Shows the PatientOriginActivity loading view for the whole request. A "000" response's list goes
 * to updateCounts; any other code is shown as a toast with the server message.
 */
package com.peldenia.chcmu.pages.patient2;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.patient.PatientOriginEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class PatientOriginResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientOriginEntity>>> {
   final PatientOriginActivity activity;

   PatientOriginResponseHandler(PatientOriginActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onStart() {
      super.onStart();
      activity.showLoadingView();
   }

   @Override
   public void onFinish() {
      super.onFinish();
      // Both onFinish and onFailure hide the loading view, so it is cleared whichever of them the
      // base class calls.
      activity.hideLoadingView();
   }

   @Override
   public void onSuccess(String response, ResponseParams<List<PatientOriginEntity>> patientNewCountObj) {
      super.onSuccess(response, patientNewCountObj);
      if ("000".equals(patientNewCountObj.getCode())) {
         // getObj is passed on as it is, so updateCounts receives null when the response has no
         // list.
         activity.updateCounts(patientNewCountObj.getObj());
      } else {
         ToastUtils.makeText(activity.getBaseContext(), patientNewCountObj.getMsg());
      }
   }

   @Override
   public void onFailure(VolleyError error) {
      super.onFailure(error);
      activity.hideLoadingView();
   }
}
