/*
 * Shows the signed-in doctor's business card with a QR code and lets the doctor share it. onCreate
 * reads the user from UserManager, fills the card text, sends a GET for the QR code and attaches
 * ModuleManager, whose pause and resume calls follow the activity lifecycle. The title bar's share
 * text and the retry button request share info through httpPost, and showShareBoard presents a
 * CustomShareBoard built from the share fields. Results arrive in MyCardTicketResponseListener,
 * MyCardErrorListener and ShareInfoResponseHandler.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.ShareInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.utils.Base64Utils;
import com.peldenia.chcmu.utils.ModuleManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

import java.util.HashMap;

/**
 * 个人名片，生成带二维码的图片
 */
public class MyCardActivity extends TitleBarActivity {

    Activity activity;
    /**
     * title, content, photo and shareUrl are read by showShareBoard as they stand when it is
     * called.
     */
    String shareUrl;
    String content;
    UMImage photo;
    String title;
    private UserEntity user;
    SimpleDraweeView cardImage;
    private TextView hospitalText;

    /**
     * Static, so one Volley queue is created on the first load and shared by every instance of
     * this activity.
     */
    private static RequestQueue requestQueue;

    private static final String QR_PREFIX = "P|D|";
    /**
     * Tag set on this activity's requests, so onDestroy cancels only requests tagged with this
     * class name.
     */
    String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // user is read once here, and initView must run after this line so that its null check
        // sees the value.
        user = UserManager.getInstance().getUser();
        initView();
        loadQrCode();
        registerModules();
    }

    private String buildQrHint() {
        // Base64-encodes the doctor number behind the P|D| prefix and inserts the result into the
        // main_qrcard_hint string resource.
        String result = encodeQrContent(QR_PREFIX + user.getDoctornumber());
        return String.format(getResources().getString(R.string.main_qrcard_hint), result);
    }

    private void loadQrCode() {
        showLoadingView();
        StringBuilder builder = new StringBuilder();
        // The QR endpoint sits on the Weixin base URL and takes the user's token and user id as
        // query parameters; the user is read from UserManager again on each call.
        builder.append(ApiUrls.getWeixinUrl()).append("lelewx/ptqr/doctor/qrcodetemp").append("?token=")
                .append(UserManager.getInstance().getUser().getToken()).append("&doctorUserId=").append(UserManager.getInstance().getUser().getUserid());
        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new MyCardTicketResponseListener(this), new MyCardErrorListener(this));
        // Created lazily with this activity as context and reused by later loads.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        request.setTag(TAG);
        requestQueue.add(request);
    }

    @Override
    public void clickMyTextViewRight() {
        // The right-hand share text sends a share info request for the current doctor id.
        requestShareInfo(UserManager.getInstance().getUser().getDoctorId());
    }


    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我的名片");
        showMyRightText();
        setMyTextViewRight("分享");
        cardImage = (SimpleDraweeView) findViewById(R.id.myCard_image);
        hospitalText = (TextView) findViewById(R.id.myCard_hospital);
        TextView ksText = (TextView) findViewById(R.id.myCard_ks);
        TextView levelText = (TextView) findViewById(R.id.myCard_level);
        TextView lyhText = (TextView) findViewById(R.id.myCard_lyh);
        TextView nameText = (TextView) findViewById(R.id.myCard_name);
        // With no user, the card text stays as laid out.
        if (user != null) {
            lyhText.setText(String.format("扫一扫进入%s医生微诊所，\n问诊咨询更方便!", user.getName()));
            nameText.setText(user.getName());
            hospitalText.setText(user.getHospname());
            levelText.setText(user.getTitlename());
            ksText.setText(user.getDepartname());

        }
    }


    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_my_card_activity, null);
    }

    private void registerModules() {
        buildQrHint();
        // attach runs before the two registerModule calls; the pause and resume calls in the
        // lifecycle methods pair with this attachment.
        ModuleManager.getInstance().attach(this);
        ModuleManager.getInstance().registerModule(this, "module_mycard");
        ModuleManager.getInstance().registerModule(this, "module_doctor_number");

    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().pause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().resume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static queue outlives the activity, so pending requests tagged for it are cancelled
        // here.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    private String encodeQrContent(String content) {
        Base64Utils base64 = new Base64Utils();
        return base64.encode(content.getBytes());
    }

    final void showShareBoard() {
        CustomShareBoard shareBoard = new CustomShareBoard(activity, title, content, photo, shareUrl);
        View parent = activity.getWindow().getDecorView();
        // A board that is a PopupWindow is shown through VdsAgent.showAtLocation; otherwise
        // showAtLocation is called directly. Both paths anchor the board to the bottom of the
        // decor view.
        if (!(shareBoard instanceof PopupWindow)) {
            shareBoard.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) shareBoard, parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to UMShareAPI so the share library can complete callbacks
        // from the screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // Swaps the error view for the loading view, then repeats both the QR request and the
        // share info request.
        hideErrorView();
        showLoadingView();
        loadQrCode();
        requestShareInfo(UserManager.getInstance().getUser().getDoctorId());
    }

    private void requestShareInfo(String doctorId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doctorid", doctorId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool", "getshareinfo", params, ShareInfoEntity.class, new ShareInfoResponseHandler(this));
    }
}
