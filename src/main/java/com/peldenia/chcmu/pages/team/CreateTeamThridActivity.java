/*
 * Collects a team avatar by picking one image from the album or taking a camera photo, crops it to
 * a square, uploads it, and then creates the team, hands off to the second creation screen, or
 * sends the new avatar as a team-info change. teamId doubles as the mode switch: null or "-1"
 * means a new team, and any other value means editing an existing team's avatar. avatarPath is the
 * state shared by the picker, camera, crop and upload steps. It is written before an image
 * activity starts, read back in onActivityResult, and saved across recreation. The right title-bar
 * button starts the chain: it either uploads the file or goes straight to goNextStep, which routes
 * to createTeam, to modifyTeamInfo, to the second screen, or back to the caller.
 */
package com.peldenia.chcmu.pages.team;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.android.library.fresco.BucketType;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.im.GroupChatActivity;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.widgets.CustomImageView;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.soundcloud.android.crop.Crop;
import me.crosswall.photo.pick.PickConfig;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTeamThridActivity extends TitleBarActivity {

    /**
     * Intent extra keys: MODIFY_TEAM_ID and MODIFY_TEAM_AVATAR are read in initView for edit mode,
     * and ARG_TEAM_AVATAR carries the avatar address out, either in the caller's result or to the
     * second creation screen.
     */
    public static final String MODIFY_TEAM_ID = "modify_team_id";
    public static final String ARG_TEAM_AVATAR = "argTeamAvatar";
    public static final String MODIFY_TEAM_AVATAR = "modify_team_avatar";

    private Button chooseAvatarButton = null;
    private CustomImageView avatarView = null;
    //图片路径
    private String avatarPath = null;
    /**
     * Mode flag where null or "-1" means a new team is being created; initView overwrites this
     * default with the intent extra, so a missing extra gives null, which also selects create
     * mode.
     */
    private String teamId ="-1";
    private String avatarUrl = "";
    /**
     * REQ_CAMERA shares one switch in onActivityResult with Crop.REQUEST_CROP and
     * PickConfig.PICK_REQUEST_CODE, so all three must be distinct constants for that switch to
     * compile.
     */
    private static final int REQ_CAMERA = 1023;
    private static final int REQUEST_CAMERA_PERMISSION = 9898;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_create_third_atc,null);
    }

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        //得到传递过来的团队ID（头像更新的时候才用到）
        teamId = getIntent().getStringExtra(MODIFY_TEAM_ID);
        //得到传递过来的头像（头像更新的时候才用到）
        avatarUrl = getIntent().getStringExtra(MODIFY_TEAM_AVATAR);
        avatarView = (CustomImageView) findViewById(R.id.civ_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAvatarDialog(v);
            }
        });
        chooseAvatarButton = (Button) findViewById(R.id.btn_choose_avatar);
        chooseAvatarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统相册
                selectPicFromAlbum();
            }
        });
        // In edit mode the current avatar is shown first, so pressing the confirm button without
        // picking anything hands back that same address.
        if (null==teamId||teamId.equals("-1")){
            setMyActionBarTitle("上传团队头像");
            setMyTextViewRight("下一步");
        }
        else{
            //更新团队信息的时候
            setMyActionBarTitle("修改团队头像");
            //只有一个确定更新头像的按钮
            setMyTextViewRight("确定");
            avatarView.loadImage(avatarUrl,R.drawable.default_user_portrait);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        // Edit mode always goes through uploadAvatar; with no picked image it falls through to
        // goNextStep(null), which returns the old avatarUrl to the caller.
        super.clickMyTextViewRight();
        //说明是更新团队头像
        if (null!=teamId&&!teamId.equals("-1")){
            //上传新的头像
            uploadAvatar();
        }
        else {
            //创建团队下一步
            if (TextUtils.isEmpty(avatarPath)) {
                //跳转到设置界面
                goNextStep(null);
            } else {
                // An avatarPath of "" (set after a cancelled capture or crop) counts as empty
                // above, so only a real path reaches the upload.
                uploadAvatar();
            }
        }

    }

    /**
     * Sends one team-field change; a null newValue goes out as an empty "value". On code "000" the
     * new value is returned under "argTeamAvatar" and the activity closes.
     */
    public void modifyTeamInfo(String teamid, int modifyCode, String newValue) {
        Map<String, String> params = new HashMap<>();
        params.put("teamid", String.valueOf(teamid));
        params.put("type", String.valueOf(modifyCode));
        if (newValue == null) {
            params.put("value", "");
        } else {
            params.put("value", newValue);
        }
        Type type = new CreateTeamThridResultTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash()+"app/v1/team", "dteaminfomodify", params, type, new CreateTeamAvatarUpdateHandler(this, newValue));
    }

    final void showAvatarDialog(View v) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(CreateTeamThridActivity.this).inflate(R.layout.alert_photo, null);

        final AlertDialog dlg = new AlertDialog.Builder(CreateTeamThridActivity.this).create();
        if(!(dlg instanceof Dialog)) {
            dlg.show();
        }else {
            VdsAgent.showDialog((Dialog) dlg);
        }
        // The layout is set after the dialog is shown, because an AlertDialog installs its own
        // content when first shown and would replace a layout set earlier.
        dlg.getWindow().setContentView(layout);

        layout.findViewById(R.id.btn_local_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用系统相册
                selectPicFromAlbum();
                dlg.dismiss();
            }
        });

        layout.findViewById(R.id.btn_camera_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkCameraPermission()){
                    //调用系统相机
                    openCamera();
                }
                // When permission is still missing, checkCameraPermission has already raised the
                // system prompt, and the camera is opened later from handlePermissionResult
                // instead.
                dlg.dismiss();
            }
        });
    }
    final boolean checkCameraPermission(){
        // Returns true only when CAMERA is already granted; otherwise it starts the asynchronous
        // request and returns false, leaving the outcome to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            return false;
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_CAMERA_PERMISSION:
                handlePermissionResult(requestCode,permissions,grantResults);
                break;
            default:
                break;
        }
    }

    private void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        if (requestCode != REQUEST_CAMERA_PERMISSION){
            return;
        }
        // 权限请求被中断时结果为空，按失败处理
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
            ToastUtils.makeTextOnceShow(this,"Camera授权失败");
        }else {
            openCamera();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // avatarPath must survive recreation while the camera or crop screen is in front; without
        // it onActivityResult would call new File(null), which throws NullPointerException.
        outState.putString("avatarPath", avatarPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        avatarPath = savedInstanceState.getString("avatarPath");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CAMERA: {
                // The capture is cropped in place, with the same file as input and output, so
                // avatarPath stays valid for the preview and the upload.
                if (resultCode == RESULT_OK) {
                    //开始图片裁剪
                    new Crop(Uri.fromFile(new File(avatarPath))).output(Uri.fromFile(new File(avatarPath))).asSquare().start(this);
                } else {
                    // A cancelled or failed capture deletes the partial file and sets avatarPath
                    // to "", which clickMyTextViewRight treats as no avatar.
                    File avatarFile = new File(avatarPath);
                    if (avatarFile.exists()) {
                        avatarFile.delete();
                    }
                    avatarPath = "";
                }
                break;
            }
            case Crop.REQUEST_CROP: {
                //图片裁剪完成（显示上传）
                if (resultCode == RESULT_OK) {
                    //设置预览
                    avatarView.loadImage(BucketType.NONE, Uri.fromFile(new File(avatarPath)).toString(),R.drawable.default_user_portrait);
                } else {
                    // A cancelled crop also drops the file; after an album pick this deletes the
                    // cache copy, not the picked original.
                    File avatarFile = new File(avatarPath);
                    if (avatarFile.exists()) {
                        avatarFile.delete();
                    }
                    avatarPath = "";
                }
                break;
            }
            case PickConfig.PICK_REQUEST_CODE:
                //相册选择完成
                if (data != null) {
                    // Single-pick mode still returns a list; only its first entry is used, and a
                    // missing or empty list is ignored without a message.
                    ArrayList<String> paths = data.getStringArrayListExtra("extra_string_array_list");
                    if (paths == null || paths.size() == 0) return;

                    String path = paths.get(0);
                    if (path == null) {
                        Toast mToast = Toast.makeText(getBaseContext(), "图片选择失败！", Toast.LENGTH_SHORT);
                        if (!(mToast instanceof Toast)) {
                            mToast.show();
                        } else {
                            VdsAgent.showToast(mToast);
                        }
                        return;
                    }
                    // The crop writes into a fresh cache file rather than into the picked image,
                    // and avatarPath is set to that file before the crop starts so the
                    // Crop.REQUEST_CROP branch finds it.
                    File cameraFile = FileCacheUtils2.createImageFile(getApplicationContext());
                    avatarPath = cameraFile.getAbsolutePath();
                    new Crop(Uri.fromFile(new File(path))).output(Uri.fromFile(cameraFile)).asSquare().start(this);
                }
                break;
        }
    }

