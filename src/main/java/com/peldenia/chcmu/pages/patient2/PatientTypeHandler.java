/*
 * Handler that hides the PatientMainFragment loading view for every message it handles. When
 * msg.what matches one of four layout view ids, it also opens PatientTypeListActivity with a
 * PATIENT_TYPE extra that names the list. The what codes are view ids, the same kind of value
 * RefreshClickListener hands to requestVersion.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.peldenia.chcmu.R;

/**
 * 患者列表Handler
 */
class PatientTypeHandler extends Handler {
   final PatientMainFragment fragment;

   PatientTypeHandler(PatientMainFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      fragment.hideLoadingView();
      switch (msg.what) {
         case R.id.lay_patient_have_advisory:
            Intent intentadvisory = new Intent(fragment.getActivity(), PatientTypeListActivity.class);
            intentadvisory.putExtra("PATIENT_TYPE", "consult");
            fragment.startActivity(intentadvisory);
            break;
         // For example, what = R.id.lay_patient_visit starts PatientTypeListActivity with
         // PATIENT_TYPE "followup".
         case R.id.lay_patient_visit:
            Intent intentvisit = new Intent(fragment.getActivity(), PatientTypeListActivity.class);
            intentvisit.putExtra("PATIENT_TYPE", "followup");
            fragment.startActivity(intentvisit);
            break;
         case R.id.lay_patient_operation:
            Intent intentoperate = new Intent(fragment.getActivity(), PatientTypeListActivity.class);
            intentoperate.putExtra("PATIENT_TYPE", "surgery");
            fragment.startActivity(intentoperate);
            break;
         case R.id.lay_patient_other:
            Intent intentother = new Intent(fragment.getActivity(), PatientTypeListActivity.class);
            intentother.putExtra("PATIENT_TYPE", "other");
            fragment.startActivity(intentother);
            break;
         // Any other what only hides the loading view and opens nothing.
         default:
            break;
      }
   }
}
