/*
 * Screen for writing a question or message with up to nine pictures and sending it for a live
 * session or a video. The caller picks the target through the "TYPE_FROM" extra, which decides the
 * input hint and whether submit goes to LiveDao or VideoDao. Pictures come from the gallery
 * picker, the camera or the preview screen, and each route updates the adapter's list in
 * onActivityResult. On send, any pictures are compressed, uploaded with one progress dialog reused
 * for both stages, and the returned value is passed to submit. The screen then finishes with
 * RESULT_OK once the server responds.
 */
package com.norrivia.live.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.live.R;
import com.norrivia.live.api.LiveDao;
import com.norrivia.live.api.VideoDao;
import com.norrivia.live.entity.CreateFaq;
import com.norrivia.live.entity.SaveMessage;
import com.norrivia.ui.image.ImagePagerActivity;
import com.norrivia.view.widget.AsyncImageView;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.compress.CompressTask;
import com.peldenia.compress.FileImageCompressor;
import com.peldenia.compress.SampleSizeOptionsProvider;
import com.peldenia.compress.ScaleBitmapDecoder;
import com.peldenia.http.FileUploadTask;
import com.peldenia.http.HttpRequest;
import com.peldenia.http.entity.UploadResponse;
import com.peldenia.utils.InputMethodUtils;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.StringUtils2;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import runtime.permission.support.PermissionHelper;

import dt.peldenia.com.basemodule.entity.EmptyEntity;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

/**
 * 创建问答
 */
public class CreateFaqActivity extends BaseLiveActivity implements PermissionHelper.PermissionCallback {

    private static final String LIVEID = "LIVEID";
    /**
     * Request code for the camera permission; onPermissionsGranted checks it before opening the
     * camera.
     */
    private static final int RC_CAMERA_PERM = 31;
    private static final int REQ_IMAGEPAGER = 0x01;
    /**
     * Request code for the app settings screen opened from the permission-denied snackbar.
     */
    private static final int RC_SET_PERM=37;

    /**
     * Result extra key under which the video path returns the total count from the server.
     */
    public static String SAVE_MESSAGE_TOTAL = "SAVE_MESSAGE_TOTAL";

    EditText mEditQuestion;
    private GridView mGridView;

    private String liveid;
    /**
     * 1 means opened from a live session, 2 from a video; see isFromLive.
     */
    private int from_type;
    PictureAdapter adapter;
    /**
     * Path of the photo requested from the camera, kept until its result arrives in
     * onActivityResult.
     */
    private String cameraImagePath;

    /**
     * The result is delivered to the fragment, because it starts the activity; the activity
     * argument only provides the Intent context and the slide-in transition.
     */
    public static void startIntentFromLive(Activity activity, Fragment fragment, String id, int requestCode) {
        Intent intent = new Intent(activity, CreateFaqActivity.class);
        intent.putExtra(LIVEID, id);
        intent.putExtra("TYPE_FROM", 1);
        fragment.startActivityForResult(intent, requestCode);
        MediaCaptureHelper.enterFromBottom(activity);
    }

    public static void startIntentFromVideo(Activity activity, String id, int requestCode) {
        Intent intent = new Intent(activity, CreateFaqActivity.class);
        intent.putExtra(LIVEID, id);
        intent.putExtra("TYPE_FROM", 2);
        activity.startActivityForResult(intent, requestCode);
        MediaCaptureHelper.enterFromBottom(activity);
    }


    @Override
    protected void initParam() {
        super.initParam();
        liveid = getIntent().getStringExtra(LIVEID);
        // When the extra is missing the default of 1 makes the screen behave as the live variant.
        from_type = getIntent().getIntExtra("TYPE_FROM", 1);
    }

    @Override
    protected View setMyActionBarView() {
        return null;
    }


