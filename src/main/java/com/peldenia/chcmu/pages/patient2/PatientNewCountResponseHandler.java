/*
 * Updates the PatientMainFragment new-patient badge from a count response. Code "000" sets the
 * badge text and the fragment's pendingCount flag. Any other code shows the server message as a
 * toast if the fragment is still attached. There is no onFailure override, so a network error
 * leaves the badge and pendingCount as they were.
 */
package com.peldenia.chcmu.pages.patient2;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.entities.PatientNewCount;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class PatientNewCountResponseHandler extends HttpResponseHandler<ResponseParams<PatientNewCount>> {
   final PatientMainFragment fragment;

   PatientNewCountResponseHandler(PatientMainFragment fragment) {
      this.fragment = fragment;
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
   public void onSuccess(String response, ResponseParams<PatientNewCount> patientNewCountObj) {
      super.onSuccess(response, patientNewCountObj);
      if (patientNewCountObj.getCode().equals("000")) {
         PatientNewCount patientNewCount = patientNewCountObj.getObj();
         if (patientNewCount != null && patientNewCount.getCount() != 0) {
            fragment.newPatientView.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 150 shows "99", while 42 shows "42".
            if (patientNewCount.getCount() > 99) {
               fragment.newPatientView.setText("99");
            } else {
               fragment.newPatientView.setText(patientNewCount.getCount() + "");
            }
            // pendingCount is a 0/1 flag, not the count, so a count of 42 sets it to 1.
            fragment.pendingCount = 1;
         } else {
            // INVISIBLE, unlike GONE, keeps the badge's layout space.
            fragment.newPatientView.setVisibility(View.INVISIBLE);
            fragment.pendingCount = 0;
         }
      } else {
         // getActivity returns null once the fragment is detached, and a toast needs a context.
         if (fragment.getActivity() != null) {
            Toast toast = Toast.makeText(fragment.getActivity(), patientNewCountObj.getMsg(), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
               toast.show();
            } else {
               VdsAgent.showToast(toast);
            }
         }
      }
   }
}
