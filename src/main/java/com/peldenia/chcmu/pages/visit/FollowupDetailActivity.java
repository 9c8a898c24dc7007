/*
 * Shows the detail of one follow-up step passed in as a serialized StepItemEntity. initParam reads
 * the step, then initView binds the views and, if a step is present, posts a "dstepdata" request.
 * Its FollowupDataHandler passes the reply to bindData, which builds the value rows, the update
 * time, the image and video grids and both tags. The doctor tag can be edited in
 * UpdateTagActivity, whose result comes back through onActivityResult. It can also be submitted
 * from the title bar's right button through updateDoctorTag, which finishes this page with
 * RESULT_OK when the server returns code 1.
 */
package com.peldenia.chcmu.pages.visit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.config.AppConstants;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.visit.FollowupData;
import com.peldenia.chcmu.entities.visit.StepItemEntity;
import com.peldenia.chcmu.widgets.AutoHeightGridView;
import com.peldenia.chcmu.widgets.FollowupDigitTableView;
import com.peldenia.chcmu.widgets.FollowupSelectGroup;
import com.peldenia.http.HttpRequest;
import com.peldenia.utils.FileCacheUtils2;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随访步骤的详情页面
 */
public class FollowupDetailActivity extends TitleBarActivity {

    /**
     * Formats the step's modify time as date plus hours and minutes, to the minute, for the "更新时间"
     * line.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Request code callers can use when starting this page for a result; this page itself sets
     * RESULT_OK only after a successful doctor-tag submit.
     */
    public static final int REQUEST_CODE = 0x1024;
    /**
     * Intent extra key under which callers put the serialized StepItemEntity read in initParam.
     */
    public static final String STEP_EXTRA = "STEP";

    private TextView textView;
    /**
     * 患者备注
     */
    private LinearLayout patientLayout;
    /**
     * 医生备注
     */
    TextView remarkText;
    private TextView patientTagText;
    /**
     * 图片集合
     */
    private LinearLayout imageLayout;
    /**
     * 图片数据为空
     */
    private TextView imageMsgText;
    private AutoHeightGridView imageGrid;
    /**
     * 视频集合
     */
    private LinearLayout videoLayout;
    /**
     * 视频数据为空
     */
    private TextView videoMsgText;
    private AutoHeightGridView videoGrid;
    private LinearLayout listLayout;
    private TextView updateTimeText;
    private TextView pageTitleText;
    private TextView pageTitleDesc;

    /**
     * Step passed by the caller; it supplies the header text and the stepid used by both server
     * requests.
     */
    StepItemEntity stepItem;
    /**
     * Last loaded server data, or null until the reply arrives; the click listeners check it
     * before they do anything.
     */
    FollowupData followupData;
    /**
     * Raw file names of the images, without the OSS prefix, handed whole to PhotoActivity so the
     * viewer can page through every image.
     */
    ArrayList<String> images = new ArrayList<>();
    /**
     * Doctor tag as last loaded from the server; it is static, so it is shared by every instance
     * of this page and is overwritten by each bindData.
     */
    static String lastDoctorTag;
    private static final String SEPARATOR = ".";

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.followup_detail_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // May be null if the caller gave no STEP extra, in which case initView loads nothing and
        // attaches no tag listeners.
        stepItem = (StepItemEntity) getIntent().getSerializableExtra(STEP_EXTRA);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle(getResources().getString(R.string.visit_see_info_titile));
        imageGrid = (AutoHeightGridView) findViewById(R.id.detail_image_grid);
        videoGrid = (AutoHeightGridView) findViewById(R.id.detail_video_grid);
        patientTagText = (TextView) findViewById(R.id.patienttag_text);
        pageTitleText = (TextView) findViewById(R.id.page_title_text);
        // Focus is moved to the title so that the remark field does not start out focused.
        pageTitleText.requestFocus();
        pageTitleDesc = (TextView) findViewById(R.id.page_title_desc);
        imageMsgText = (TextView) findViewById(R.id.image_msg);
        videoMsgText = (TextView) findViewById(R.id.video_msg);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        videoLayout = (LinearLayout) findViewById(R.id.video_layout);
        patientLayout = (LinearLayout) findViewById(R.id.patient_layout);
        remarkText = (TextView) findViewById(R.id.detail_remark);
        remarkText.clearFocus();
        listLayout = (LinearLayout) findViewById(R.id.list_linear_layout);
        updateTimeText = (TextView) findViewById(R.id.page_update_time);

