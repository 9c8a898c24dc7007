/*
 * Handles the reply to a PatientIntroActivity request, with the loading view shown from start to
 * finish. Code "000" shows a fixed success toast and closes the activity; any other code shows the
 * server message and keeps the activity open.
 */
package com.peldenia.chcmu.pages.patient2;

import android.widget.Toast;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class TransferResponseHandler extends HttpResponseHandler<ResponseParams<Object>> {
   final PatientIntroActivity activity;

   TransferResponseHandler(PatientIntroActivity activity) {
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
      activity.hideLoadingView();
   }

   @Override
   public void onSuccess(String response, ResponseParams<Object> obj) {
      super.onSuccess(response, obj);
      if ("000".equals(obj.getCode())) {
         if (obj.getCode().equals("000")) {
            activity.showToast("转介成功！", Toast.LENGTH_SHORT);
            activity.finish();
         } else {
            activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
            activity.finish();
         }
      } else {
         // There is no finish call here, so the activity stays on screen after the toast.
         activity.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
      }
   }
}
