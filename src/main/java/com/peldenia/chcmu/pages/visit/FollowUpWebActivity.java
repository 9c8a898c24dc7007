/*
 * Shows one follow-up record as a web page in a WebView and adds native actions around it.
 * initParam reads the launch extras and initView loads the page URL. loadFollowUpList then keeps
 * the first PlanEntity in plan, which decides the more-menu items and supplies the id needed to
 * finish the follow-up. File picks from the page and video recordings asked for through the JS
 * bridge both come back through onActivityResult: picked files go to the WebView's pending
 * callback, and a recording is uploaded with its server path sent to the stored JsCallback. Back
 * navigation walks the WebView history before leaving through exitToSource.
 */
package com.peldenia.chcmu.pages.visit;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.req.DoctorSendAskToPatientEntity;
import com.peldenia.chcmu.entities.visit.PlanEntity;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.pages.patient.ShowPatientInfoActivity;
import com.peldenia.chcmu.widgets.ToolPopupItem;
import com.peldenia.http.HttpRequest;
import com.peldenia.http.callback.CmbHttpUiCallBack;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.zxy.jsbridge.JsBridgeExported;
import com.zxy.jsbridge.NorriviaBridge;
import com.zxy.jsbridge.core.JsBridgeWebChromeClient;
import com.zxy.jsbridge.core.JsCallback;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 随访相关
 */
