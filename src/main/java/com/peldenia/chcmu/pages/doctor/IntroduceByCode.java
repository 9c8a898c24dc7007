/*
 * Shows a doctor-referral QR code with disease and brief-info text, and opens a share panel. After
 * the base onCreate, two separate POSTs go out: one to the referral action keyed by the doctor
 * user id, and one for share info keyed by rid. Each is answered by its own handler object.
 * QrCodeTask encodes a string into a bitmap on a worker thread and then shows it, with the loading
 * view covering the work. updateShareViews and showShareBoard read the package-visible shareEntity
 * field, and the panel appears only once that field is non-null.
 */
package com.peldenia.chcmu.pages.doctor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.IntroduceEntity;
import com.peldenia.chcmu.entities.ShareEntity;
import com.peldenia.chcmu.utils.QrCodeUtils;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import java.util.HashMap;
import java.util.Map;

public class IntroduceByCode extends TitleBarActivity {

    /**
     * IntroduceListActivity fills both keys when it starts this page.
     */
    public static final String ARG_DOCTOR_USER_ID = "arg_doctoruserid";
    public static final String ARG_RID = "arg_rid";

    private String doctorUserId;
    private String rid;

    private ImageView codeImageView;
    private Button shareButton;
    private TextView entityTextView;
    private TextView briefInfoTextView;


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.introduce_by_code_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();

        // finish() only schedules closing and the method keeps running, so rid is still read and
        // checked after a missing doctor id.
        doctorUserId = getIntent().getStringExtra(ARG_DOCTOR_USER_ID);
        if (TextUtils.isEmpty(doctorUserId)) {
            finish();
            showToast("doctor user id is null", Toast.LENGTH_SHORT);
        }

        rid = getIntent().getStringExtra(ARG_RID);
        if (TextUtils.isEmpty(rid)) {
            finish();
            showToast("rid is null", Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("介绍患者");

        codeImageView = (ImageView) findViewById(R.id.imageView_code);
        shareButton = (Button) findViewById(R.id.button_share);
        entityTextView = (TextView) findViewById(R.id.text_entity);
        briefInfoTextView = (TextView) findViewById(R.id.text_briefinfo);

        shareButton.setOnClickListener(new IntroduceByCodeClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both requests read fields set in initParam, so they rely on it having run during
        // super.onCreate.
        requestIntroduceEntity();
        requestShareInfo();
    }

    private void requestIntroduceEntity() {
        Map<String, String> params = new HashMap<>();
        // This is the same action the message page posts to; that page sends type 2 plus a uid
        // instead of type 3.
        params.put("type", "3");
        params.put("destdoctoruserid", doctorUserId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/urela",
                "dreferralpatienttodoctor", params, IntroduceEntity.class, new IntroduceCodeHandler(this));
    }

    private void requestShareInfo() {
        Map<String, String> params = new HashMap<>();
        // The share lookup is keyed by rid, sent under the name doctorid, not by the doctor user
        // id.
        params.put("doctorid", rid);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool",
                "getshareinfo", params, ShareEntity.class, new ShareInfoHandler(this));
    }

    /**
     * generateQrCode runs on a worker thread and showQrCode on the main thread, and the loading
     * view stays up from onPreExecute until showQrCode.
     */
    class QrCodeTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoadingView();
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return generateQrCode(params);
        }

        /**
         * Only params[0] is used, so at least one argument must be passed. An empty or null string
         * gives null without encoding, and any encoder exception is printed and also gives null.
         */
        protected Bitmap generateQrCode(String... params) {
            String source = params[0];
            Bitmap qrCode = null;
            // generate QR-code
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            try {
                // The output is always 720 by 720 pixels, whatever the length of the source
                // string.
                qrCode = QrCodeUtils.encodeQrCode(source,
                        BarcodeFormat.QR_CODE, null, 720, 720, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return qrCode;
        }

        @Override
        protected void onPostExecute(Bitmap qrCode) {
            super.onPostExecute(qrCode);

            showQrCode(qrCode);

        }

        /**
         * The loading view is hidden even for a null bitmap, so a failed encode leaves the image
         * view unchanged instead of stuck on loading.
         */
        protected void showQrCode(Bitmap qrCode) {
            hideLoadingView();
            if (qrCode != null) {
                codeImageView.setImageBitmap(qrCode);
            }
        }
    }

    boolean shareLoading;
    boolean shareReady;
    ShareEntity shareEntity;

    /**
     * Does nothing until shareEntity is set.
     */
    final void showShareBoard() {
        if (shareEntity == null) {
            return;
        }
        UMImage image = new UMImage(this, shareEntity.getPhoto());
        CustomShareBoard customShareBoard = new CustomShareBoard(this,
                shareEntity.getTitle(),
                shareEntity.getContent(),
                image,
                shareEntity.getUrl());
        // The panel is anchored at the bottom of the window's decor view. A PopupWindow is shown
        // through VdsAgent so GrowingIO tracks it; any other type calls showAtLocation directly.
        View rootView = getWindow().getDecorView();
        if (!(customShareBoard instanceof PopupWindow)) {
            customShareBoard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) customShareBoard, rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * shareEntity must be non-null here, because getSymptom is called before showShareBoard's null
     * check is reached. Both labels are set first, then the share panel opens at once.
     */
    final void updateShareViews() {
        entityTextView.setText("病种:" + shareEntity.getSymptom());
        briefInfoTextView.setText("简介:" + shareEntity.getBriefinfo());
        showShareBoard();
    }
}
