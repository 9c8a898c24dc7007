/*
 * Shows the locally stored patients in a list and lets the user narrow it by tag through a
 * slide-in filter panel. The panel is inflated once in initFilterView and laid over the root view,
 * and its tag list is filled asynchronously by TagListSubscriber. Tapping a tag (TagClickListener)
 * hides the panel and reloads the list for that tag id; confirm reloads all patients, while cancel
 * or the lay_cancle area only hide it. The patientList field is replaced on every load and pushed
 * into patientAdapter, and onResume reloads the full list each time the screen returns.
 */
package com.peldenia.chcmu.pages.patient2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrivia.live.util.DateUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述:几类患者
 */
public class PatientTypeListActivity extends TitleBarActivity {

    public static final String TYPE_OTHER = "other";
    public static final String EXTRA_PATIENT_TYPE = "PATIENT_TYPE";

    /**
     * Patient type values read from EXTRA_PATIENT_TYPE; getTypeTitle turns each of these and
     * TYPE_OTHER into the filter panel heading.
     */
    public static final String TYPE_FOLLOWUP = "followup";
    public static final String TYPE_SURGERY = "surgery";
    public static final String TYPE_CONSULT = "consult";

    /**
     * Passed as the EXTRA_PATIENT_TYPE value by ReferralClickListener; it matches no case in
     * getTypeTitle, so that heading is just "患者".
     */
    public static final String EXTRA_OTHER_TYPE = "TYPE_OTHER_TYPE";

    private ListView patientListView;
    /**
     * Package-visible because FilterCloseAnimationListener changes its background and visibility
     * directly.
     */
    RelativeLayout filterView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView typeView;
    /**
     * Package-visible so TagListSubscriber can set the tag adapter on it.
     */
    ListView tagListView;