        if (stepItem != null) {
            StringBuffer sb = new StringBuffer();
            String date = stepItem.getDate();
            String title = stepItem.getTitle();
            // Date and title are joined with no separator, and a missing part becomes empty, so
            // "2020-01-01" plus "Visit" shows as "2020-01-01Visit".
            sb.append(TextUtils.isEmpty(date) ? "" : date).append(
                    TextUtils.isEmpty(title) ? "" : title);
            pageTitleText.setText(sb.toString());
            pageTitleDesc.setText(stepItem.getDesc());
            String stepid = stepItem.getStepid();
            fetchStepDetail(stepid);

            remarkText.setOnClickListener(new DoctorTagEditClickListener(this));
            patientLayout.setOnClickListener(new PatientTagClickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data replaces the remark
        // text with the returned tag. The cached followupData is updated too, so a later edit
        // starts from the new value.
        if (resultCode == RESULT_OK && data != null) {
            /* 提取更新后的内容 */
            String tag = data.getStringExtra(UpdateTagActivity.ARG_TAG);
            remarkText.setText(tag);
            if (followupData != null) {
                followupData.setDoctortag(tag);
            }
        }
    }

    /**
     * Opens the read-only patient note page, but only after data has loaded and the step has at
     * least one stuff entry.
     */
    class PatientTagClickListener implements View.OnClickListener {
        private Context context;

        public PatientTagClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (followupData != null) {
                List<FollowupData.Stuffs> data = followupData.getStuffs();
                if (data != null && data.size() != 0) {
                    Intent intent = new Intent(context, PatientTagActivity.class);
                    intent.putExtra(PatientTagActivity.TAG_EXTRA, followupData.getPatienttag());
                    startActivity(intent);
                }
            }
        }
    }

    class DoctorTagEditClickListener implements View.OnClickListener {
        private Context context;

        public DoctorTagEditClickListener(Context context) {
            this.context = context;
        }

