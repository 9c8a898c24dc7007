/*
 * Decides, from the server's patient-list version, whether the fragment must download the list
 * again. On code "000" it compares the server version with the one cached in preferences. It then
 * either calls requestFriends with what and the new version, or sends what straight to
 * fragment.mHandler. Any other code, or a network failure, only hides the loading view.
 */
package com.peldenia.chcmu.pages.patient2;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.patient.PatientVersionEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;

class PatientVersionResponseHandler extends HttpResponseHandler<ResponseParams<PatientVersionEntity>> {
   final PatientMainFragment fragment;
   final int what;

   PatientVersionResponseHandler(PatientMainFragment fragment, int what) {
      this.fragment = fragment;
      this.what = what;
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
      fragment.hideLoadingView();
   }

   @Override
   public void onSuccess(String response, final ResponseParams<PatientVersionEntity> obj) {
      super.onSuccess(response, obj);
      if (obj.getCode().equals("000")) {
         LogDebug.d(obj.getData());

         //缓存版本号
         long lastversion = PrefUtils.getLong(fragment.getActivity(), PatientMainFragment.getVersionKey(), -1L);
         // lastversion falls back to -1 when no version is stored, so any server version of 0 or
         // more triggers a download. Example: with 5 cached, a server version of 7 requests the
         // list, while a server version of 5 or a null obj sends what directly.
         LogDebug.d("患者版本号：" + lastversion + " " + (obj.getObj() != null ? obj.getObj().getVersion() : null));
         //判断是否需要更新本地患者列表
         if (obj.getObj() != null && obj.getObj().getVersion() > lastversion) {
            // The new version is stored by PatientFriendResponseHandler once the list is saved.
            fragment.requestFriends(what, obj.getObj().getVersion());
         } else {
            //直接显示患者列表
            fragment.mHandler.sendEmptyMessage(what);
         }
      } else {
         fragment.hideLoadingView();
         LogDebug.w("患者列表更新失败");
      }
   }
}
