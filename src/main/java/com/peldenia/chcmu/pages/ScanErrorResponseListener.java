/*
 * Volley error callback for the scan request. It turns the error into a readable message with
 * VolleyErrorHelper, shows it as a toast and calls restartPreviewDelayed(100) on the scanner.
 */
package com.peldenia.chcmu.pages;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import dt.peldenia.com.basemodule.request.VolleyErrorHelper;
import dt.peldenia.com.basemodule.util.ToastUtils;

class ScanErrorResponseListener implements Response.ErrorListener{

    final ScanCodeActivity scanActivity;

    ScanErrorResponseListener(ScanCodeActivity activity){
        scanActivity=activity;
    }
    @Override
    public  void onErrorResponse(VolleyError error) {
        String errorMessage = VolleyErrorHelper.getMessage(error, scanActivity);
        ToastUtils.makeTextOnceShow(scanActivity, errorMessage);
        scanActivity.restartPreviewDelayed(100);
    }

}
