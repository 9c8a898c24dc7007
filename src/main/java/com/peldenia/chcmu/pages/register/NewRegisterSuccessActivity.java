/*
 * Collects a doctor's profile, either right after sign-up or for later editing: name, hospital,
 * department, professional title and an optional cropped avatar. start opens it in register mode
 * with the user id. createIntent opens it in edit mode, which also loads the current audit status.
 * Hospital, department and title pickers report back through result dispatchers linked to
 * receivers in the instance initializer. Gallery picks and photos pass through a crop step whose
 * target file is kept in path, and path is saved across recreation. Saving uploads a pending
 * avatar, otherwise it calls submitRegister, which checks four required fields before posting.
 */
package com.peldenia.chcmu.pages.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.norrivia.activityresult.ActivityResultDispatcher;
import com.norrivia.activityresult.IActivityResultReceiver;
import com.norrivia.android.library.fresco.BucketType;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.callback.UploadCallback;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.Department;
import com.peldenia.chcmu.entities.Hospital;
import com.peldenia.chcmu.entities.ProfessionalTitle;
import com.peldenia.chcmu.pages.login.ProfessionalTitleActivity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.soundcloud.android.crop.Crop;

import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import me.crosswall.photo.pick.PickConfig;

/**
 * 注册成功后
 * 补充医生个人资料页面
 * 还有个静态方法，创建Intent
 */
public class NewRegisterSuccessActivity extends TitleBarActivity {

    /**
     * Names longer than 8 characters are cut off at input by LengthFilter in initView.
     */
    private static final int MAX_NAME_LENGTH = 8;

    private ViewGroup nameLayout;
    private ViewGroup hospitalLayout;
    private ViewGroup departmentLayout;
    private ViewGroup titleLayout;

    AsyncCircleImageView headImageView;
    EditText doctorNameEditText;
    TextView hospitalText;
    TextView titleText;
    TextView departmentText;

    /**
     * Overwritten in initView from the isRegister extra. It decides whether back asks for
     * confirmation and whether the audit status is loaded.
     */
    boolean isRegister = false;
    private static final String ARG_USER_ID = "ARG_USER_ID";
    private int avatarSize;

    /**
     * Selection state is package-private so receivers and handlers in this package can fill it.
     * submitRegister requires titleId, departmentId and hospitalId to be non-empty.
     */
    String titleId;
    String doctorName;
    String departmentId;
    String departmentName;
    String hospitalId;
    String hospitalName;
    String titleName;
    private String userId;
    String headPhotoUrl;

    /**
     * Absolute path of the camera output or crop target. Empty means no avatar is pending, and
     * uploadAvatarAndSubmit then submits without an upload.
     */
    private String path = "";
    private static final int REQ_CAMERA = 1006;

    /**
     * Each case in the onActivityResult switch matches one of these codes. Java rejects duplicate
     * case labels, so a new code can't equal an existing one, PickConfig.PICK_REQUEST_CODE or
     * Crop.REQUEST_CROP.
     */
    private static final int REQ_HOSPITAL = 1;
    private static final int REQ_TITLE = 2;
    private static final int REQ_DEPARTMENT = 3;
    private static final int REQ_GALLERY = 1005;
    private static final int REQUEST_PICK = 200;
    private static final int REQUEST_CAMERA_PERMISSION = 101;