        /**
         * Uses the same gate as the patient listener: editing needs loaded data with a non-empty
         * stuffs list. It passes the current remark text, the follow-up id and the step id to
         * UpdateTagActivity.
         */
        @Override
        public void onClick(View v) {
            String followupId = null;
            // 判断是否有可编辑标签
            if (followupData != null) {
                List<FollowupData.Stuffs> data = followupData.getStuffs();
                if (data != null && data.size() != 0) {
                    followupId = followupData.getFollowupid();
                    Intent intent = new Intent(context, UpdateTagActivity.class);
                    intent.putExtra(UpdateTagActivity.ARG_TAG, remarkText.getText().toString());
                    intent.putExtra(UpdateTagActivity.ARG_FOLLOWUP_ID, followupId);
                    intent.putExtra(UpdateTagActivity.ARG_COMEFROMSTEP_ID, stepItem.getStepid());
                    startActivityForResult(intent, FollowupStepActivity.REQ_UPDATE_DOCTOR_TAG);
                }
            }
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // A null or blank remark is rejected with a toast, and any surrounding whitespace is
        // removed from the field. A trimmed remark equal to lastDoctorTag gets an "unchanged"
        // toast. Only a changed, non-blank remark is posted to the server.
        if (remarkText == null || TextUtils.isEmpty(remarkText.getText().toString().trim())) {
            if (remarkText != null) {
                remarkText.setText(remarkText.getText().toString().trim());
            }
            showToast("备注不能为空！", Toast.LENGTH_SHORT);
        } else {
            remarkText.setText(remarkText.getText().toString().trim());
            if (!remarkText.getText().toString().trim().equals(lastDoctorTag)) {
                updateDoctorTag(stepItem.getStepid(), remarkText.getText().toString());
            }else {
                showToast("备注未修改！",Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 填充页面数据
     */
    void bindData(FollowupData data) {
        // The field is stored even when it is null, so the listeners then treat the page as having
        // no data.
        this.followupData = data;
        if (data == null)
            return;

        // 添加随访内容表格
        List<FollowupData.Stuffs> stuffs = data.getStuffs();
        addStuffViews(stuffs);

        String updateTime = followupData.getModifytime();
        if (!TextUtils.isEmpty(updateTime)) {
            // A modify time that cannot be parsed falls back to 0, so the epoch start is shown
            // instead of the line being hidden; "1500000000000" is read as milliseconds.
            long time = 0;
            try {
                time = Long.parseLong(updateTime);
            } catch (Exception e) {

            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            updateTimeText.setText("更新时间：" + dateFormat.format(calendar.getTime()));
        }


        // 设置数据
        List<String> imageDataList = null;
        // Taken together, the condition shows the image section only when the file list exists and
        // holds at least one name.
        if (followupData.getFiles() != null && (followupData.getFiles() == null || followupData.getFiles().size() >= 1)) {
            imageLayout.setVisibility(View.VISIBLE);
            imageDataList = new ArrayList<String>();
            if (images == null) {
                images = new ArrayList<>();
            }
            for (String file : followupData.getFiles()) {
                // The grid gets full URLs (prefix plus name), while images keeps the bare names
                // for the preview page.
                imageDataList.add(ApiUrls.getOssImagePrefix() + file);
                images.add(file);
            }
            imageMsgText.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter imageAdapter = new ImageGridAdapter(imageDataList, this);
            imageGrid.setAdapter(imageAdapter);
            imageGrid.setOnItemClickListener(new ImagePreviewClickListener(this));
        } else {
            imageMsgText.setVisibility(View.VISIBLE);
            imageGrid.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
        List<String> videoDataList = null;
        // The thumbnails are collected in the same order as getVideos(), so a grid position also
        // indexes the matching Videos entry on click.
        if (data.getVideos() != null && followupData.getVideos().size() > 0) {
            videoDataList = new ArrayList<String>();
            for (FollowupData.Videos entity : followupData.getVideos()) {
                videoDataList.add(ApiUrls.getOssImagePrefix() + entity.getThumbnail());
            }
        }
        if (videoDataList == null || (videoDataList != null && videoDataList.size() < 1)) {
            videoMsgText.setVisibility(View.VISIBLE);
            videoGrid.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            videoMsgText.setVisibility(View.GONE);
            videoGrid.setVisibility(View.VISIBLE);
            VideoGridAdapter videoAdapter = new VideoGridAdapter(videoDataList, this);
            videoGrid.setAdapter(videoAdapter);
            videoGrid.setOnItemClickListener(new VideoItemClickListener(this, data));
        }
        // This becomes the baseline that clickMyTextViewRight compares against to detect an edit.
        lastDoctorTag = data.getDoctortag();
        // With no patient note the whole section is hidden, so the PatientTagClickListener cannot
        // be reached.
        if (TextUtils.isEmpty(data.getPatienttag())) {
            patientLayout.setVisibility(View.GONE);
        } else {
            patientLayout.setVisibility(View.VISIBLE);
            patientTagText.setHint("未填写备注信息");
            patientTagText.setText(data.getPatienttag());
        }
        remarkText.setText(data.getDoctortag());
    }

    private void addStuffViews(List<FollowupData.Stuffs> stuffs) {
        // Picks a row view by the constraint's valtype. Types "1", "2" and "5" use
        // FollowupDigitTableView, bound as plain, editable or system values. Types "3" and "4"
        // both use FollowupSelectGroup. Any other type adds no row.
        for (FollowupData.Stuffs entity : stuffs) {
            String type = entity.getConstraint().getValtype();
            if (type.equals("1")) {
                // An empty value is replaced on the entity itself, so the row shows "未填写" rather
                // than a blank cell.
                if (TextUtils.isEmpty(entity.getValue())) {
                    entity.setValue("未填写");
                }
                FollowupDigitTableView followupDigitTableView = new FollowupDigitTableView(this);
                followupDigitTableView.bindStuff(entity);
                ViewGroup.MarginLayoutParams findadapter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(followupDigitTableView, findadapter);
            } else if (type.equals("2")) {
                if (TextUtils.isEmpty(entity.getValue())) {
                    entity.setValue("未填写");
                }
                FollowupDigitTableView followupDigitTableView = new FollowupDigitTableView(this);
                // The editable form needs the fragment manager, since this row type can open its
                // own UI from the table.
                followupDigitTableView.bindEditableStuff(entity, getSupportFragmentManager());
                ViewGroup.MarginLayoutParams findadapter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(followupDigitTableView, findadapter);
            } else if (type.equals("3")) {
                FollowupSelectGroup followupSelectGroup = new FollowupSelectGroup(this);
                followupSelectGroup.setStuff(entity);
                ViewGroup.MarginLayoutParams findadapter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(followupSelectGroup, findadapter);
            } else if (type.equals("4")) {
                FollowupSelectGroup followupSelectGroup = new FollowupSelectGroup(this);
                followupSelectGroup.setStuff(entity);
                ViewGroup.MarginLayoutParams findadapter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(followupSelectGroup, findadapter);
            } else if (type.equals("5")) {
                if (TextUtils.isEmpty(entity.getValue())) {
                    entity.setValue("未填写");
                }
                FollowupDigitTableView followupDigitTableView = new FollowupDigitTableView(this);
                followupDigitTableView.bindSystemStuff(entity);
                ViewGroup.MarginLayoutParams findadapter = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(followupDigitTableView, findadapter);
            }
        }
    }

    class VideoItemClickListener implements AdapterView.OnItemClickListener {
        private FollowupData data;
        private Context context;

        public VideoItemClickListener(Context context, FollowupData data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps straight into the videos list because the adapter was built from
            // it in the same order.
            if (data != null && data.getVideos().size() > 0) {
                openVideo(data.getVideos().get(position));
            }
        }
    }

    void openVideo(FollowupData.Videos file) {
        if (file == null || TextUtils.isEmpty(file.getAddress())) {
            return;
        }
        // The cache name is the Base64 of the video address plus ".video". For example, "abc"
        // becomes "YWJj.video", so each address maps to one stable file name.
        String url = Base64.encodeToString(file.getAddress().getBytes(), Base64.NO_WRAP).concat(SEPARATOR).concat("video");
        String path = null;
        File tempFile = FileCacheUtils2.getTempFile(this, url);
        final String videoUrl = file.getAddress();
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    .concat(File.separator).concat(AppConstants.CACHE_DIR_PATH);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A cached copy under the external storage cache directory is handed to any video
            // player through ACTION_VIEW. Otherwise the address is downloaded into the temp file
            // from FileCacheUtils2, and VideoDownloadListener handles completion.
            if (!TextUtils.isEmpty(path) && new File(path, url).exists()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path, url)), "video/*");
                startActivity(intent);
            } else {
                File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        .concat(File.separator).concat(AppConstants.CACHE_DIR_PATH), url);
                HttpRequest.downPrivate(getApplicationContext(), videoUrl, tempFile, new VideoDownloadListener(this));
            }
        }
    }

    class ImagePreviewClickListener implements AdapterView.OnItemClickListener {

        Context context;

        public ImagePreviewClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Every image name is passed together with the tapped position, so the viewer opens on
            // that image and can page through the rest.
            ArrayList<String> imagePaths = images;
            if (imagePaths == null || (imagePaths != null && imagePaths.size() <= 0)) {
                return;
            }
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra(AppConstants.IMAGE_PATH_KEY, imagePaths);
            intent.putExtra(AppConstants.IMAGE_INDEX_KEY, position);
            startActivity(intent);
        }
    }

