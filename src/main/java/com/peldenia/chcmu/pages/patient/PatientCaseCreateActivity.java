/*
 * Screen for creating a new case record or editing an existing CourseItem. initView fills the form
 * either with defaults (today's date, an empty remark, no photos) or from the CourseItem passed in
 * the intent, and a grid adapter holds the photo list. That list is ordered: the first
 * networkCount entries are stored images loaded by URL, and the rest are local file paths added
 * from the camera or gallery through onActivityResult. Saving compresses the local tail first when
 * there is one; otherwise it calls updateCourseItem when the item has a course id, or
 * saveMedicalRecord when it does not. Each request runs on an io thread and delivers to its
 * observer on the main thread, and the photo list, remote count and pending camera path are kept
 * across instance-state saves.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.view.datepicker.DatePickerDialog;
import com.norrivia.view.datepicker.DateTimePicker;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.RidEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.patient3.CourseItem;
import com.peldenia.chcmu.entities.patient3.CourseItemEdit;
import com.peldenia.chcmu.entities.patient3.MedicalRecord;
import com.peldenia.chcmu.pages.photo.ImageSelector;
import com.peldenia.chcmu.pages.photo.ImageSelectorImpl;
import com.peldenia.compress.FileImageCompressor;
import com.peldenia.compress.SampleSizeOptionsProvider;
import com.peldenia.compress.ScaleBitmapDecoder;
import com.peldenia.http.FileUploadTask;
import com.peldenia.utils.MediaCaptureHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @desc 创建/编辑病例
 */
public class PatientCaseCreateActivity extends TitleBarActivity {
    /**
     * Request codes for onActivityResult. They must stay distinct from each other and from
     * PickConfig.PICK_REQUEST_CODE, which the same switch also handles.
     */
    private static final int REQ_TYPE = 2;
    private static final int REQ_REMARK = 3;
    /**
     * Intent extra keys. The CourseItem key is the class's simple name, so renaming CourseItem
     * changes the key; createIntent and initView both read it through this constant.
     */
    private static final String RELAID_EXTRA = "relaid";
    private static final String COURSE_ITEM_EXTRA = CourseItem.class.getSimpleName();
    private static final int REQ_CAMERA = 1;
    TextView typeValue, dateValue;
    DatePickerDialog datePickerDialog = DatePickerDialog.newDateInstance();
    /**
     * 标题
     */
    TextView title;
    /**
     * 进度条
     */
    ProgressBar progressBar;
    EditText remarkValue;
    /**
     * The adapter's pictures list is the only store of the form's photos, and activity code
     * changes it directly.
     */
    PictureAdapter2 pictureAdapter;
    AlertDialog deleteDialog;
    CourseItem courseItem;
    private AlertDialog progressDialog;
    private GridView pictureGrid;
    private Button deleteButton;
    // 当前拍照图片的路径名称
    private String cameraImagePath;
    // 病例对象
    final MedicalRecord medicalRecord = new MedicalRecord();
    private ImageSelector imageManager = new ImageSelectorImpl();
    private ApiResponseObserver<List<String>> resonseObserver = new CaseTypeObserver(this);
    private ApiResponseObserver<BaseMarker> editObserver = new CaseCreateObserver(this);
    private ApiResponseObserver<RidEntity> saveObserver = new RelaidObserver(this);
    private View.OnClickListener typeClickListener = new CaseTypeClickListener(this);
    private View.OnClickListener dateClickListener = new DateClickListener(this);
    DateTimePicker.OnDateTimeChangedListener dateTimeChangedListener = new DateTimeChangedListener(this);
    private View.OnClickListener remarkClickListener = new FocusClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new OnImageItemClickListener(this);
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = new ImageMenuItemClickListener(this);
    private View.OnClickListener deleteClickListener = new OnSubmitClickListener(this);
    private ImageSelector.Listener imageChangeListener = new ImagePickCallback(this);
    private View.OnClickListener positiveClickListener = new CaseSubmitClickListener(this);
    private View.OnClickListener negativeClickListener = new DismissDialogClickListener(this);
    FileUploadTask.ProgressImageListener progressImageListener = new ImageUploadListener(this);