    /**
     * Each dispatcher is taken from the picker activity's provider for its request code.
     * onActivityResult forwards the matching code to it, and it hands results to the receiver set
     * in the initializer below.
     */
    private final ActivityResultDispatcher<ProfessionalTitle, Void, Void>
        titleResultDispatcher =
        ProfessionalTitleActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_TITLE);
    private final IActivityResultReceiver.SampleActivityResultReceiver<ProfessionalTitle, Void,
        Void> titleResultReceiver =
        new ProfessionalTitleResultReceiver(this);

    private final ActivityResultDispatcher<Department, Void, Void>
        departmentResultDispatcher =
        DepartmentActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_DEPARTMENT);
    private final IActivityResultReceiver.SampleActivityResultReceiver<Department, Void, Void>
        departmentResultReceiver =
        new DepartmentResultReceiver(this);

    private final ActivityResultDispatcher<Hospital, Void, Void> hospitalResultDispatcher =
        HospitalSelectActivity.RESULT_DISPATCHER_PROVIDER.getDispatcher(REQ_HOSPITAL);
    private final IActivityResultReceiver.SampleActivityResultReceiver<Hospital, Void, Void>
        hospitalResultReceiver =
        new HospitalResultReceiver(this);
    private UploadCallback imCallback = new ImConnectListener(this);

    private TextWatcher nameWatcher = new NameWatcher(this);
    private View.OnClickListener nameLayoutClickListener = new NameFocusClickListener(this);
    private View.OnClickListener hospitalClickListener = new HospitalSelectClickListener(this);
    private View.OnClickListener departmentClickListener = new DepartmentSelectClickListener(this);
    private View.OnClickListener titleClickListener = new TitleSelectClickListener(this);
    private View.OnClickListener headClickListener = new MenuShowClickListener(this);

    {
        // Instance initializers run after the field initializers above, so dispatchers and
        // receivers both exist when linked, and this happens before onCreate.
        titleResultDispatcher.setReceiver(titleResultReceiver);
        departmentResultDispatcher.setReceiver(departmentResultReceiver);
        hospitalResultDispatcher.setReceiver(hospitalResultReceiver);
    }

    /**
     * 跳转页面
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, NewRegisterSuccessActivity.class);
        intent.putExtra("isRegister", true);
        intent.putExtra(ARG_USER_ID, uid);
        context.startActivity(intent);
    }

    /**
     * Edit mode: isRegister is false and no user id is added, so userId is null after initParam.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewRegisterSuccessActivity.class);
        intent.putExtra("isRegister", false);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts 72 dp to pixels for this screen; for example, at density 2.0 it gives 144 px.
        avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            72, getResources().getDisplayMetrics());
    }

    @Override
    protected void initParam() {
        super.initParam();
        userId = getIntent().getStringExtra(ARG_USER_ID);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.new_register_success_activity, getMyRootView(),
            false);
    }

    @Override
    public void clickMyLeftView() {
        // In register mode back opens a confirm dialog instead of closing; in edit mode it just
        // finishes.
        if (isRegister) {
            showPromptDialog("提示", "注册已完成,是否放弃补充资料", "是的", "点错了",
                new LoginRedirectDialogListener(this),
                new DismissDialogListener(this), true);
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("个人资料");
        setMyTextViewRight("保存");
        hospitalLayout = (ViewGroup) findViewById(R.id.hospital_layout);
        departmentLayout = (ViewGroup) findViewById(R.id.department_layout);
        titleLayout = (ViewGroup) findViewById(R.id.title_layout);
        headImageView = (AsyncCircleImageView) findViewById(R.id.head_image);
        nameLayout = (ViewGroup) findViewById(R.id.name_layout);
        doctorNameEditText = (EditText) findViewById(R.id.doctor_name);
        hospitalText = (TextView) findViewById(R.id.hospital);
        titleText = (TextView) findViewById(R.id.title);
        departmentText = (TextView) findViewById(R.id.department);

        doctorNameEditText.setFilters(
            new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});

        doctorNameEditText.addTextChangedListener(nameWatcher);

        // 选择医院
        hospitalLayout.setOnClickListener(hospitalClickListener);

        // 选择科室
        departmentLayout.setOnClickListener(departmentClickListener);

        titleLayout.setOnClickListener(titleClickListener);
        headImageView.setOnClickListener(headClickListener);

        nameLayout.setOnClickListener(nameLayoutClickListener);

        // The default true treats a missing extra as register mode, so only createIntent's
        // explicit false triggers loadAuditStatus.
        isRegister = getIntent().getBooleanExtra("isRegister", true);
        // 注册状态不需要调用网络接口
        if (!isRegister) {
            loadAuditStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with loginIm, which hands imCallback to the same IM manager.
        IMChatManager.getInstance().unIMCallBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker codes go to their dispatchers. Every image source ends in a Crop whose output is
        // path, and the crop result either shows that file or deletes it.
        switch (requestCode) {
            case REQ_HOSPITAL:
                hospitalResultDispatcher.onActivityResult(requestCode, resultCode, data);
                break;
            case REQ_TITLE:
                titleResultDispatcher.onActivityResult(requestCode, resultCode, data);
                break;
            case REQ_DEPARTMENT:
                departmentResultDispatcher.onActivityResult(requestCode, resultCode, data);
                break;
            case REQ_GALLERY:
                // Only the first returned path is used. path is pointed at a new cache image file
                // before the crop starts, so the crop result can find the output.
                if (resultCode == Activity.RESULT_OK) {
                    String imgPath = "";
                    ArrayList<String> paths = data.getStringArrayListExtra("DATA");
                    if (paths != null && paths.size() > 0) {
                        imgPath = paths.get(0);
                    }
                    if (!TextUtils.isEmpty(imgPath)) {
                        // 对图片进行裁剪
                        path = FileCacheUtils2.createImageFile(this).getAbsolutePath();
                        new Crop(Uri.fromFile(new File(imgPath)))
                            .output(Uri.fromFile(new File(path)))
                            .asSquare().start(this);
                    }
                }
                break;
            case REQ_CAMERA:
                // 从相机返回
                if (resultCode == Activity.RESULT_OK) {
                    // takePhoto already wrote the capture to path; the crop reads that file and
                    // writes its output back to the same file.
                    new Crop(Uri.fromFile(new File(path)))
                        .output(Uri.fromFile(new File(path)))
                        .asSquare()
                        .start(this);
                } else {
                    // On cancel the capture file is removed and path is cleared, so the next save
                    // does not try to upload it.
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                    path = "";
                }
                break;
            case PickConfig.PICK_REQUEST_CODE:
                // Single pick: the first entry is cropped into a new cache file. A null entry
                // shows a failure toast and skips cropping.
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
                    if (photos != null && !photos.isEmpty()) {
                        String pickPhotoPath = photos.get(0);
                        if (pickPhotoPath == null) {
                            Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // 使用裁剪的库,把用户的头像进行裁剪
                        File file = FileCacheUtils2.createImageFile(getApplicationContext());
                        path = file.getAbsolutePath();
                        new Crop(Uri.fromFile(new File(pickPhotoPath)))
                            .output(Uri.fromFile(file)).asSquare().start(this);
                    }
                }
                break;
            case Crop.REQUEST_CROP:
                // On success the cropped file is loaded into the circular avatar view. On failure
                // it is deleted and path cleared, so the next save submits without an avatar.
                if (resultCode == Activity.RESULT_OK) {
                    // 显示裁剪后的头像
                    headImageView.loadImage(BucketType.NONE, Uri.fromFile(new File(path)).toString(), 0);
                } else {
                    File file1 = new File(path);
                    if (file1.exists()) {
                        file1.delete();
                    }
                    path = "";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void clickMyTextViewRight() {
        // The save button uploads a pending avatar first, otherwise it submits the profile
        // directly.
        super.clickMyTextViewRight();
        uploadAvatarAndSubmit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                handleCameraPermission(requestCode, permissions, grantResults);
                break;
        }
    }

    private void handleCameraPermission(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty results array means the request was interrupted, and it is handled like a
            // denial.
            if (grantResults.length == 0
                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.makeTextOnceShow(this, "Camera授权失败");
            } else {
                takePhoto();
            }
        }
    }

    /**
     * 上传个人信息
     */
    private void uploadAvatarAndSubmit() {
        // With a pending avatar, AvatarUploadListener receives the upload result. submitRegister
        // is only called directly here when path is empty.
        if (!TextUtils.isEmpty(path)) {
            File avatarFile = new File(path);
            if (avatarFile.isFile() && avatarFile.exists()) {
                HttpRequest.uploadAvatar(avatarFile, new AvatarUploadListener(this));
            }
        } else {
            submitRegister();
        }
    }

    /**
     * 检查相机权限
     */
    final boolean checkCameraPermission() {
        // Returns true only if the permission is already granted. Otherwise it starts the request
        // and returns false, and the answer arrives later in onRequestPermissionsResult, which
        // calls takePhoto on a grant.
        boolean granted = true;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED) {
            granted = false;
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA },
                REQUEST_CAMERA_PERMISSION);
        }
        return granted;
    }


    /**
     * 提交个人资料
     */
    final void submitRegister() {
        doctorName = doctorNameEditText.getText().toString();

        // Checks run in form order and stop at the first gap with one toast. For example, a filled
        // name with no hospital shows only the hospital prompt.
        if (TextUtils.isEmpty(doctorName)) {
            ToastUtils.makeText(this, "请输入名字");
        } else if (TextUtils.isEmpty(hospitalId)) {
            ToastUtils.makeText(this, "请选择医院");
        } else if (TextUtils.isEmpty(departmentId)) {
            ToastUtils.makeText(this, "请选择科室");
        } else if (TextUtils.isEmpty(titleId)) {
            ToastUtils.makeText(this, "请选择职称");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // headPhotoUrl is null here unless it was set elsewhere. The hospital is sent by name
            // and id, but department and title only by id.
            map.put("headphoto", headPhotoUrl);
            map.put("name", doctorName.trim());
            map.put("hospitalname", hospitalName);
            map.put("titleid", titleId);
            map.put("departid", departmentId);
            map.put("hospid", hospitalId);
            // Status is always sent as "0".
            map.put("status", String.valueOf("0"));
            String url = ApiUrls.getApiUrl() + "/app/v1/duser";
            Type type = new DataUditingEntityType(this).getType();
            httpPost(url, "ddatauditing", map, type, new RegisterResultHandler(this));
        }
    }

    /**
     * IM登录
     */
    final void loginIm() {
        // Phone and token come from the shared token manager. doctorName is whatever
        // submitRegister last read, or null if it hasn't run yet.
        TokenMannger tokenMannger = TokenMannger.getInstance(getApplicationContext());
        String phone = tokenMannger.getPhone();
        String token = tokenMannger.getToken();
        IMChatManager.getInstance().login(userId, doctorName, phone, token, imCallback);
    }

    /**
     * 获取当前资料认证状态
     */
    private void loadAuditStatus() {
        String url = ApiUrls.getApiUrl() + "/app/v1/duser";
        Type type = new UserEntityInfoType(this).getType();
        // Posts with no body. The reply is parsed as the user info type and handled by
        // UserInfoResponseHandler.
        httpPost(url, "ddatauditinglist", null, type,
            new UserInfoResponseHandler(this));
    }

    /**
     * 设置已选择的文本
     */
    final void setSelectedText(TextView textView, String text) {
        // Selected values use a darker grey at 14 sp; setUnselectedText puts back the lighter
        // placeholder at 12 sp.
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(14);
    }

    /**
     * 设置未选择的文本
     */
    final void setUnselectedText(TextView textView) {
        textView.setText("未选择");
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(12);
    }

    /**
     * 显示菜单
     */
    final void showPhotoMenu(View view) {
        PopupMenu popup = new PopupMenu(this, view);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_menu, popup.getMenu());
        popup.show();
        // The listener is attached after show; taps on menu items go to
        // PhotoMenuItemClickListener.
        popup.setOnMenuItemClickListener(new PhotoMenuItemClickListener(this));
    }

    /**
     * 从图片库中选取图片
     */
    final void chooseFromGallery() {
        new PickConfig.Builder(this)
            .pickMode(PickConfig.MODE_SINGLE_PICK)
            .spanCount(3)
            .toolbarColor(R.color.colorPrimary)
            .build();
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // Keeps the file path returned by the capture helper so the REQ_CAMERA result can crop it,
        // even after recreation, through the saved state.
        path = MediaCaptureHelper.captureImageForResult(this, REQ_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves path so it survives recreation while the camera or crop screen is in front;
        // restoring falls back to empty.
        outState.putString("path", path);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        path = savedInstanceState.getString("path", "");
    }
}
