/*
 * Shows the count of new doctors from the server on the fragment's count text. When the code is
 * "000" and the count is not "0", it stores the count as unreadBaseCount and shows it. In every
 * other case the text is made invisible.
 */
package com.peldenia.chcmu.pages.doctor;

import android.view.View;

import com.peldenia.chcmu.entities.NewDoctorsCountEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

class NewDoctorsCountHandler extends HttpResponseHandler<ResponseParams<NewDoctorsCountEntity>> {
    final DoctorMainFragment2 fragment;

    NewDoctorsCountHandler(DoctorMainFragment2 fragment) {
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
    public void onSuccess(ResponseParams<NewDoctorsCountEntity> params) {
        super.onSuccess(params);
        if (params.getCode().equals("000")) {
            // The count is a string. For example, "3" stores and shows "3", while exactly "0"
            // hides the text and leaves unreadBaseCount as it was.
            if (!"0".equals(params.getObj().getCount())) {
                fragment.unreadBaseCount = params.getObj().getCount();
                fragment.newDoctorNumText.setVisibility(View.VISIBLE);
                fragment.newDoctorNumText.setText(params.getObj().getCount());
            } else {
                // INVISIBLE keeps the text's space in the layout, unlike GONE.
                fragment.newDoctorNumText.setVisibility(View.INVISIBLE);
            }
        } else {
            fragment.newDoctorNumText.setVisibility(View.INVISIBLE);
        }
    }
}