    private void fetchStepDetail(String stepid) {
        Map<String, String> params = new HashMap<>();
        // The step id is the only key the server needs to return the stuffs, files, videos and
        // tags for this step.
        params.put("stepid", stepid);

        Type type = new FollowupDataType(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dstepdata",
                params, type, new FollowupDataHandler(this));

    }

    private void updateDoctorTag(String stepid, String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("stepid", stepid);
        // The tag is sent already trimmed, because clickMyTextViewRight trims the field before
        // calling this.
        params.put("doctortag", tag);
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/followup", "dsteptag",
                params, BaseMarker.class, new FollowupNoteSubmitHandler(this));
    }

    public class ImageGridAdapter extends BaseListAdapter<String> {

        List<String> mDataList = new ArrayList<>();
        private ResizeOptions options;

        public ImageGridAdapter(List<String> data, Context context) {
            super(data, context);
            mDataList = data;
            // Images are decoded at a 56x56 dp size to suit the grid's small cells.
            options = ResizeOptionsUtils.fromDp(context, 56, 56);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.guide_gallery_image_item, viewGroup, false);
            }
            SimpleDraweeView img = obtainViewFromViewHolder(view, R.id.img);
            String item = null;
            if (getItem(position) != null) {
                item = getItem(position);
            }

            if (item != null) {
                Log.d(FollowupDetailActivity.this.TAG, "path=" + item);
                img.getHierarchy().setPlaceholderImage(R.drawable.ic_image_default);
                // The OSS prefix added in bindData is stripped again, so the loader receives the
                // bare file path.
                FrescoImageLoader.displayImage(img, item.replace(ApiUrls.getOssImagePrefix(), ""), options, options);
            }
            return view;
        }
    }

    public class VideoGridAdapter extends BaseListAdapter<String> {

        List<String> mDataList = new ArrayList<>();
        private ResizeOptions options;
        public VideoGridAdapter(List<String> data, Context context) {
            super(data, context);
            mDataList = data;
            options = ResizeOptionsUtils.fromDp(context, 56, 56);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.guide_gallery_image_item, viewGroup, false);
            }

            SimpleDraweeView img = obtainViewFromViewHolder(view, R.id.img);
            LinearLayout linearLayout = obtainViewFromViewHolder(view, R.id.linearLayout_play);
            // Unlike the image grid, the play overlay is shown on every cell so that thumbnails
            // read as videos.
            linearLayout.setVisibility(View.VISIBLE);
            String item = null;
            if (getItem(position) != null) {
                item = getItem(position);
            }
            if (item != null) {
                Log.d(FollowupDetailActivity.this.TAG, "path=" + item);
                img.getHierarchy().setPlaceholderImage(R.drawable.ic_video_default);
                FrescoImageLoader.displayImage(img, item.replace(ApiUrls.getOssImagePrefix(), ""), options, options);
            }
            return view;
        }
    }

    class FollowupDataHandler extends BaseDataHandler<FollowupData> {

        public FollowupDataHandler(Context context) {
            super(context);
        }

        @Override
        public void handler(FollowupData followupData, String flag) {
            // Every reply, null included, goes to bindData, which returns early on null.
            bindData(followupData);
        }
    }

    class FollowupNoteSubmitHandler extends BaseDataHandler<BaseMarker> {

        public FollowupNoteSubmitHandler(Context context) {
            super(context);
        }

        @Override
        public void handler(BaseMarker baseMarker, String flag) {
            if (baseMarker != null) {
                // The server's message is always shown. Code 1 means success: the page returns
                // RESULT_OK and closes so the caller can refresh.
                Toast.makeText(context, baseMarker.getMessage(), Toast.LENGTH_SHORT).show();
                if (baseMarker.getCode() == 1) {
                    Intent intent = new Intent();

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