    @Override
    protected View setMyContentView() {
        View contentView = LayoutInflater.from(getBaseContext()).inflate(R.layout.activity_create_faq, null);
        contentView.findViewById(R.id.text_left).setOnClickListener(leftOnClickListener);
        contentView.findViewById(R.id.text_right).setOnClickListener(rightOnClickListener);
        mEditQuestion = (EditText) contentView.findViewById(R.id.edit_question);
        mGridView = (GridView) contentView.findViewById(R.id.grid_view);
        if (!isFromLive()) {
            mEditQuestion.setHint("输入您的留言…");
        }
        // Caps typing at 500 characters; the send button checks the same limit again.
        mEditQuestion.setFilters(new InputFilter[]{new MaxTextLengthFilter(500)});
        //图片选择
        adapter = new PictureAdapter(CreateFaqActivity.this);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(itemClickListener);
        return contentView;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cells before the end of the list are pictures and open the preview; the extra cell
            // after them is the add tile.
            if (position < adapter.getPictures().size()) {
                showImageClickMenu(view, position);
            } else {
                showAddImageClickMenu(view);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_IMAGEPAGER:
                    // The preview screen may have removed pictures, so its returned list replaces
                    // the current one instead of being merged.
                    ArrayList<String> strList = data.getStringArrayListExtra("urls");
                    adapter.getPictures().clear();
                    adapter.getPictures().addAll(strList);
                    adapter.notifyDataSetChanged();
                    break;
                case PickConfig.PICK_REQUEST_CODE:
                    ArrayList<String> nowList = data.getStringArrayListExtra("extra_string_array_list");
                    // A null or empty pick leaves the list unchanged.
                    if (nowList != null && nowList.size() > 0) {
                        adapter.getPictures().addAll(nowList);
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 3001:
                    // Adds the path saved by requestOpenCamera only if it is not already listed,
                    // so a repeated result cannot add it twice.
                    if (!adapter.getPictures().contains(cameraImagePath)) {
                        adapter.getPictures().add(cameraImagePath);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionHelper, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_photo) {
                chooseFromGallery();//从相册选取
            } else if (item.getItemId() == R.id.action_camera) {
                requestOpenCamera();//请求调用相机
            }
            return false;
        }
    };

    //点击缩略图，预览
    final void showImageClickMenu(View v, int position) {
        Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
        // Sends the whole list plus the tapped index; the list that comes back under "urls"
        // replaces it.
        intent.putStringArrayListExtra("urls", adapter.getPictures());
        intent.putExtra("position", position);
        intent.putExtra("networkCount", 0);
        startActivityForResult(intent, REQ_IMAGEPAGER);
    }

    //点击“加号”，添加图片
    final void showAddImageClickMenu(View v) {
        PopupMenu menu = new PopupMenu(this, v);
        getMenuInflater().inflate(R.menu.live_photo_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(menuItemClickListener);
        menu.show();
    }

    //请求调用相机
    final void requestOpenCamera() {
        // With the permission already granted the camera opens at once; otherwise it opens from
        // onPermissionsGranted after the user allows it.
        if(PermissionHelper.hasPermissions(getApplicationContext(),Manifest.permission.CAMERA)){
            //调起摄像机
            cameraImagePath = MediaCaptureHelper.captureImage(CreateFaqActivity.this);
        }else {
            PermissionHelper.requestPermissions(
                    this,
                    "获取拍照权限",
                    RC_CAMERA_PERM,
                    Manifest.permission.CAMERA);
        }

    }

    //调取相册
    final void chooseFromGallery() {
        // Only the remaining slots may be picked: with 6 pictures listed, count is 9 - 6 = 3. The
        // add tile disappears at 9 pictures, so count is at least 1 here.
        int count = 9 - adapter.getPictures().size();
        new PickConfig.Builder(this)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .maxPickSize(count)  //最大选取多少
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_CAMERA_PERM) {
            cameraImagePath = MediaCaptureHelper.captureImage(CreateFaqActivity.this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The snackbar action opens this app's system details page, where the user can turn the
        // permission on by hand.
        Snackbar.make(getMyContentView(), "前往设置打开权限", Snackbar.LENGTH_SHORT).setAction("前往设置", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, RC_SET_PERM);
            }
        }).show();
    }

