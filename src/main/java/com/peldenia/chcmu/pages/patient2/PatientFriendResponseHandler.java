/*
 * Handles the response to a patient friend-list request. On code "000" with a non-empty list, it
 * saves the patients through PatientDao2, caches the version it was given, refreshes the
 * fragment's counts and posts what to fragment.mHandler. The what and version values arrive
 * through the constructor and are passed along unchanged. Every other outcome, including a network
 * failure, only hides the fragment's loading view.
 */
package com.peldenia.chcmu.pages.patient2;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.patient.PatientFriendEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.List;

class PatientFriendResponseHandler extends HttpResponseHandler<ResponseParams<List<PatientFriendEntity>>> {
   final PatientMainFragment fragment;
   final int what;
   final long version;

   PatientFriendResponseHandler(PatientMainFragment fragment, int what, long version) {
      this.fragment = fragment;
      this.what = what;
      this.version = version;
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
   public void onFailure(VolleyError error) {
      super.onFailure(error);
      // The cached version is left unchanged on a network failure, so the next version check
      // requests the list again.
      fragment.hideLoadingView();
   }

   @Override
   public void onSuccess(String response, final ResponseParams<List<PatientFriendEntity>> objs) {
      super.onSuccess(response, objs);
      if (objs.getCode().equals("000")) {
         List<PatientFriendEntity> patientList = objs.getObj();
         // A null or empty list writes nothing and sends no message; the loading view is hidden
         // instead.
         if (patientList != null && patientList.size() > 0) {
            PatientDao2 dao = new PatientDao2(fragment.getActivity());
            // The version is cached only after this sync returns. If saving throws, the old
            // version stays cached and a later check fetches the list again.
            dao.syncPatientFriends(patientList);
            //缓存版本号
            PrefUtils.putLong(fragment.getActivity(), PatientMainFragment.getVersionKey(), version);

            //更新分类计数
            fragment.refreshCounts();
            //直接显示患者列表
            fragment.mHandler.sendEmptyMessage(what);
         } else {
            fragment.hideLoadingView();
         }
      } else {
         // Any code other than "000" stops the flow here: nothing is saved, no version is cached
         // and no message is sent.
         fragment.hideLoadingView();
         LogDebug.w("患者列表请求失败");
      }
   }
}
