/*
 * Handles the new doctor count for DoctorMainFragment2 and then chains the friend list request. On
 * a "000" code it stores the count in unreadBaseCount, using "0" when the server returns "0". Only
 * when refresh is true does it show or hide the count text and the find-doctor badge. It then
 * calls requestDoctorFriends with the same activity and refresh flag. A code other than "000"
 * hides both views on refresh and loads no friends. The requesting flag is cleared on success,
 * failure and finish.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.android.volley.VolleyError;
import com.peldenia.chcmu.entities.NewDoctorsCountEntity;
import com.peldenia.chcmu.pages.MainActivity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class NewDoctorsCountResponseHandler extends HttpResponseHandler<ResponseParams<NewDoctorsCountEntity>> {
    final DoctorMainFragment2 fragment;
    final boolean refresh;
    final MainActivity activity;

    NewDoctorsCountResponseHandler(DoctorMainFragment2 fragment, boolean refresh, MainActivity activity) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.requesting.set(false);
    }

    @Override
    public void onFailure(VolleyError error) {
        super.onFailure(error);
        fragment.requesting.set(false);
    }

    @Override
    public void onSuccess(ResponseParams<NewDoctorsCountEntity> params) {
        super.onSuccess(params);
        if (params.getCode().equals("000")) {
            if (!"0".equals(params.getObj().getCount())) {
                fragment.unreadBaseCount = params.getObj().getCount();
                // With refresh false, only the count is stored. For example, a count of "2" sets
                // unreadBaseCount to "2" and the badge stays as it was.
                if(refresh){
                    fragment.newDoctorNumText.setVisibility(View.VISIBLE);
                    fragment.newDoctorNumText.setText(params.getObj().getCount());
                    fragment.findDoctorBadge.show();
                }
            } else {
                fragment.unreadBaseCount = "0";
                if(refresh) {
                    fragment.newDoctorNumText.setVisibility(View.GONE);
                    fragment.findDoctorBadge.hide();
                }
            }
            // Friends are requested only after a "000" count response, so the count always arrives
            // before the friend list.
            fragment.requestDoctorFriends(activity, refresh);
        }else if(refresh){
            fragment.newDoctorNumText.setVisibility(View.GONE);
            fragment.findDoctorBadge.hide();
        }
        fragment.requesting.set(false);
    }
}