    //点击左侧按钮
    private View.OnClickListener leftOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodUtils.hideSoftInputForView(mEditQuestion);
            // A blank question with no pictures closes the screen at once; any input first asks
            // for confirmation.
            if (isChange()) {
                //弹框提示
                showPromptDialog("是否保存", "退出此次编辑", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This button closes the dialog and leaves with RESULT_CANCELED,
                        // discarding the text and pictures.
                        hidePromptDialog();
                        finishCanceled();
                        MediaCaptureHelper.exitToBottom(CreateFaqActivity.this);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //隐藏提示框
                        hidePromptDialog();

                    }
                });
            } else {
                finishCanceled();
                MediaCaptureHelper.exitToBottom(CreateFaqActivity.this);
            }
        }
    };

    final void finishCanceled() {
        setResult(RESULT_CANCELED);
        finish();
    }

    final boolean isChange() {
        // Text made only of whitespace does not count as a change, but a single picture does.
        return !StringUtils2.isBlank(mEditQuestion.getText().toString()) || adapter.getPictures().size() > 0;
    }

    /**
     * Backs the picture grid: the first cells show the chosen file paths, followed by one add tile
     * while fewer than nine are chosen.
     */
    static class PictureAdapter extends BaseAdapter {
        private final ArrayList<String> pictures = new ArrayList<>();
        private ImageSize itemImageSize;

        public PictureAdapter(Context context) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Cell width is (screen width - 35dp) / 8. On a 1080px screen at density 3, 35dp is
            // 105px, giving (1080 - 105) / 8 = 121.875, truncated to 121px square.
            int itemWidthPixels = (int) ((dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    35f, dm)) / 8);
            itemImageSize = new ImageSize(itemWidthPixels, itemWidthPixels);
        }

        @Override
        public int getCount() {
            // Three pictures give 4 cells, the last being the add tile; at 9 or more the grid
            // shows exactly 9 cells with no add tile.
            return pictures.size() < 9 ? pictures.size() + 1 : 9;
        }

        @Override
        public String getItem(int position) {
            // Only valid for picture positions; getView calls it only when position <
            // pictures.size().
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Reuses recycled cells and their holder so the image view lookup runs once per cell.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_image_item,
                        parent, false);
                vh = new ViewHolder();
                vh.imageView = (AsyncImageView) convertView.findViewById(R.id.image);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (position < pictures.size()) {
                // Local picture paths become file-scheme URIs for the image view.
                Uri imageUri = new Uri.Builder().scheme(ContentResolver.SCHEME_FILE).path(getItem(position)).build();
                vh.imageView.loadImage(BucketType.NONE, imageUri.toString(), R.drawable.ic_stub);
            } else {
                // The add tile is loaded as a res-scheme URI built from the drawable's resource
                // id.
                Uri imageUri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.icon_add_image_1)).build();
                vh.imageView.loadImage(BucketType.NONE, imageUri.toString(), R.drawable.ic_stub);
            }
            return convertView;
        }

        public ArrayList<String> getPictures() {
            // Returns the live list, not a copy; the activity edits it directly and must call
            // notifyDataSetChanged afterwards.
            return pictures;
        }
    }

    private static class ViewHolder {
        AsyncImageView imageView;
    }

    private boolean isFromLive() {
        return 1 == from_type;
    }

    //点击右侧按钮
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            InputMethodUtils.hideSoftInputForView(mEditQuestion);
            // Refuses to send when there is neither text nor a picture.
            if (!isChange()) {
                ToastUtils.makeText(getApplicationContext(), "未填写任何信息");
                return;
            }
            if (mEditQuestion.getText().toString().length() > 500) {
                ToastUtils.makeText(getBaseContext(), "输入的内容不能超过500!");
                return;
            }
            final List<String> pictures = adapter.getPictures();
            // With pictures, sending takes three steps: compress, then upload, then submit.
            // Without pictures, submit runs at once with a null list.
            if (pictures.size() > 0) {
                //压缩图片并上传
                new CompressTask(
                        new SampleSizeOptionsProvider(2048),
                        new ScaleBitmapDecoder(1920, 1080),
                        new FileImageCompressor(getApplicationContext(), 400 * 1024)
                ) {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        showBaseProgressDialog("图片压缩进度");
                        // The dialog's maximum equals the picture count, so each progress value
                        // from the task marks one picture.
                        setBaseProgressMaxValues(pictures.size());
                    }

                    @Override
                    protected void onPostExecute(List<String> strings) {
                        super.onPostExecute(strings);
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < strings.size(); i++) {
                            files.add(new File(strings.get(i)));
                        }
                        // An empty compression result closes the dialog without uploading or
                        // submitting.
                        if (files.size() > 0) {
                            HttpRequest.uploadLivevideo(files, progressImageListener);
                        } else {
                            dismissBaseProgressDialog();
                        }
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        super.onProgressUpdate(values);
                        setBaseProgressValues(values[0]);
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pictures.toArray(new String[pictures.size()]));
            } else {
                submit(null);
            }
        }
    };

    FileUploadTask.ProgressImageListener progressImageListener = new FileUploadTask.ProgressImageListener() {
        @Override
        public void onSuccess(UploadResponse entity) {
            dismissBaseProgressDialog();
            // The upload response value is what the server receives as the message's pictures.
            submit(entity.getPname());
        }

        @Override
        public void onPreExecute() {
            setBaseProgressTitle("图片上传进度");
            // Reuses the compression dialog, retitled, with progress now counted out of 100.
            setBaseProgressMaxValues(100);
        }

        @Override
        public void onProgressUpdate(Integer values) {
            Log.d("progress", "progress:" + values);
            setBaseProgressValues(values);
        }

        @Override
        public void onError(String string) {
            ToastUtils.makeText(getApplicationContext(), string);
            dismissBaseProgressDialog();
        }

        @Override
        public void onFinish() {
            dismissBaseProgressDialog();
        }

    };

    final void submit(List<String> pictures) {
        // Trailing whitespace is trimmed from the text; pictures is null when nothing was
        // attached.
        CreateFaq createFaq = new CreateFaq(liveid, StringUtils2.trimTrailingWhitespace(mEditQuestion.getText().toString()), pictures);
        //显示等待视图
        showLoadingView();
        // The overlay is shown before the request and removed by the matching observer on success
        // or error.
        if (isFromLive()) {
            addSubscription(LiveDao.saveMessage(createFaq).subscribe(resonseLiveObserver));
        } else {
            addSubscription(VideoDao.saveMessage(createFaq).subscribe(resonseObserver));
        }
    }

    private ApiResponseObserver<SaveMessage> resonseObserver = new ApiResponseObserver<SaveMessage>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onNext(SaveMessage saveMessage) {
            //隐藏等待视图
            hideLoadingView();
            Intent intent = new Intent();
            // The total is returned only when the server sends a non-empty value, so callers must
            // allow the extra to be absent.
            if (!TextUtils.isEmpty(saveMessage.total)) {
                intent.putExtra(SAVE_MESSAGE_TOTAL, saveMessage.total);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onError(Throwable e) {
            // On failure only the overlay is removed; the screen stays open with its input so the
            // user can send again.
            super.onError(e);
            //隐藏等待视图
            hideLoadingView();
        }
    };

    private ApiResponseObserver<EmptyEntity> resonseLiveObserver = new ApiResponseObserver<EmptyEntity>() {
        @Override
        public void onCompleted() {
            //隐藏等待视图
            hideLoadingView();
            // The live call returns an empty entity, so completion rather than onNext ends the
            // screen.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onNext(EmptyEntity emptyEntity) {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            //隐藏等待视图
            hideLoadingView();
        }
    };

    class MaxTextLengthFilter implements InputFilter {
        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // keep is how many characters still fit after the edit removes dend - dstart
            // characters. Example: 498 characters, none replaced, 5 typed gives keep = 500 - 498 =
            // 2, so only the first 2 are inserted.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            // The warning shows whenever input is cut short or dropped.
            if (keep < end - start) {
                ToastUtils.makeText(getApplicationContext(), "输入的内容不能超过500!");
            }
            if (keep <= 0) {
                // A full field rejects the insert entirely.
                return "";
            } else if (keep >= end - start) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }


}
