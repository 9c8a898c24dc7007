/*
 * Runs the doctor certification screen. It loads the doctor's profile with a "ddatauditinglist"
 * post and lets the user edit the ID card and certificate numbers and the summary and skills text.
 * The user can also attach a qualification image and a practice certificate image from the camera
 * or gallery, and the whole form is sent with a "ddatauditing" post. Submitting is a chain: commit
 * copies the fields into userInfo, the two upload steps each either upload a pending local file or
 * move straight on, and submitAudit posts. Each certificate keeps a local file path and a server
 * URL, and clicks, results and the submit chain branch on which one is set.
 */
package com.peldenia.chcmu.pages.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.view.widget.AsyncImageView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.pages.home.EditTextActivity;
import com.peldenia.chcmu.pages.photo.ImageSelector;
import com.peldenia.chcmu.pages.photo.ImageSelectorImpl;
import com.peldenia.chcmu.pages.register.NewRegisterSuccessActivity;
import com.peldenia.chcmu.pages.userspace.SettingAboutWeShow;
import com.peldenia.chcmu.utils.IdCardUtils2;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.MediaCaptureHelper;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

/**
 * ===============================================
 * 描    述：医生认证的界面
 * ===============================================
 */

public class DoctorIdentifyActivity extends TitleBarActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Request codes passed to startActivityForResult, the photo picker and the camera.
     * onActivityResult tells the returning screen apart by these codes, so they must stay
     * distinct.
     */
    private final static int REQUEST_EDIT_SUMMARY = 10;
    private final static int REQUEST_EDIT_SKILLED = 11;
    public final static int REQUEST_PICK_DOCTOR = 12;

    private final static int REQUEST_CODE_21 = 21;
    private final static int REQUEST_PICK_QUALIFY_IMAGE = 53;
    private final static int REQUEST_QUALIFY_PHOTOS = 54;
    private final static int REQUEST_PICK_PRACTISE_IMAGE = 55;
    private final static int REQUEST_PRACTISE_PHOTOS = 56;

    private final static int REQUEST_CAMERA_PERMISSION = 101;

    /**
     * Written to certificateType just before a preview opens, to record which certificate the
     * preview belongs to.
     */
    private final static int QUALIFY_TYPE = 1;
    private final static int PRACTISE_TYPE = 2;

    /**
     * originalInfo is the copy whose status drives the tip text and the auditing lock. userInfo is
     * the copy that edits are written into and that gets submitted. Both are null until loading
     * completes, and several click paths do nothing while they are null.
     */
    UserEntityInfo originalInfo, userInfo;

    /**
     * 48dp converted to pixels for the current screen. For example, at a display density of 2.0
     * this is 96.
     */
    private int paddingPx;
    private InputMethodManager mInputManager;

    //医生头像
    private AsyncCircleImageView ivAvatar;

    //拍照认证按钮
    AsyncImageView ivQualifyCertificate, ivPractiseCertificate;

    private TextView tvTip;

    private TextView tvDoctorName;
    private TextView tvDoctorTitle;
    private TextView tvHospital;
    private TextView tvDepartment;
    private TextView tvSummary;
    private TextView tvSkilled;

    private EditText etQualifyNo;
    private EditText etPractiseNo;
    private EditText etIdcard;

    /**
     * The image paths hold local files picked or captured but not yet uploaded. The photo URLs
     * hold server-side references loaded from the profile. An empty path makes the upload step
     * skip that certificate.
     */
    String qualifyImagePath;
    String practiseImagePath;
    String qualifyPhotoUrl;
    String practisePhotoUrl;

    /**
     * True only while originalInfo has status "1". It blocks the submit button and any change to a
     * certificate.
     */
    private boolean auditing;

    /**
     * Message filled in by validateIdcard, which is an empty string when the ID card passes.
     */
    private String idcardError;

    int certificateType;
    Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the pixel conversion happens here. The view lookups run in initView.
        paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_doctor_identify, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("医生认证");
        setMyTextViewRight("提交");

        ivAvatar = (AsyncCircleImageView) findViewById(R.id.doc_identify_iv_avatar);
        ivQualifyCertificate = (AsyncImageView) findViewById(R.id.iv_qualify_certificate);
        ivPractiseCertificate = (AsyncImageView) findViewById(R.id.iv_practise_certificate);

        tvTip = (TextView) findViewById(R.id.doc_identify_tv_tip);
        tvDoctorName = (TextView) findViewById(R.id.doc_identify_tv_name);
        tvDoctorTitle = (TextView) findViewById(R.id.doc_identify_tv_title);
        tvHospital = (TextView) findViewById(R.id.doc_identify_tv_hospital);
        tvDepartment = (TextView) findViewById(R.id.doc_identify_tv_dept);
        tvSummary = (TextView) findViewById(R.id.tv_desc_summary);
        tvSkilled = (TextView) findViewById(R.id.tv_desc_skilled);

        etQualifyNo = (EditText) findViewById(R.id.doc_identify_input_qualify);
        etPractiseNo = (EditText) findViewById(R.id.doc_identify_input_practise);
        etIdcard = (EditText) findViewById(R.id.doc_identify_input_idcard);

        tvTip.setOnClickListener(this);
        ivQualifyCertificate.setOnClickListener(this);
        ivPractiseCertificate.setOnClickListener(this);

        //焦点处理
        etQualifyNo.setOnClickListener(this);
        etPractiseNo.setOnClickListener(this);
        etIdcard.setOnClickListener(this);

        findViewById(R.id.doc_identify_item_header).setOnClickListener(this);
        findViewById(R.id.doc_identify_item_summary).setOnClickListener(this);
        findViewById(R.id.doc_identify_item_skilled).setOnClickListener(this);

        findViewById(R.id.doc_identify_root).setOnTouchListener(this);

        // Results from the camera and gallery that the photo helper handles are passed on to
        // photoListener.
        photoHelper.setListener(photoListener);
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        etQualifyNo.clearFocus();
        initHandler();
        // Starts the profile fetch, so the fields stay blank until the response arrives.
        loadAuditList();

    }

    private ImageSelector photoHelper = new ImageSelectorImpl();
    private ImageSelector.Listener photoListener = new IdentifyPhotoPickListener(this);

    private void initHandler() {
        mHandler = new IdentifyHandler(this);
    }

    //初始化获取用户数据
    private void loadAuditList() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        // The type token describes the shape of the response, and IdentifyInfoResponseHandler
        // receives the reply.
        this.httpPost(url, "ddatauditinglist", null, new UserEntityTypeToken(DoctorIdentifyActivity.this).getType(), new IdentifyInfoResponseHandler(this));
    }

    @Override
    public void clickMyTextViewRight() {
        // While the profile is under review, a toast is shown and no confirmation dialog opens.
        if (checkAuditing()) {
            return;
        }
        // The confirm listener starts the submission and the cancel listener gets an empty
        // handler.
        showPromptDialog(null, "是否确认提交你的认证资料", "确认", "取消", new IdentifySubmitClickListener(this), new IdentifyEmptyClickListener(this));
    }

    /**
     * Only the clickability of the right-hand title text is changed, so a second tap cannot start
     * another submission while one is running.
     */
    final void setSubmitEnabled(boolean enabled) {
        TextView tvRight = this.getTextViewRight();
        tvRight.setClickable(enabled);

    }

    final void commit() {
        // Nothing happens if the profile has not loaded. Field values are copied into userInfo
        // before any upload, so every later step in the chain sees them.
        if (userInfo != null) {
            //医生认证提交
            setSubmitEnabled(false);
            userInfo.setIdcard(etIdcard.getText().toString());
            userInfo.setQualcertno(etQualifyNo.getText().toString());
            userInfo.setPraceertno(etPractiseNo.getText().toString());
            uploadQualifyImage();
        }
    }

    private void uploadQualifyImage() {
        showLoadingView();
        setSubmitEnabled(false);
        // With no pending local file the chain moves straight on to the practise step. Otherwise
        // the file is uploaded and the next step waits on the upload listener.
        if (TextUtils.isEmpty(qualifyImagePath)) {
            uploadPractiseImage();
        } else {
            HttpRequest.uploadCertificate(new File(qualifyImagePath), new QualifyCertUploadListener(this));
        }
    }

    final void uploadPractiseImage() {
        showLoadingView();
        setSubmitEnabled(false);
        // Same pattern as the qualification step. With no pending file, submitAudit runs at once.
        if (TextUtils.isEmpty(practiseImagePath)) {
            submitAudit();
        } else {
            HttpRequest.uploadCertificate(new File(practiseImagePath), new PractiseCertUploadListener(this));
        }
    }

    final void submitAudit() {
        //医生认证
        if (qualifyPhotoUrl == null) {
            qualifyPhotoUrl = "";
        }
        if (practisePhotoUrl == null) {
            practisePhotoUrl = "";
        }

        //拼接医生认证图片
        List<String> medicalphoto = new ArrayList<>();
        medicalphoto.add(qualifyPhotoUrl);
        userInfo.setMedicalphoto(medicalphoto);

        List<String> hospitalphoto = new ArrayList<>();
        hospitalphoto.add(practisePhotoUrl);
        userInfo.setHospitalphoto(hospitalphoto);

        // Both flags are set to "1", which the status note in bindUserInfo reads as under review.
        userInfo.setIsneedaudit("1");
        userInfo.setStatus("1");

        String url = ApiUrls.getApiUrlWithSlash()+"app/v1/duser";
        this.httpPost(url, "ddatauditing", userInfo, UserEntityInfo.class, new IdentifyLoginResponseHandler(this));
    }

    /**
     * 检查医生信息是否正在审核过程中
     * @return
     *      true 表示正在审核中, false 表示未在审核中
     */
    private boolean checkAuditing() {
        if (auditing) {
            ToastUtils.makeTextOnceShow(DoctorIdentifyActivity.this, "资料正在审核中");
            return true;
        }
        return false;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // Passes the click to the analytics agent before the click is handled here.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The editor screens receive a clone of originalInfo carrying the current summary and
        // skills. If the info is not loaded or cloning fails, obj stays null and is passed as null.
        UserEntityInfo obj = null;
        try {
            if (originalInfo != null && userInfo != null) {
                obj = (UserEntityInfo) originalInfo.clone();
                obj.setGoodat(userInfo.getGoodat());
                obj.setInformation(userInfo.getInformation());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        switch (id) {
            case R.id.doc_identify_tv_tip:
                // Opens the contact page only while the tip is shown, which is for status "1" or
                // "2".
                if (originalInfo != null && ("1".equals(originalInfo.getStatus()) || "2".equals(originalInfo.getStatus()))) {
                    startActivity(new Intent(DoctorIdentifyActivity.this, SettingAboutWeShow.class));
                }
                break;
            case R.id.doc_identify_item_header:
                // The result comes back under REQUEST_PICK_DOCTOR with the name, title, hospital,
                // department and photo extras read in onActivityResult.
                startActivityForResult(NewRegisterSuccessActivity.createIntent(this), REQUEST_PICK_DOCTOR);
                break;

            case R.id.doc_identify_item_summary:
                if (userInfo == null) {
                    break;
                }
                // The limits are 500 characters for the summary and 100 for the skills. The edited
                // text comes back under the matching request code as "arg_out_content".
                startActivityForResult(EditTextActivity.createIntent(this, "我的简介", 500, userInfo.getInformation(), obj),
                        REQUEST_EDIT_SUMMARY);
                break;

            case R.id.doc_identify_item_skilled:
                if (userInfo == null) {
                    break;
                }
                startActivityForResult(EditTextActivity.createIntent(this, "我的擅长", 100, userInfo.getGoodat(), obj),
                        REQUEST_EDIT_SKILLED);
                break;

            // All three input fields fall through to the same check, which only shows the
            // under-review toast. Their focusability is set in bindUserInfo.
            case R.id.doc_identify_input_qualify:

            case R.id.doc_identify_input_practise:

            case R.id.doc_identify_input_idcard:
                checkAuditing();
                break;

            case R.id.iv_qualify_certificate:
                if (checkAuditing()) {
                    return;
                }
                // The server URL takes priority, then a local path, and the add-photo menu opens
                // only when both are empty. So once a URL is loaded, a tap previews it and the
                // menu is not offered.
                if (!TextUtils.isEmpty(qualifyPhotoUrl)) {
                    certificateType = QUALIFY_TYPE;
                    previewPractiseImage(qualifyPhotoUrl);
                } else if (TextUtils.isEmpty(qualifyImagePath)) {
                    showImageMenu(v);
                } else {
                    certificateType = QUALIFY_TYPE;
                    previewQualifyImage(qualifyImagePath);//医执资料上传图片
                }
                break;

            case R.id.iv_practise_certificate:
                if (checkAuditing()) {
                    return;
                }
                if (!TextUtils.isEmpty(practisePhotoUrl)) {
                    certificateType = PRACTISE_TYPE;
                    previewPractiseImage(practisePhotoUrl);
                } else if (TextUtils.isEmpty(practiseImagePath)) {
                    showImageMenu(v);
                } else {
                    certificateType = PRACTISE_TYPE;
                    previewQualifyImage(practiseImagePath);//执业资料上传图片
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo helper sees every result first, whatever the request code.
        photoHelper.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EDIT_SUMMARY:
                if (resultCode == Activity.RESULT_OK) {
                    //填写医生简介
                    userInfo.setInformation(data.getStringExtra("arg_out_content"));
                    tvSummary.setText(userInfo.getInformation());
                }
                break;
            case REQUEST_EDIT_SKILLED:
                if (resultCode == Activity.RESULT_OK) {
                    //填写医生擅长
                    userInfo.setGoodat(data.getStringExtra("arg_out_content"));
                    tvSkilled.setText(userInfo.getGoodat());
                }
                break;
            case REQUEST_QUALIFY_PHOTOS:
                if (data != null) {
                    // The gallery picker returns its selection under this key. Only the first
                    // entry is used because the picker runs in single-pick mode.
                    ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
                    if (photos == null || photos.size() == 0) {
                        return;
                    }
                    //选择医师照片
                    qualifyImagePath = photos.get(0);
                    if (qualifyImagePath == null) {
                        Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String imagePath = Uri.fromFile(new File(qualifyImagePath)).toString();
                    ivQualifyCertificate.loadImage(BucketType.NONE, imagePath, R.drawable.ic_add_certificate);
                }
                break;
            case REQUEST_PRACTISE_PHOTOS:

                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
                    if (photos == null || photos.size() == 0) {
                        return;
                    }
                    //选择执业图片
                    practiseImagePath = photos.get(0);
                    if (practiseImagePath == null) {
                        Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String imagePath = Uri.fromFile(new File(practiseImagePath)).toString();
                    ivPractiseCertificate.loadImage(BucketType.NONE, imagePath, R.drawable.ic_add_certificate);
                }
                break;
            case REQUEST_PICK_QUALIFY_IMAGE://资格证拍照相关图片

                // takePhoto already stored a target path before the camera opened. On cancel that
                // file is deleted if it exists and the path is cleared, so no unused capture is
                // left to upload.
                if (resultCode != Activity.RESULT_OK) {

                    File file = new File(qualifyImagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    qualifyImagePath = "";
                    break;
                }

                if (TextUtils.isEmpty(qualifyImagePath)) {
                    Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String imagePath = Uri.fromFile(new File(qualifyImagePath)).toString();
                ivQualifyCertificate.loadImage(BucketType.NONE, imagePath, R.drawable.ic_add_certificate);
                break;
            case REQUEST_PICK_PRACTISE_IMAGE://执业证拍照相关图片

                // On cancel this branch returns instead of breaking, which has the same effect
                // because nothing follows the switch.
                if (resultCode != Activity.RESULT_OK) {

                    File file = new File(practiseImagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    practiseImagePath = "";
                    return;
                }
                if (TextUtils.isEmpty(practiseImagePath)) {
                    Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                    return;
                }
                String imagePath2 = Uri.fromFile(new File(practiseImagePath)).toString();
                ivPractiseCertificate.loadImage(BucketType.NONE, imagePath2, R.drawable.ic_add_certificate);
                break;
            case REQUEST_PICK_DOCTOR://设置医生资料

                if (resultCode != Activity.RESULT_OK || data == null) {
                    return;
                }
                String doctorName = data.getStringExtra("doctorName");
                String doctorTitle = data.getStringExtra("doctorTitle");
                String doctorHospital = data.getStringExtra("doctorHospital");
                String doctorDept = data.getStringExtra("doctorDept");
                String doctorPhoto = data.getStringExtra("doctorPhoto");
                if (doctorName != null) {
                    tvDoctorName.setText(doctorName);
                }
                if (doctorTitle != null) {
                    tvDoctorTitle.setText(doctorTitle);
                }
                if (doctorHospital != null) {
                    tvHospital.setText(doctorHospital);
                }

                if (doctorDept != null) {
                    tvDepartment.setText(doctorDept);
                }

                // The avatar is loaded even when no photo extra was returned, and in that case the
                // default portrait drawable is passed as the fallback.
                ivAvatar.loadImage(doctorPhoto, R.drawable.default_doctor_portrait);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen without expecting a result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DoctorIdentifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            View focused = getCurrentFocus();
            if (focused != null) {
                mInputManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }

        // Returning false leaves the touch unconsumed, so the keyboard is hidden while the
        // layout's own touch handling still proceeds.
        return false;
    }

    final void bindUserInfo() {
        //设置医生基础资料信息
        if (userInfo == null) {
            return;
        }

        String status = userInfo.getStatus(); // 1: 资料审核中。 2: 审核未通过。
        // The tip shows only for status "1" or "2" when originalInfo is present. A missing or any
        // other status hides it and clears its text.
        if (originalInfo == null || TextUtils.isEmpty(status)) {
            tvTip.setVisibility(View.GONE);
            tvTip.setText("");
        } else if ("1".equals(status)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(Html.fromHtml("资料正在审核中，如需联系客服，<u>请点击这里</u>"));
        } else if ("2".equals(status)) {
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText(Html.fromHtml("资料审核未通过，如需联系客服，<u>请点击这里</u>"));
        } else {
            tvTip.setVisibility(View.GONE);
            tvTip.setText("");
        }
        if (userInfo.getName() != null) {
            tvDoctorName.setText(userInfo.getName());
        } else {
            tvDoctorName.setText("");
        }
        if (userInfo.getTitlename() != null) {
            tvDoctorTitle.setText(userInfo.getTitlename());
        } else {
            tvDoctorTitle.setText("");
        }
        if (userInfo.getHospname() != null) {
            tvHospital.setText(userInfo.getHospname());
        } else {
            tvHospital.setText("");
        }
        if (userInfo.getDepartname() != null) {
            tvDepartment.setText(userInfo.getDepartname());
        } else {
            tvDepartment.setText("");
        }
        if (userInfo.getInformation() != null) {
            tvSummary.setText(userInfo.getInformation());
        } else {
            tvSummary.setText("");
        }
        if (userInfo.getGoodat() != null) {
            tvSkilled.setText(userInfo.getGoodat());
        } else {
            tvSkilled.setText("");
        }
        if (userInfo.getIdcard() != null) {
            etIdcard.setText(userInfo.getIdcard());
        } else {
            etIdcard.setText("");
        }
        if (userInfo.getQualcertno() != null) {
            etQualifyNo.setText(userInfo.getQualcertno());
        } else {
            etQualifyNo.setText("");
        }
        if (userInfo.getPraceertno() != null) {
            etPractiseNo.setText(userInfo.getPraceertno());
        } else {
            etPractiseNo.setText("");
        }
        ivAvatar.loadImage(userInfo.getHeadphoto(), R.drawable.default_doctor_portrait);
        List<String> medicalList = userInfo.getMedicalphoto();
        // When the server already has a photo, its URL is kept and the local path is cleared. The
        // upload step then skips this certificate and submitAudit resends the existing URL.
        if (medicalList != null && medicalList.size() > 0) {
            ivQualifyCertificate.loadImage(BucketType.PRIVATE, medicalList.get(0), R.drawable.ic_add_certificate);
            qualifyPhotoUrl = medicalList.get(0);
            qualifyImagePath = "";
        } else {
            ivQualifyCertificate.loadImage(BucketType.NONE, String.format("res:///%s", R.drawable.ic_add_certificate),
                    R.drawable.ic_add_certificate);
        }
        List<String> hospitalList = userInfo.getHospitalphoto();
        if (hospitalList != null && hospitalList.size() > 0) {
            ivPractiseCertificate.loadImage(BucketType.PRIVATE, hospitalList.get(0), R.drawable.ic_add_certificate);
            practisePhotoUrl = hospitalList.get(0);
            practiseImagePath = "";
        } else {
            ivPractiseCertificate.loadImage(BucketType.NONE, String.format("res:///%s", R.drawable.ic_add_certificate),
                    R.drawable.ic_add_certificate);
        }

        // The lock is based on originalInfo rather than userInfo. Making the fields unfocusable
        // stops typing, while their click listeners still show the under-review toast.
        if (originalInfo != null && "1".equals(originalInfo.getStatus())) {
            auditing = true;
            etIdcard.setFocusable(false);
            etQualifyNo.setFocusable(false);
            etPractiseNo.setFocusable(false);
        } else {
            auditing = false;
            etIdcard.setFocusable(true);
            etQualifyNo.setFocusable(true);
            etPractiseNo.setFocusable(true);
        }

    }

    private boolean validateInput() {
        // The ID card is checked first. After that, at least one certificate must have either a
        // number or a local image.
        if (! validateIdcard()) {
            ToastUtils.makeTextOnceShow(this, idcardError);
            etIdcard.requestFocus();
        } else if (! hasQualifyInput() && ! hasPractiseInput()){
            ToastUtils.makeTextOnceShow(this, "请填写资格证书或执业证书资料~");
        } else {
            return true;
        }

        return false;
    }

    private boolean validateIdcard() {
        idcardError = "";
        if (TextUtils.isEmpty(etIdcard.getText())) {
            idcardError = "请填写身份证号码~";
            return false;
        } else {
            String idcard = etIdcard.getText().toString();
            try {
                // checkIdcard returns an empty string for a valid number and an error message
                // otherwise. A thrown exception is reported as an invalid ID card.
                idcardError = IdCardUtils2.checkIdcard(idcard);
            } catch (Exception e) {
                idcardError = "身份证无效";
                return false;
            }
            if ("".equals(idcardError)) {
                return true;
            }
            return false;
        }
    }

    private boolean hasQualifyInput() {
        // This is true when either the number field or a pending local image is present, so a
        // loaded server URL alone does not count.
        return !(TextUtils.isEmpty(etQualifyNo.getText())
                    && TextUtils.isEmpty(qualifyImagePath));
    }

    private boolean hasPractiseInput() {
        return !(TextUtils.isEmpty(etPractiseNo.getText())
                    && TextUtils.isEmpty(practiseImagePath));

    }

    private void previewQualifyImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        // Local files open through showImages and server URLs through showPublicImages. The
        // integer arguments differ between the two calls.
        photoHelper.showImages(this, paths, 0, 0);
    }

    private void previewPractiseImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        photoHelper.showPublicImages(this, paths, 0, 1);
    }

    /**
     * 显示图片添加选项菜单。
     */
    private void showImageMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_menu, popupMenu.getMenu());

        int id = anchor.getId();
        // The anchor's view id tells the menu listener which certificate the chosen photo is for.
        popupMenu.setOnMenuItemClickListener(new CertificatePhotoMenuListener(this, id));

        popupMenu.show();
    }

    //提交审核后的弹窗显示
    final void showSubmitSuccessDialog() {
        showPromptDialog("提交成功", "你的医生资料已经提交成功，客服人员将在1个工作日内认证",
                "确定", "", new IdentifyCloseClickListener(this), null, false);
    }

    /**
     * 选择操作
     *
     * @param requestCode
     */
    final void openPhotoPicker(int requestCode) {
        // Single-pick mode with a 3-column grid. The selection comes back to onActivityResult
        // under the given request code.
        new PickConfig.Builder(this)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build(requestCode);
    }

    /**
     * 拍照按键点击事件
     */
    final void takePhoto(int requestCode) {
        // Without permission, only the request is made and no capture starts, so the user must tap
        // again once permission is granted.
        if (!checkCameraPermission()) {
            return;
        }
        // The target path is stored before the camera returns, which is why the cancel branches in
        // onActivityResult can delete it.
        if (requestCode == REQUEST_PICK_QUALIFY_IMAGE) {
            qualifyImagePath = MediaCaptureHelper.captureImageForResult(this, REQUEST_PICK_QUALIFY_IMAGE);
        } else if (requestCode == REQUEST_PICK_PRACTISE_IMAGE) {
            practiseImagePath = MediaCaptureHelper.captureImageForResult(this, REQUEST_PICK_PRACTISE_IMAGE);
        }
    }

    private boolean checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only a denial is reported. A grant does not restart the capture.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.makeTextOnceShow(this, "Camera授权失败");
            }
        }
    }
}
