/*
 * Interprets the QR-parse response for ScanCodeActivity. A JSON body with code "000" and data.type
 * "doctor" opens DoctorInfoActivity_ with the doctorUserId extra and closes the scanner. Every
 * other outcome shows a toast and calls restartPreviewDelayed(100) on the scanner.
 */
package com.peldenia.chcmu.pages;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;

import dt.peldenia.com.basemodule.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ScanResultResponseListener implements Response.Listener<String> {

    final ScanCodeActivity scanActivity;

    ScanResultResponseListener(ScanCodeActivity activity){
        scanActivity=activity;
    }

    @Override
    public void onResponse(String response) {
        handleScanResponse(response);

    }

    public void handleScanResponse(String response){
        if(!TextUtils.isEmpty(response)) {
            try {
                JSONObject data = new JSONObject(response);
                // getString turns a numeric code into text, so {"code":0} gives "0" and is not
                // treated as success. A missing code, data or type key throws JSONException.
                if ("000".equals(data.getString("code"))) {
                    JSONObject pl = data.getJSONObject("data");
                    String type = pl.getString("type");
                    if ("doctor".equals(type)) {
                        String doctorId = pl.getString("doctorUserId");
                        Intent intent = new Intent(scanActivity, DoctorInfoActivity_.class);
                        intent.putExtra("doctorUserId", doctorId);
                        // Example: {"code":"000","data":{"type":"doctor","doctorUserId":"42"}}
                        // starts the doctor page with doctorUserId "42" and request code 3, then
                        // finishes the scanner.
                        scanActivity.startActivityForResult(intent, 3);
                        scanActivity.finish();
                    }else {
                        ToastUtils.makeTextOnceShow(scanActivity, "无法识别，请扫描正确的示例健康二维码！");
                        scanActivity.restartPreviewDelayed(100);
                    }
                } else {
                    // A non-success code shows the server's msg text. If msg is missing, the
                    // JSONException handler below shows the generic message instead.
                    String msg = data.getString("msg");
                    ToastUtils.makeTextOnceShow(scanActivity, msg);
                    scanActivity.restartPreviewDelayed(100);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.makeTextOnceShow(scanActivity, "无法识别，请扫描正确的示例健康二维码！");
                scanActivity.restartPreviewDelayed(100);
            }catch (NullPointerException e) {
                e.printStackTrace();
                ToastUtils.makeTextOnceShow(scanActivity, "无法识别，请扫描正确的示例健康二维码！");
                scanActivity.restartPreviewDelayed(100);
            }
        } else {
            ToastUtils.makeTextOnceShow(scanActivity, "无法识别，请扫描正确的示例健康二维码！");
            scanActivity.restartPreviewDelayed(100);
        }
    }
}