    /**
     * 新增或编辑病例
     */
    public static Intent createIntent(Context context, @Nullable CourseItem courseItem, @NonNull String rid) {
        Intent intent = new Intent(context, PatientCaseCreateActivity.class);
        if (courseItem != null) {
            intent.putExtra(COURSE_ITEM_EXTRA, courseItem);
        }
        intent.putExtra(RELAID_EXTRA, rid);
        return intent;
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_patient_case_create, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyTextViewRight(getString(R.string.save));
        // 病例种类
        findViewById(R.id.type_layout).setOnClickListener(typeClickListener);
        typeValue = (TextView) findViewById(R.id.type_value);
        // 日期
        findViewById(R.id.date_layout).setOnClickListener(dateClickListener);
        dateValue = (TextView) findViewById(R.id.date_value);
        // Calendar.MONTH is zero-based, hence the +1; for 5 March the date_format string receives
        // (year, 3, 5).
        Calendar calendar = Calendar.getInstance();
        dateValue.setText(getString(R.string.date_format, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
        // 病例备注
        findViewById(R.id.remark_layout).setOnClickListener(remarkClickListener);
        remarkValue = (EditText) findViewById(R.id.remark_value);
        // Caps the remark at 1000 characters; the filter cuts longer typed or pasted text.
        remarkValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
        // 病例相册
        pictureGrid = (GridView) findViewById(R.id.picture_value);
        pictureAdapter = new PictureAdapter2();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Cell side is a quarter of the screen width after 38dp of padding. For example, 1080px
        // wide at density 3 gives (1080 - 114) / 4 = 241.5, truncated to 241px, which every cell
        // uses as its Fresco resize target.
        int imageSize = (int) ((displayMetrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, displayMetrics)) / 4);
        ResizeOptions itemImageSize = new ResizeOptions(imageSize, imageSize);
        pictureAdapter.setItemImageSize(itemImageSize);
        pictureGrid.setAdapter(pictureAdapter);
        pictureGrid.setOnItemClickListener(itemClickListener);
        // 删除按钮
        deleteButton = (Button) findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(deleteClickListener);
        imageManager.setListener(imageChangeListener);

        courseItem = getIntent().getParcelableExtra(COURSE_ITEM_EXTRA);
        // 创建病例
        if (courseItem == null) {
            // 设置默认值
            courseItem = new CourseItem();
            // The defaults mirror the form's starting date, remark and photos, so
            // hasUnsavedChanges compares them against what is shown.
            courseItem.setDate(dateValue.getText() + "");
            courseItem.setPhotos(new ArrayList<String>());
            courseItem.setRemark("");
            setMyActionBarTitle(getString(R.string.create_patient_case));
            // 设置relaid
            medicalRecord.setRelaid(getIntent().getStringExtra(RELAID_EXTRA));
            // 删除按钮不显示
            deleteButton.setVisibility(View.GONE);
            // 加载病例种类
            loadCourseTypes();
        } else {
            setMyActionBarTitle(getString(R.string.edit_patient_case));
            // 病例种类
            typeValue.setText(courseItem.getType());
            // 日期
            dateValue.setText(courseItem.getDate());
            // 病例备注
            remarkValue.setText(courseItem.getRemark());
            // 添加光标
            int position = ("" + courseItem.getRemark()).length();
            remarkValue.setSelection(position);
            // 病例相册
            if (courseItem.getPhotos() != null) {
                // Photos already on the item are all remote, so networkCount equals their count
                // and any new local picks go after them.
                pictureAdapter.getPictures().addAll(courseItem.getPhotos());
                pictureAdapter.setNetworkCount(courseItem.getPhotos().size());
            } else {
                // A null photo list is replaced with an empty one, so hasUnsavedChanges and later
                // updates always have a list to compare.
                courseItem.setPhotos(new ArrayList<String>());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // imageManager receives every result before the resultCode check, including cancelled ones
        // and codes this switch ignores.
        imageManager.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CAMERA:
                // The camera writes to cameraImagePath, which is chosen before launch; the
                // contains check keeps the same path from being listed twice.
                if (!pictureAdapter.getPictures().contains(cameraImagePath)) {
                    pictureAdapter.getPictures().add(cameraImagePath);
                    pictureAdapter.notifyDataSetChanged();
                }
                break;
            case REQ_TYPE:
                // 选择病例种类
                typeValue.setText(data.getStringExtra("result"));
                // 处理错误提示
                typeValue.setError(null);
                break;
            case REQ_REMARK:
                remarkValue.setText(data.getStringExtra("text"));
                break;
            case PickConfig.PICK_REQUEST_CODE:
                // Gallery picks are appended after the existing entries, so they fall in the local
                // range past networkCount.
                ArrayList<String> images = data.getStringArrayListExtra("extra_string_array_list");
                if (images != null && images.size() > 0) {
                    pictureAdapter.getPictures().addAll(images);
                }
                pictureAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("cameraImagePath");
            List<String> arrays = savedInstanceState.getStringArrayList("arrays");
            // A missing or empty saved list leaves the adapter as initView filled it. networkCount
            // is restored only together with the list it indexes.
            if (arrays != null && !arrays.isEmpty()) {
                pictureAdapter.getPictures().clear();
                pictureAdapter.getPictures().addAll(arrays);
                int count = savedInstanceState.getInt("networkCount");
                pictureAdapter.setNetworkCount(count);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存数据
        outState.putStringArrayList("arrays", pictureAdapter.getPictures());
        outState.putInt("networkCount", pictureAdapter.getNetworkCount());
        outState.putString("cameraImagePath", cameraImagePath);
    }

    @Override
    public void clickMyTextViewRight() {
        // 保存病例数据
        List<String> images = pictureAdapter.getPictures().subList(pictureAdapter.getNetworkCount(), pictureAdapter.getPictures().size());
        if (images.size() > 0) {
            // 先压缩新增的本地图片
            new ImageCompressTask(
                    this,
                    new SampleSizeOptionsProvider(2048),
                    new ScaleBitmapDecoder(1920, 1080),
                    new FileImageCompressor(this, 409600),
                    images).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, images.toArray(new String[images.size()]));
        } else {
            // 已有病程ID，更新数据
            if (!TextUtils.isEmpty(courseItem.getCourseid())) {
                updateCourseItem(pictureAdapter.getPictures());
            } else {
                saveMedicalRecord(null);
            }
        }
    }

    @Override
    public void clickMyLeftView() {
        // 如果有修改
        if (hasUnsavedChanges()) {
            showPromptDialog("是否保存", "病程信息已经修改",
                    new RightTextClickListener(this),
                    new TakePhotoClickListener(this));
        } else {
            // 没有修改，直接退出
            leaveWithoutSaving();
        }
    }

    /**
     * 判断是否有未保存的修改
     *
     * @return boolean
     */
    private boolean hasUnsavedChanges() {
        // courseItem is null only before initView has assigned it.
        if (courseItem == null)
            return false;
        // 如果有修改
        return !String.valueOf(typeValue.getText()).equals(String.valueOf(courseItem.getType()))
                || !String.valueOf(dateValue.getText()).equals(String.valueOf(courseItem.getDate()))
                || !String.valueOf(remarkValue.getText()).equals(String.valueOf(courseItem.getRemark()))
                || !pictureAdapter.getPictures().equals(courseItem.getPhotos());
    }

    /**
     * 不保存退出
     */
    final void leaveWithoutSaving() {
        // Calls the base back action directly and skips the unsaved-changes check in the override,
        // so a caller that has already asked the user can exit without the prompt appearing again.
        super.clickMyLeftView();
    }

    /**
     * 读取病例类型
     */
    private void loadCourseTypes() {
        showLoadingView();
        addSubscription(PatientApi.fetchCourseTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resonseObserver));
    }

    /**
     * 保存病例数据
     *
     * @param images 图片post
     */
    final void saveMedicalRecord(List<String> images) {
        // 类型
        medicalRecord.setType(typeValue.getText() + "");
        // 日期
        medicalRecord.setDate(dateValue.getText() + "");
        // 备注
        medicalRecord.setRemark(remarkValue.getText() + "");
        // 图片
        if (images != null && images.size() > 0) {
            // Joins paths with commas and drops the trailing one: ["a.jpg", "b.jpg"] builds
            // "a.jpg,b.jpg," and substring keeps "a.jpg,b.jpg". With null or empty images, the
            // photos field is not touched.
            StringBuilder sb = new StringBuilder();
            for (String image : images) {
                sb.append(image).append(",");
            }
            medicalRecord.setPhotos(sb.substring(0, sb.length() - 1));
        }
        showLoadingView();
        addSubscription(PatientApi.createMedicalRecord(medicalRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saveObserver));
    }

    /**
     * 更新病例信息
     */
    final void updateCourseItem(List<String> images) {
        // Writes the form into courseItem itself, so after this call hasUnsavedChanges compares
        // against the submitted values. images becomes the item's photo list as passed; when it is
        // the adapter's list, the two are the same object.
        courseItem.setType(typeValue.getText() + "");
        courseItem.setDate(dateValue.getText() + "");
        courseItem.setRemark(remarkValue.getText() + "");
        courseItem.setPhotos(images);
        CourseItemEdit courseItemEdit = new CourseItemEdit(courseItem);
        // relaid comes from the intent extra, not from medicalRecord, which is filled only in
        // create mode.
        courseItemEdit.setRelaId(getIntent().getStringExtra(RELAID_EXTRA));
        showLoadingView();
        addSubscription(PatientApi.editCourseItem(courseItemEdit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(editObserver));
    }

    /**
     * 初始化对话框
     */
    final AlertDialog getProgressDialog() {
        // Built once and reused. title and progressBar are assigned only here, so they stay null
        // until the first call. Not cancelable, so back press and outside touches do not dismiss
        // it.
        if (progressDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            builder.setCancelable(false);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_progress, null);
            builder.setView(view);
            title = (TextView) view.findViewById(R.id.title);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            progressDialog = builder.create();
        }
        return progressDialog;
    }

    /**
     * 显示图片点击菜单
     */
    final void showImageClickMenu(View view, int position) {
        // Hands over the whole list, the clicked position and the count of leading remote entries.
        imageManager.showImages(this, pictureAdapter.getPictures(), position, pictureAdapter.getNetworkCount());
    }

    /**
     * 显示添加图片的菜单
     */
    final void showAddImageClickMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.photo_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        // popupMenu is a non-null PopupMenu, so the instanceof test is always true and the
        // VdsAgent.showPopupMenu branch is the one that runs.
        if (!(popupMenu instanceof PopupMenu)) {
            popupMenu.show();
        } else {
            VdsAgent.showPopupMenu(popupMenu);
        }
    }

    /**
     * 从图库选择
     */
    final void chooseFromGallery() {
        // Room left under the 45-photo cap, limited to 9 per pick: 40 pictures give 5, while 10
        // pictures give 35 and then 9. Results come back under PickConfig.PICK_REQUEST_CODE.
        int maxPictures = 45 - pictureAdapter.getPictures().size();
        new PickConfig.Builder(this)
                .pickMode(PickConfig.MODE_MULTIP_PICK)
                .maxPickSize(maxPictures > 9 ? 9 : maxPictures)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    /**
     * 创建拍照路径
     */
    final void createCameraImagePath() {
        // The returned path is kept so the REQ_CAMERA result can add it. onSaveInstanceState
        // stores it in case the activity is recreated while the camera is open.
        cameraImagePath = MediaCaptureHelper.captureImageForResult(this, REQ_CAMERA);
    }

    /**
     * 创建删除对话框
     */
    final void createDeleteDialog() {
        // Built once and only created here, not shown. The positive and negative buttons in the
        // custom layout carry the listeners.
        if (deleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogStyle);
            View view = getLayoutInflater().inflate(R.layout.layout_patient_case_item_delete_dialog, null);
            view.findViewById(R.id.positive_button).setOnClickListener(positiveClickListener);
            view.findViewById(R.id.negative_button).setOnClickListener(negativeClickListener);
            deleteDialog = builder.setView(view).create();
        }
    }

    /**
     * Shows the pictures in order, followed by one add cell while there are fewer than 45
     * pictures.
     */
    static class PictureAdapter2 extends BaseAdapter {
        /**
         * Fresco resource URI built from the add-icon drawable id.
         */
        private final String addImage = String.format("res:///%s", R.drawable.icon_add_image);

        private final ArrayList<String> pictures = new ArrayList<>();

        /**
         * Count of leading entries that are remote URLs; entries from this index on are local file
         * paths. It must not exceed pictures.size().
         */
        private int networkCount = 0;

        private ResizeOptions itemImageSize;

        private PictureAdapter2() {
        }

        @Override
        public int getCount() {
            // For example, 3 pictures give 4 cells, the last being the add cell. At 45 or more the
            // add cell is dropped and exactly 45 cells show.
            return pictures.size() < 45 ? pictures.size() + 1 : 45;
        }

        @Override
        public String getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PictureViewHolder pictureViewHolder;
            // Reuses the recycled cell's holder so findViewById runs only when a cell is first
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_patient_case_create_image_item, parent, false);
                pictureViewHolder = new PictureViewHolder();
                pictureViewHolder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image);
                convertView.setTag(pictureViewHolder);
            } else {
                pictureViewHolder = (PictureViewHolder) convertView.getTag();
            }
            // 历史
            if (position < networkCount) {
                FrescoImageLoader.displayImage(pictureViewHolder.imageView, getItem(position), itemImageSize, itemImageSize);
            } else {
                // A position equal to pictures.size() is the add cell, which has no item, so
                // getItem is never called for it.
                if (position < pictures.size()) {
                    FrescoImageLoader.displayLocalImage(pictureViewHolder.imageView, Uri.fromFile(new File(getItem(position))).toString(), itemImageSize);
                } else {
                    FrescoImageLoader.displayLocalImage(pictureViewHolder.imageView, addImage, itemImageSize);
                }
            }
            return convertView;
        }

        /**
         * Returns the live list, not a copy; callers that change it call notifyDataSetChanged
         * themselves.
         */
        public ArrayList<String> getPictures() {
            return pictures;
        }

        public void setNetworkCount(int networkCount) {
            this.networkCount = networkCount;
        }

        public int getNetworkCount() {
            return networkCount;
        }

        public void setItemImageSize(ResizeOptions itemImageSize) {
            this.itemImageSize = itemImageSize;
        }
    }

    static class PictureViewHolder {
        SimpleDraweeView imageView;
    }
}
