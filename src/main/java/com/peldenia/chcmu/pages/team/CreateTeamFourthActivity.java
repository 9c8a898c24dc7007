/*
 * Lets the user pick or take a team background photo, crop it to a 2:1 ratio, preview it, and then
 * either save it to an existing team or pass it on into team creation. The MODIFY_TEAM_ID extra
 * picks the mode: a non-null id other than "-1" means editing an existing team, and anything else
 * means the creation flow. The photo dialog starts the album or the camera, and onActivityResult
 * sends each result through the crop screen. photoPath is shared across these steps and kept
 * across recreation; it names the file that is cropped, previewed and uploaded when the title-bar
 * button calls uploadBackground. Given a URL or null, saveBackground then posts a team change,
 * returns the old URL to the caller, or opens the price screen.
 */
package com.peldenia.chcmu.pages.team;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.view.widget.NorriviaSimpleDraweeView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.AppActivityManager;
import com.peldenia.chcmu.utils.BitmapUtils;
import com.peldenia.chcmu.widgets.ChoosePhotos.ChoosePhotosActivity;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class CreateTeamFourthActivity extends TitleBarActivity {

    /**
     * Request code for camera capture. Album picks use the literal 9010 and cropping uses
     * Crop.REQUEST_CROP, and onActivityResult tells the three results apart by these codes.
     */
    private static final int REQUEST_CAMERA = 9972;
    private NorriviaSimpleDraweeView backgroundView = null;
    private Button chooseButton = null;
    /**
     * Absolute path of the image being worked on. After an album pick it is the crop output file;
     * after the camera it is the camera's output, which is cropped in place. Null means there is
     * no new photo, so uploadBackground skips the upload.
     */
    private String photoPath = null;

    /**
     * Extra key under which the background URL goes to the price screen, and back to the caller in
     * edit mode.
     */
    public final static String REQ_TEAM_BACKGROUND = "req_team_background";
    public final static String REQ_TEAM_RID = "req_team_rid";
    public final static String REQ_MIN_PRICE = "req_min_price";
    public final static String REQ_MAX_PRICE = "req_max_price";
    public final static String REQ_PRICE = "req_price";

    public final static String MODIFY_TEAM_ID = "modify_team_id";
    public final static String MODIFY_TEAM_BACKGROUND = "modify_team_backgroud";

    /**
     * initView overwrites this with the MODIFY_TEAM_ID extra, which may be null. For that reason
     * every mode check here treats both null and "-1" as the creation flow.
     */
    private String teamId = "-1";
    /**
     * URL of the current background in edit mode. It is shown on open and handed back unchanged
     * when no new photo is uploaded; it is null when the extra is absent.
     */
    private String backgroundUrl = "";

    @Override
    protected void initView() {
        super.initView();
        AppActivityManager.getInstance().addActivity(this);
        teamId = getIntent().getStringExtra(MODIFY_TEAM_ID);
        backgroundUrl = getIntent().getStringExtra(MODIFY_TEAM_BACKGROUND);
        backgroundView = (NorriviaSimpleDraweeView) findViewById(R.id.iv_team_background);
        // The image and the button both open the same chooser dialog.
        backgroundView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhotoDialog(v);
            }
        });
        chooseButton = (Button) findViewById(R.id.btn_choose_background);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoDialog(v);
            }
        });
        if (teamId != null && !teamId.equals("-1")) {
            setMyActionBarTitle("修改团队照片");
            setMyTextViewRight("确认");
            if (!TextUtils.isEmpty(backgroundUrl)) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The decode size is the screen width less 80dp, by 150dp. For example, a
                // 1080px-wide screen at density 3 gives 1080 − 240 = 840 by 450 pixels, so Fresco
                // does not decode the full-size image.
                int widthPixels = (int) (dm.widthPixels - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80, dm));
                ResizeOptions resizeOptions = new ResizeOptions(widthPixels, (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, dm));
                FrescoImageLoader.displayImage(
                        backgroundView,
                        backgroundUrl, resizeOptions, resizeOptions);
            }
        } else {
            setMyActionBarTitle("上传相片");
            setMyTextViewRight("下一步");
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Both modes go through uploadBackground, and the mode is only checked later, in
        // saveBackground.
        uploadBackground();
    }

    @Override
    protected View setMyContentView() {
        View layoutView = getLayoutInflater().inflate(R.layout.team_create_fourth_atc, null);
        return layoutView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on request code, acting only on RESULT_OK. 9010 is an album pick,
        // REQUEST_CAMERA crops the camera file in place, and REQUEST_CROP previews the finished
        // crop. A cancelled pick or crop leaves photoPath as it was. The camera branch relies on
        // photoPath having survived any recreation through onSaveInstanceState.
        if (requestCode == 9010 && Activity.RESULT_OK == resultCode) {
            // The picked image is resolved to a file path. If that fails, nothing happens and
            // photoPath keeps its previous value.
            String photo_path = getPathFromUri(data.getData());
            if (!TextUtils.isEmpty(photo_path)) {
                // The crop writes to a new timestamp-named file in the image cache, so the picked
                // original is left untouched. photoPath now points to that output, which exists
                // only once the crop succeeds.
                File cropImage = FileCacheUtils2.getImageFile(this,
                        System.currentTimeMillis() + ".jpg");
                photoPath = cropImage.getAbsolutePath();
                Crop.of(Uri.fromFile(new File(photo_path)), Uri.fromFile(new File(photoPath)))
                        .withAspect(2, 1)
                        .start(this);
            }
        } else
            if (requestCode == REQUEST_CAMERA && Activity.RESULT_OK == resultCode) {
                // 拍照需要处理bitmap
                Crop.of(Uri.fromFile(new File(photoPath)), Uri.fromFile(new File(photoPath)))
                        .withAspect(2, 1).start(CreateTeamFourthActivity.this);
            } else
                if (requestCode == Crop.REQUEST_CROP && Activity.RESULT_OK == resultCode) {
                    try {
                        // Previews the cropped file through BitmapUtils, with 100 and 100 as the
                        // size arguments. The file at photoPath, not this bitmap, is what
                        // uploadBackground sends.
                        Bitmap bitmap = BitmapUtils.compressBitmap(photoPath,
                                100, 100);
                        backgroundView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        // A failed preview is only logged. photoPath stays set, so the file can
                        // still be uploaded.
                        Log.e(TAG, "");
                    }
                }

    }

    private void choosePhotos() {
        Bundle bundle = new Bundle();
        bundle.putInt("MAX_SIZE", 1);
        startActivityForResult(new Intent(this, ChoosePhotosActivity.class).putExtras(bundle), 9010);
    }

    @SuppressLint("InflateParams")
    final void showPhotoDialog(View view) {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would overwrite a custom layout set earlier.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.alert_photo,
                null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
        dialog.getWindow().setContentView(layout);
        // Each option starts its activity and then closes the dialog, and its result comes back to
        // onActivityResult.
        layout.findViewById(R.id.btn_local_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPicFromAlbum();
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.btn_camera_photo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                dialog.dismiss();
            }
        });
    }

    final void selectPicFromAlbum() {
        Intent intent;
        // Before KitKat, GET_CONTENT with an image MIME type is used. From KitKat on, PICK on the
        // external images table is used, which yields MediaStore content URIs that getPathFromUri
        // can query. Both return under 9010.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 9010);
    }

    /**
     * Turns a picked URI into a file path, or returns null when none can be found, in which case
     * onActivityResult skips the crop.
     */
    private String getPathFromUri(Uri uri) {
        String filepath = null;
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            String pathIndex = null;
            // DATA holds the file path for MediaStore rows. A column index of -1 means the
            // provider has no such column, so the path stays null.
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst() && dataIndex != -1) {
                pathIndex = cursor.getString(dataIndex); // 根据索引值获取图片真实路径
            }
            cursor.close();
            // A literal "null" string is treated the same as a missing path.
            if (pathIndex != null && !pathIndex.equals("null")) {
                filepath = pathIndex;
            }
        } else {
            File f = new File(uri.getPath());
            if (f.exists()) {
                filepath = f.getAbsolutePath();
            }
        }
        return filepath;
    }

    final void takePhoto() {
        // The helper returns the path the camera will write to. It is stored now so that the
        // REQUEST_CAMERA branch can crop that file when the result arrives.
        photoPath = MediaCaptureHelper.captureImageForResult(this, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps photoPath across recreation, since the activity can be destroyed while the camera
        // or crop screen is in front and onActivityResult still needs the path.
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoPath = savedInstanceState.getString("photoPath");
    }

    final void emptyHook() {
        // do nothing
    }

    private void uploadBackground() {
        // 上传照片
        if (photoPath == null) {
            // No new photo, so the mode-specific step runs with no URL.
            saveBackground(null);
        } else {
            try {
                File photoFile = new File(photoPath);
                // A missing file, for example from a crop that never finished, is treated like no
                // photo. Otherwise the single file goes to HttpRequest.uploadAvatar, with a
                // listener that holds this activity.
                if (photoFile.exists()) {
                    List<File> filelist = new ArrayList<File>();
                    filelist.add(photoFile);
                    /**
                     * 上传图片至服务器
                     */
                    HttpRequest.uploadAvatar(filelist, new HeadImageUploadListener(this));
                } else {
                    saveBackground(null);
                }
            } catch (Exception e) {
                // Exceptions are only printed, so the screen stays open and nothing is sent.
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片上传回调
     */
    final void saveBackground(String avatarUrl) {
        // In edit mode an empty URL keeps the old background: the current URL returns to the
        // caller as REQ_TEAM_BACKGROUND with RESULT_OK. A new URL is posted as team field type 4.
        if (teamId != null && !teamId.equals("-1")) {
            // 照片没有变化
            if (TextUtils.isEmpty(avatarUrl)) {
                Intent intent = new Intent();
                intent.putExtra(REQ_TEAM_BACKGROUND, backgroundUrl);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                modifyTeamInfo(teamId, 4, avatarUrl);
            }
        } else {
            // In the creation flow, the URL moves on to the price screen, possibly as null.
            goToPriceSetting(avatarUrl);
        }
    }

    /**
     * The parameter shadows the field of the same name and holds the newly uploaded URL, not the
     * old one.
     */
    private void goToPriceSetting(final String backgroundUrl) {
        if (teamId != null && !teamId.equals("-1")) {
            finish();
        } else {
            // Forwards the earlier steps' name, description and avatar extras plus the background,
            // with team_type defaulting to 1. This activity is not finished, so it stays beneath
            // the price screen.
            final Intent intent = new Intent(this, CreateTeamSettingPriceActivity.class);
            intent.putExtra("team_type", getIntent().getIntExtra("team_type", 1));
            intent.putExtra("reqTeamName", getIntent().getStringExtra("reqTeamName"));
            intent.putExtra("reqTeamDes", getIntent().getStringExtra("reqTeamDes"));
            intent.putExtra("argTeamAvatar", getIntent().getStringExtra("argTeamAvatar"));
            intent.putExtra(REQ_TEAM_BACKGROUND, backgroundUrl);
            startActivity(intent);
        }

    }

    private void goToPriceSettingWithPrice(final String rid, final String minPrice,
            final String maxPrice, final String backgroundUrl,
            final String price) {
        if (teamId != null && !teamId.equals("-1")) {
            finish();
        } else {
            Intent intent = new Intent(this, CreateTeamSettingPriceActivity.class);
            intent.putExtra(REQ_TEAM_RID, rid);
            intent.putExtra("reqTeamName", getIntent().getStringExtra("reqTeamName"));
            intent.putExtra("reqTeamDes", getIntent().getStringExtra("reqTeamDes"));
            intent.putExtra("argTeamAvatar", getIntent().getStringExtra("argTeamAvatar"));
            intent.putExtra(REQ_TEAM_BACKGROUND, backgroundUrl);
            intent.putExtra(REQ_MIN_PRICE, minPrice);
            intent.putExtra(REQ_MAX_PRICE, maxPrice);
            intent.putExtra(REQ_PRICE, price);
            startActivity(intent);
        }

    }

    /**
     * 修改团队背景
     */
    public void modifyTeamInfo(String teamId, int type, String value) {
        // Builds a team field change as teamid, the numeric field type and the new value, with
        // null sent as an empty string. It is posted as a dteaminfomodify call to the team
        // endpoint.
        Map map = new HashMap();
        map.put("teamid", String.valueOf(teamId));
        map.put("type", String.valueOf(type));
        if (value == null) {
            map.put("value", "");
        } else {
            map.put("value", value);
        }
        // The token supplies the type the HTTP layer parses the reply into. The handler also
        // receives the new value.
        Type ltype = new CreateTeamFourthResultTypeToken(this).getType();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/team";
        httpPost(url, "dteaminfomodify", map, ltype, new TeamBackgroundUpdateHandler(this, value));
    }

}