public class FollowUpWebActivity extends TitleBarActivity implements View.OnClickListener, lib.permission.core.PermissionHelper.PermissionCallback {
    /**
     * Intent extra key whose value is the page address loaded into the WebView in initView.
     */
    public static final String URL = "URL";
    /**
     * Request code shared by every file chooser entry point; onActivityResult branches on it to
     * hand the picked files back to the page.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int RC_SET_PERM = 37;
    /**
     * Request code given to the permission helper; onPermissionsGranted starts video capture only
     * when the grant carries this code.
     */
    private static final int PERMISSION_REQUEST_CODE = 32;
    private String url;
    WebView webView;
    private PopupWindow mPopupWindow;
    /**
     * Latest plan from loadFollowUpList, null until a non-empty list arrives; completeFollowUp
     * refuses to run while it is null, and showMoreMenu treats null as not yet finished.
     */
    PlanEntity plan;
    /**
     * Value of the "activity_from" extra; "1" to "4" choose where exitToSource goes, and any other
     * value, including null, falls to the last branch.
     */
    private String fromSource;
    private String followUpId;
    /**
     * Passed back unchanged on exit, either as a result extra or on the intent that brings the
     * source screen forward.
     */
    private String hasService;		//是否具有随访服务
    private boolean isTeam;
    /**
     * Pending single-file callback from the openFileChooser overloads, cleared once a result is
     * delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser; when set it takes precedence over
     * mUploadMessage in onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String avatar;
    private String name;
    private String age;
    private String gender;
    private String patientId; //跟患者相关的id
    private String agentId;//跟代理人相关的id
    private String rid;
    /**
     * Callback from the page's openRecorderVideo call, answered with the uploaded path in
     * handleRecordedVideo.
     */
    JsCallback recorderCallback;
    private int screenWidth;         //屏幕宽度
    /**
     * Request code for the video capture screen started in startVideoCapture.
     */
    private int REQ_CODE_TAKE_VIDEO = 11;
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_follow_up_web, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Every extra may be absent and then reads as null (false for arg_is_team); only the
        // follow-up id is checked below.
        url = getIntent().getStringExtra(URL);
        fromSource = getIntent().getStringExtra("activity_from");
        followUpId = getIntent().getStringExtra("arg_followup_id");
        hasService = getIntent().getStringExtra("has_service");
        avatar = getIntent().getStringExtra("arg_avatar");
        name = getIntent().getStringExtra("arg_name");
        age = getIntent().getStringExtra("arg_age");
        gender = getIntent().getStringExtra("arg_gender");
        patientId = getIntent().getStringExtra("arg_patient_id");
        agentId = getIntent().getStringExtra("arg_agent_id");
        rid = getIntent().getStringExtra("arg_rid");
        isTeam = getIntent().getBooleanExtra("arg_is_team", false);
        // Each follow-up request is keyed by this id, so the screen closes at once without it.
        if (TextUtils.isEmpty(followUpId)) {
            showToast("followupId出错，请检查", Toast.LENGTH_SHORT);
            finish();
            return;
        }
    }

    @Override
    public void clickMyLeftView() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shared by the toolbar left button, the hardware back key and button_finish: each step goes
     * back one page in the WebView, and the screen leaves only once there is no page history left.
     */
    private void back() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exitToSource();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.button_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        // Registers this class's JsBridgeExported methods, such as openRecorderVideo, with the
        // bridge before the page loads so its scripts can call them.
        NorriviaBridge.getInstance().clazz(FollowUpWebActivity.class).inject();//注入js调用api
        webView = (WebView) findViewById(R.id.webView);
        // The bridge-aware chrome client below sets the title, toggles the menu and serves file
        // inputs.
        VdsAgent.setWebChromeClient(webView, new FollowUpChromeClient(this));
        // Pages are never taken from the HTTP cache, while app cache and DOM storage stay on, with
        // the app cache kept in the app's cache directory.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, so navigation stays in
                // this screen and builds the history that back() walks.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A URL containing "?floattitle" shows the menu; onReceivedTitle also toggles it,
                // so whichever event fires later decides the final state.
                if (url.contains("?floattitle")) {
                    showRightMenu();
                } else {
                    hideRightMenu();
                }
            }
        });
        LogDebug.d(url);
        webView.loadUrl(url);
        // The plan request runs alongside the page load, so the more-menu may open before plan is
        // filled.
        loadFollowUpList();
    }

    /**
     * Shows the toolbar's more icon together with the button group and its divider line.
     */
    private void showRightMenu() {
        setMyImageViewRight(R.drawable.ic_common_more);
        showMyRightView();
        findViewById(R.id.ll_btn_group).setVisibility(View.VISIBLE);
        findViewById(R.id.v_group_line).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the toolbar's right view together with the button group and its divider line.
     */
    private void hideRightMenu() {
        hideMyRightView();
        findViewById(R.id.ll_btn_group).setVisibility(View.GONE);
        findViewById(R.id.v_group_line).setVisibility(View.GONE);
    }

    /**
     * Copies each page title into the action bar and sends every file input to a system content
     * picker that accepts any MIME type.
     */
    public  class  FollowUpChromeClient extends JsBridgeWebChromeClient{
        public FollowUpChromeClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setMyActionBarTitle(title);
            // Only a page titled "随访计划" shows the menu; any other title hides it.
            if (title.equals("随访计划")) {
                showRightMenu();
            } else {
                hideRightMenu();
            }
        }

        /**
         * Single-file entry points: each stores the callback in mUploadMessage and opens the
         * picker, ignoring the accept type and capture hints.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A picker result with no pending callback is dropped.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled pick or a missing intent gives null, which is still delivered so the
            // pending callback is answered and cleared.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == REQ_CODE_TAKE_VIDEO) {
            // A cancelled recording is ignored, so the page's recorderCallback gets no answer.
            if (resultCode == RESULT_OK) {
                handleRecordedVideo(intent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Runs only for the file chooser request with a pending multi-file callback.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With several items picked, each ClipData item gives one Uri in the array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string replaces any ClipData list with a single Uri; for example, three
                // clip items plus a data string give an array of one.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Delivers null on cancel or when nothing was returned, then clears the field so the next
        // chooser starts with no stale callback.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }



    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The popup is rebuilt on every tap so item visibility follows the latest plan before it
        // drops below the right icon.
        showMoreMenu();
        VdsAgent.showAsDropDown(mPopupWindow, getImageViewRight(), 0, 0);
    }

    private void showMoreMenu(){
        View view = LayoutInflater.from(this).inflate(R.layout.visit_plan_fun_pop_window, null);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The popup takes 2/4.5 of the screen width; a 1080 px wide screen gives (int)(1080 * 2.0
        // / 4.5) = 480 px.
        int popWidth = (int) ((float) screenWidth * 2.0 / 4.5);

        ToolPopupItem patientInfoItem = (ToolPopupItem) view.findViewById(R.id.tpi_patient_info);//患者资料
        ToolPopupItem finishItem = (ToolPopupItem) view.findViewById(R.id.tpi_finish_followup);//完成随访
        ToolPopupItem cancelItem = (ToolPopupItem) view.findViewById(R.id.tpi_cancel_followup);//取消随访

        patientInfoItem.setOnClickListener(this);
        finishItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);

        // A plan with isover "1" is finished, so only patient info remains; a null plan or any
        // other value shows all three items.
        if (plan != null && "1".equals(plan.getIsover())) {
            cancelItem.setVisibility(View.GONE);
            finishItem.setVisibility(View.GONE);
            patientInfoItem.setVisibility(View.VISIBLE);
        } else {
            cancelItem.setVisibility(View.VISIBLE);
            finishItem.setVisibility(View.VISIBLE);
            patientInfoItem.setVisibility(View.VISIBLE);
        }

        mPopupWindow = new PopupWindow(view, popWidth, WindowManager.LayoutParams.WRAP_CONTENT);//设置宽高
        mPopupWindow.setFocusable(true);//允许获得焦点
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置一个透明背景使外部可以点击消失
        mPopupWindow.setOutsideTouchable(true);//设置外部可以触摸
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.tpi_patient_info:
                startActivity(PatientCaseActivity.intentWithLinkFrom(getApplicationContext(), patientId, fromSource));
                break;
            case R.id.tpi_finish_followup:
                // The confirming "确定" button runs completeFollowUp; "取消" only closes the dialog.
                showPromptDialog("完成随访", "完成随访后，患者将不能再上传任何资料，请确定所有的随访计划已经结束。确定要完成随访吗？", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        completeFollowUp();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, true);
                break;
            case R.id.tpi_cancel_followup:
                // Here the button order is swapped: the first button "点错了" does nothing, and the
                // second "确定" runs cancelFollowUp.
                showPromptDialog("取消随访", "取消随访将不再保存本次随访的数据，确定要取消吗？", "点错了", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelFollowUp();
                    }
                }, true);
                break;
        }
        // The popup closes after any item tap, whether or not a dialog opened.
        if(mPopupWindow!=null)mPopupWindow.dismiss();
    }

    /**
     * 取消随访
     */
    final void cancelFollowUp() {
        // A missing id only shows a toast; no request is sent.
        if (TextUtils.isEmpty(followUpId)) {
            showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("followid", followUpId);
        // Posts action "dplancancel" with the id under "followid"; on success the plan is reloaded
        // so the next menu reflects the change.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dplancancel", params, Object.class, new CmbHttpUiCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToast("取消成功", Toast.LENGTH_SHORT);
                loadFollowUpList();
            }
            @Override
            public void onFailure(String errCode, String msg) {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 完成随访
     */
    final void completeFollowUp() {
        // Also needs the loaded plan and its service detail id, so tapping finish before
        // loadFollowUpList succeeds only shows a toast.
        if (TextUtils.isEmpty(followUpId) || plan == null || TextUtils.isEmpty(plan.getServicedetailid())) {
            showToast("获取当前随访安排失败，请稍后再试", Toast.LENGTH_SHORT);
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The key "rid" carries followUpId here, not the rid extra.
        params.put("rid", followUpId);
        params.put("servicedetailid", plan.getServicedetailid());

        // Posts "dplancomplete"; on success the plan is reloaded, which after a finished state
        // hides finish and cancel in the next menu.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dplancomplete", params, Object.class, new CmbHttpUiCallBack<Object>() {
            @Override
            public void onSuccess(Object object) {
                showToast("已完成随访", Toast.LENGTH_SHORT);
                loadFollowUpList();
            }

            @Override
            public void onFailure(String errCode, String msg) {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void loadFollowUpList() {
        Map<String, String> params = new HashMap<String, String>();
        // The id goes under the key "flowupid" for the "dmainlist" action.
        params.put("flowupid", followUpId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dmainlist", params, new TypeToken<List<PlanEntity>>() {
        }.getType(), new CmbHttpUiCallBack<List<PlanEntity>>() {
            @Override
            public void onSuccess(List<PlanEntity> object) {
                // Only the first entry is kept; an empty or null list, and any failure, leave plan
                // unchanged.
                if (object != null && !object.isEmpty()) {
                    PlanEntity planEntity = object.get(0);
                    plan = planEntity;
                }
            }

            @Override
            public void onFailure(String errCode, String msg) {
            }
        });
    }

    /**
     * 退出随访管理
     */
    final void exitToSource() {
        // "1" returns hasService to the caller as a result and finishes. The other branches start
        // their target screen with CLEAR_TOP and SINGLE_TOP, so an existing instance in the task
        // is brought forward and the activities above it are removed. "4" and unknown values both
        // lead to PatientCaseActivity.
        if ("1".equals(fromSource)) {
            Intent intent = new Intent();
            intent.putExtra("arg_has_service", hasService);
            setResult(RESULT_OK, intent);
            finish();
        } else if ("2".equals(fromSource)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("has_service", hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if ("3".equals(fromSource)) {
            Intent intent = new Intent(this, ShowPatientInfoActivity.class);
            intent.putExtra("has_service", hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else if ("4".equals(fromSource)) {
            Intent intent = new Intent(this, PatientCaseActivity.class);
            intent.putExtra("has_service", hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PatientCaseActivity.class);
            intent.putExtra("has_service", hasService);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    //------------------------------------------------http-cmd-----------------------------------------------------------------
    final void requestService() {
        // Asks the server to send a service request to the patient; both the patient and agent ids
        // are required, and without either only a toast appears.
        if (TextUtils.isEmpty(patientId) || TextUtils.isEmpty(agentId)) {
            showToast("no patientId or agentId ", Toast.LENGTH_SHORT);
            return;
        }
        DoctorSendAskToPatientEntity param = new DoctorSendAskToPatientEntity();
        param.setPatientid(patientId);
        param.setAgentid(agentId);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser", "originateservice", param, DoctorUpcomingEntiry.class, new CmbHttpUiCallBack<DoctorUpcomingEntiry>() {
            @Override
            public void onSuccess(DoctorUpcomingEntiry patient) {
                showToast("已向患者发送请求", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(String errCode, String msg) {
                showToast(msg, Toast.LENGTH_SHORT);
            }
        });
    }

    private void handleRecordedVideo(Intent intent) {
        // The recorded file path is read from the capture result; an empty path or a file that
        // does not exist gives a toast and leaves the page's callback unanswered.
        String videoPath = intent.getStringExtra("com.jmolsmobile.extraoutputfilename");
        if (TextUtils.isEmpty(videoPath) || (!TextUtils.isEmpty(videoPath) && !new File(videoPath).exists())) {
            ToastUtils.makeText(getApplicationContext(), "文件不存在~");
        } else {
            File file = new File(videoPath);
            // Uploads the file; on success the page's callback gets a JSON object whose "path"
            // field holds the string the server returned.
            HttpRequest.uploadFollowupVideo(file, new CmbHttpUiCallBack<String>() {
                @Override
                public void onSuccess(String object) {
                    //拿到返回的path给h5
                    JsCallback.invokeJsCallback(recorderCallback, true, new JSONObject(Collections.singletonMap("path", object)), null);
                }
            });
        }
    }

    //--------------------------------------------------js-bridge-------------------------------------------------------------------
    @JsBridgeExported
    public void openRecorderVideo(WebView webView, JSONObject object, JsCallback jsCallback) {
        // Even when capture starts right away, its result comes later through onActivityResult, so
        // the callback stored next is already in place.
        checkRecordPermissions();//检查权限
        this.recorderCallback = jsCallback;
    }

    //----------------------------------------------permission-----------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper reports back through onPermissionsGranted or onPermissionsDenied on this
        // activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 在Activity中的回调
        lib.permission.core.PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Only the video permission request continues to capture.
        if (requestCode == PERMISSION_REQUEST_CODE)
            startVideoCapture();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // 用户拒绝权限，提醒用户需要开启开启运行时权限
        Snackbar.make(getMyContentView(), "前往设置打开权限", Snackbar.LENGTH_SHORT)
                .setAction("前往设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    private void checkRecordPermissions() {
        // All three permissions must be held; otherwise all three are requested with a reason
        // text, and a grant continues in onPermissionsGranted.
        if (!lib.permission.core.PermissionHelper.hasPermissions(getApplicationContext(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            lib.permission.core.PermissionHelper.requestPermissions(this, "获取录制视频权限", PERMISSION_REQUEST_CODE, "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else {
            startVideoCapture();
        }
    }

    private void startVideoCapture() {
        // Opens the capture screen with a newly created video file as the output path; its result
        // returns under REQ_CODE_TAKE_VIDEO to handleRecordedVideo.
        MediaCaptureHelper.startVideoCaptureActivity(this, 90, FileCacheUtils2.createVideoFile(this).getAbsolutePath(), REQ_CODE_TAKE_VIDEO);

    }
}