//添加头像
    final void selectPicFromAlbum() {
        // Single pick in three columns; the selection comes back in onActivityResult under
        // PickConfig.PICK_REQUEST_CODE.
        new PickConfig.Builder(this)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    /**
     * 根据Uri获取图片真实URL
     */
    private String getPathFromUri(Uri uri) {
        // With a cursor, reads the DATA column of the first row and maps the literal text "null"
        // to null; with no cursor, uses the Uri's own path when that file exists, and otherwise
        // returns null.
        String path = null;
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));// 获取图片路径
            cursor.close();
            if (path != null && path.equals("null")) {
                path = null;
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    //添加头像
    final void openCamera() {
        // The helper returns the file it captures into; the path is kept here because the
        // REQ_CAMERA branch reads avatarPath, not the result Intent.
        avatarPath = MediaCaptureHelper.captureImageForResult(this, REQ_CAMERA);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        // A null path (nothing picked) and a path whose file is gone, such as "" after a cancel,
        // both skip the upload and continue with goNextStep(null).
        if (avatarPath == null){
            goNextStep(null);
        }else {
            try{
                File avatarFile = new File(avatarPath);
                if (avatarFile.exists()) {
                    List<File> files = new ArrayList<>();
                    files.add(avatarFile);
                    // Only this one file is uploaded, and what happens next is up to
                    // CreateTeamAvatarUploadListener, which is given this activity.
                    HttpRequest.uploadAvatar(files, new CreateTeamAvatarUploadListener(this));

                }else{
                    goNextStep(null);
                }
            }catch (Exception e){
                // Exceptions are only printed, so a failure here leaves the screen as it is and
                // takes no next step.
                e.printStackTrace();
            }

        }

    }

    /**
     * 进入下一步
     *
     * @param avatarStr 由头像上传返回的头像地址
     */
    final void goNextStep(String avatarStr) {
        //说明是更新团队头像
        if (null!=teamId&&!teamId.equals("-1")){
            // In edit mode with no new address, the old avatarUrl goes back as RESULT_OK and the
            // screen closes; with an address, modifyTeamInfo sends it with modify code 3.
            if (TextUtils.isEmpty(avatarStr)){
                //返回团队消息
                Intent intent = new Intent(CreateTeamThridActivity.this, GroupChatActivity.class);
                intent.putExtra(ARG_TEAM_AVATAR,avatarUrl);
                setResult(RESULT_OK,intent);
                finish();
            }else {
                //更新头像
                modifyTeamInfo(teamId,3,avatarStr);
            }

        }
        else {
            String teamName = getIntent().getStringExtra("reqTeamName");
            // A missing type extra defaults to 1, so it is handled as TYPE_ONE and the team is
            // created from this screen.
            int type = getIntent().getIntExtra(CreateTeamTypeActivity.EXTRA_TEAM_TYPE, 1);
        // Types one and three create the team here; any other type, such as 2 or 4, moves on to
        // CreateTeamSecondActivity with the name, the type and the avatar address, which is ""
        // when there is none.
        if (type == CreateTeamTypeActivity.TYPE_ONE) {
            createTeam(avatarStr);
        } else if (type == CreateTeamTypeActivity.TYPE_THREE) {
            createTeam(avatarStr);
        } else {
            Intent intent = new Intent(CreateTeamThridActivity.this, CreateTeamSecondActivity.class);
            intent.putExtra(CreateTeamTypeActivity.EXTRA_TEAM_TYPE, type);
            intent.putExtra("reqTeamName", teamName);
            if (avatarStr == null) {
                intent.putExtra(ARG_TEAM_AVATAR, "");
            } else {
                intent.putExtra(ARG_TEAM_AVATAR, avatarStr);
            }
            startActivity(intent);
        }}

    }

    /**
     * On code "000" the finish screen opens with the new team's rid and the uploaded avatar.
     */
    private void createTeam(final String avatarStr){
        String teamName = getIntent().getStringExtra("reqTeamName");
        int type = getIntent().getIntExtra(CreateTeamTypeActivity.EXTRA_TEAM_TYPE, 1);

        Map<String, String> params = new HashMap<>();
        params.put("name", teamName);
        params.put("type", String.valueOf(type));
        if (avatarStr == null) {
            params.put("headphoto", "");
        } else {
            params.put("headphoto", avatarStr);
        }
        Type type1 = new CreateTeamTypeToken(this).getType();
        // Uses the same team endpoint as modifyTeamInfo with action "dteamcreate", and
        // CreateTeamHandler receives avatarStr along with the response.
        httpPost(ApiUrls.getApiUrlWithSlash()+"app/v1/team", "dteamcreate", params, type1, new CreateTeamHandler(this, avatarStr));
    }

    final void navigateToFinish(String rid, String pname) {
        // Edit mode only closes the screen; create mode builds a TeamItem from rid, type, name and
        // pname and opens the finish screen with it.
        if (null != teamId && !teamId.equals("-1")) {
            finish();
        } else {
            // A missing type extra gives -1 here, which is stored on the TeamItem as the text
            // "-1".
            int type = getIntent().getIntExtra(CreateTeamTypeActivity.EXTRA_TEAM_TYPE, -1);

            Intent intent = new Intent(CreateTeamThridActivity.this, CreateTeamFinishActivity.class);
            String teamName = getIntent().getStringExtra("reqTeamName");
            TeamItem teamItem = new TeamItem();
            teamItem.setRid(rid);
            teamItem.setType(String.valueOf(type));
            teamItem.setTeamname(teamName);
            teamItem.setPname(pname);
            intent.putExtra("team_item", teamItem);
            startActivity(intent);
        }
    }

}
