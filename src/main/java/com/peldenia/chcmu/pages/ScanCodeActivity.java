/*
 * Scanner screen built on CaptureActivity. Each decoded code is sent as a GET request to a
 * QR-parsing endpoint, and the Volley listeners decide what happens next. When offline or given
 * empty text, it shows a toast and calls restartPreviewDelayed(100) instead of sending anything.
 * Requests carry TAG so they can be cancelled on destroy.
 */
package com.peldenia.chcmu.pages;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.capture.CaptureActivity;
import com.google.zxing.Result;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.utils.NetworkUtils;

import dt.peldenia.com.basemodule.util.ToastUtils;

public class ScanCodeActivity extends CaptureActivity {

    protected final String TAG=getClass().getSimpleName();
    private static final int SCAN_REQUEST_CODE=3;

    /**
     * 扫描code接口调用RequestQueue
     */
    private  static RequestQueue requestQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleDecodeResult(Result rawResult, Bundle b) {
        super.handleDecodeResult(rawResult, b);
        LogUtils2.d(TAG, "rawResult=" + rawResult.getText());
        String qrCodeResult=rawResult.getText();
        parseQrCode(qrCodeResult);

    }

    private void parseQrCode(String qrCodeResult){
        if (!NetworkUtils.isNetWorkAvailable(this)) {
            ToastUtils.makeTextOnceShow(this, "亲，你的网络断了，请连接后重试！");
            restartPreviewDelayed(100);
            return;
        }
        if(!TextUtils.isEmpty(qrCodeResult)) {
            // The token comes from the cached user, and Uri.encode escapes the scanned text so
            // characters such as & or ? stay inside the url parameter.
            String parseQrCode = ApiUrls.getWeixinUrl() + "examplewx/ptqr/qrcodeparam" + "?token=" + UserManager.getInstance().getUser().getToken() + "&url=" + Uri.encode(qrCodeResult);
            StringRequest request = new StringRequest(StringRequest.Method.GET, parseQrCode,
                    new ScanResultResponseListener(this),
                    new ScanErrorResponseListener(this));
            // The queue is static and created lazily on first use, so later scans and later
            // instances of this activity share it.
            if(requestQueue==null)
                requestQueue= Volley.newRequestQueue(this);
            request.setTag(TAG);
            requestQueue.add(request);
        } else{
            ToastUtils.makeTextOnceShow(this, "无法识别，请扫描正确的示例健康二维码！");
            restartPreviewDelayed(100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request in the shared queue tagged with this class's simple name, so
        // Volley delivers no response to the destroyed screen.
        if (requestQueue!=null)
            requestQueue.cancelAll(TAG);
    }
}