    /**
     * Replaced, not refilled, by each loadPatients call, so the adapter has to be handed the new
     * list every time.
     */
    private List<PatientEntity> patientList = new ArrayList<>();
    private PatientListAdapter patientAdapter;
    private String type;
    /**
     * Read from the "REFERRALID" extra that ReferralClickListener sets.
     */
    private String referralId;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_type_list_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Null if the extra is absent; type is later passed to getTypeTitle, whose String switch
        // throws NullPointerException on null.
        type = getIntent().getStringExtra(EXTRA_PATIENT_TYPE);
        referralId = getIntent().getStringExtra("REFERRALID");
    }

    /**
     * 重新加载全部患者并重建列表适配器
     */
    void resetPatientAdapter() {
        // loadPatients runs first so patientList already holds the full list when the new adapter
        // is built around it.
        loadPatients("");
        patientAdapter = new PatientListAdapter(patientList, this);
        patientListView.setAdapter(patientAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        patientListView = (ListView) findViewById(R.id.list_view);
        setMyActionBarTitle("患者列表");
        setMyImageViewRight(R.drawable.ic_patient_filter);
        // Created here because loadPatients writes into patientAdapter and would fail if it were
        // still null.
        patientAdapter = new PatientListAdapter(patientList, this);
        patientListView.setAdapter(patientAdapter);
        initFilterView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the unfiltered list on every resume, so a tag filter chosen earlier is dropped
        // when the screen comes back.
        loadPatients("");
    }


    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        // The right title-bar icon set in initView opens the filter panel.
        showFilter();
    }

    private void showFilter() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.filter_right_in);
        // TypeListAnimListener handles the slide-in; hideFilter uses FilterCloseAnimationListener
        // for the reverse.
        anim.setAnimationListener(new TypeListAnimListener(this));
        filterView.startAnimation(anim);
    }

    /**
     * 加载本地患者,tagid 为空时加载全部
     */
    void loadPatients(String tagid) {
        // Empties the current list first; if loadLocalPatients throws SQLException the field keeps
        // this now-empty list, so the screen shows no patients rather than stale ones.
        patientList.clear();
        if (TextUtils.isEmpty(tagid)) {
            try {
                patientList = PatientApi.loadLocalPatients(getApplicationContext());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            // A non-empty tagid loads only the patients matching that tag, as TagClickListener
            // requests.
            patientList = PatientApi.searchLocalPatients(getApplicationContext(), tagid);
        }
        // The adapter gets the new list object each time because the field was reassigned above.
        patientAdapter.setDataList(patientList);
        patientAdapter.notifyDataSetChanged();
    }

    void hideFilter() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.filter_right_out);
        anim.setAnimationListener(new FilterCloseAnimationListener(this));
        filterView.startAnimation(anim);
    }


    /**
     * 画筛选视图
     */
    private void initFilterView() {
        //初始化标签列表
        loadTags();

        // Inflated without a parent and added to the root view below, so the panel sits over the
        // content inside the root view.
        filterView = (RelativeLayout) getLayoutInflater().inflate(R.layout.patient_patient_filter, null);
        cancelView = (TextView) filterView.findViewById(R.id.textView_cancel);
        confirmView = (TextView) filterView.findViewById(R.id.textView_confirm);
        typeView = (TextView) filterView.findViewById(R.id.text_type);
        // Assigned here before TagListSubscriber.onNext can use it: the tag results come through
        // observeOn(mainThread), so they arrive only after this method returns.
        tagListView = (ListView) filterView.findViewById(R.id.listView);
        //设置标题
        typeView.setText(getTypeTitle(type));
        // Starts hidden until the filter icon is tapped.
        filterView.setVisibility(View.GONE);
        getMyRootView().addView(filterView);
        filterView.findViewById(R.id.lay_cancle).setOnClickListener(new FilterLayoutClickListener(this));
        cancelView.setOnClickListener(new FilterCancelClickListener(this));
        confirmView.setOnClickListener(new FilterConfirmClickListener(this));
    }

    /**
     * Example: "surgery" gives "手术患者"; an unmatched value such as EXTRA_OTHER_TYPE leaves title
     * empty and gives "患者".
     */
    private String getTypeTitle(String type) {
        String title = "";
        switch (type) {
            case TYPE_FOLLOWUP:
                title = "随访";
                break;
            case TYPE_SURGERY:
                title = "手术";
                break;
            case TYPE_CONSULT:
                title = "咨询";
                break;
            case TYPE_OTHER:
                title = "其他";
                break;
        }
        return title + "患者";
    }

    /**
     * Binds PatientTagItem rows, each a name and a patient count, for the filter panel; tapping a
     * row hands that item to TagClickListener.
     */
    class TagListAdapter extends BaseAdapter {

        // 外部 Activity,供点击监听使用
        final PatientTypeListActivity activity = PatientTypeListActivity.this;

        /**
         * Reassigned in every getView call, so they only hold the most recently bound row's views.
         */
        private TextView tagNameView;
        private TextView tagNumberView;
        private RelativeLayout itemBackground;

        private List<PatientTagItem> tags;

        public TagListAdapter(List<PatientTagItem> tags) {
            this.tags = tags;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.patient_tag_list_item, null);
            }
            itemBackground = (RelativeLayout) convertView.findViewById(R.id.bg);
            tagNameView = (TextView) convertView.findViewById(R.id.textView_tag);
            tagNumberView = (TextView) convertView.findViewById(R.id.textView_number);
            final PatientTagItem item = tags.get(position);
            tagNameView.setText(item.tagname);
            // The count is shown in parentheses, e.g. num 12 shows "(12)".
            tagNumberView.setText("(" + item.num + ")");
            // A new listener per bind keeps the click tied to the item now shown, even when the
            // row view is recycled.
            convertView.setOnClickListener(new TagClickListener(this, item));
            return convertView;
        }
    }

    private void loadTags() {
        // The tag query runs on the io scheduler and its results are handled on the main thread by
        // TagListSubscriber.
        addSubscription(PatientApi.loadPatientTags(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TagListSubscriber(this)));
    }

    /**
     * Adapter for the patient rows; PatientClickListener reaches the activity through its activity
     * field to start the case page.
     */
    public class PatientListAdapter extends BaseListAdapter<PatientEntity> {

        // 外部 Activity,供点击监听使用
        final PatientTypeListActivity activity = PatientTypeListActivity.this;

        protected PatientListAdapter(List<PatientEntity> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int index, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Inflated with the parent but not attached, so the row's layout params come from
                // the ListView.
                convertView = getLayoutInflater().inflate(R.layout.patient_type_list_item, viewGroup,
                        false);
            }
            AsyncCircleImageView photo = obtainViewFromViewHolder(convertView,
                    R.id.patient_item_photo);
            TextView name = obtainViewFromViewHolder(convertView, R.id.patient_main_name);
            TextView time = obtainViewFromViewHolder(convertView, R.id.patient_main_time);
            TextView age = obtainViewFromViewHolder(convertView, R.id.patient_age_sex);
            ImageView isNew = obtainViewFromViewHolder(convertView, R.id.image_new);
            PatientEntity data = getDataList().get(index);
            name.setText(data.getName());
            loadPhoto(photo, data.getPhoto());
            if (null != data.getTime()) {
                time.setText(DateUtil.getAnswerTimeDisplay(data.getTime()));
            }
            // INVISIBLE rather than GONE keeps the badge's space, so rows line up whether or not
            // the patient is new.
            if (data.getIsNew() == 1) {
                isNew.setVisibility(View.VISIBLE);
            } else {
                isNew.setVisibility(View.INVISIBLE);
            }
            age.setText(data.getAge());
            // Sex "1" uses the boy box and color, and any other value the girl style; getSex()
            // must not return null here, or equals throws.
            if (data.getSex().equals("1")) {
                age.setBackgroundResource(R.drawable.boy_box_image);
                age.setTextColor(PatientTypeListActivity.this.getResources().getColor(R.color.boy_box_color));
            } else {
                age.setBackgroundResource(R.drawable.gril_box_image);
                age.setTextColor(PatientTypeListActivity.this.getResources().getColor(R.color.girl_box_color));
            }
            final PatientEntity entity = data;
            convertView.setOnClickListener(new PatientClickListener(this, entity));
            return convertView;
        }

        public void loadPhoto(AsyncCircleImageView photo, String url) {
            photo.loadImage(url, R.drawable.default_list_user_portrait_ic);
        }
    }

}
