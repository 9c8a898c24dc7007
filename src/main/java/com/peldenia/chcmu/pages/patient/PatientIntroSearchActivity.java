/*
 * Lets the user search a patient list handed in through the launching intent and shows the matches
 * as rows of portrait, name, remark, sex and age. initParam reads the intent extras, and initView
 * looks up the views, then hooks a text watcher to the search box and a click listener to the
 * result list, passing both this activity. searchFriends turns each patient whose name contains
 * the keyword into a FriendItemEntity, and SearchResultAdapter renders those entities.
 * sendReferralRequest posts a referral entity to the server, and its response goes to a handler
 * that also holds this activity.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.BaseListAdapter;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;
import com.peldenia.chcmu.entities.orm.FriendItemEntity;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PatientIntroSearchActivity extends TitleBarActivity {
    /**
     * Intent extra keys and operation codes that callers use to configure this screen.
     */
    public static final String DOCTOR_USER_ID = "doctoruserid";
    public static final String RID = "rid";
    public static final String TYPE = "type";
    public static final String PATIENT = "patient";
    public static final int OPERATE_INTRODUCE = 100;
    public static final int OPERATE_SELECT = 101;
    public static final String OPERATE = "opeate";
    private EditText searchEditText;
    ListView listView;
    TextView emptyView;
    LinearLayout indexView;

    private String searchKeyword;
    List<FriendItemEntity> friendItems = new ArrayList<>();
    private String type;
    private String rid;

    private List<String> selectedNames = new ArrayList<>();
    PatientIntroSearchActivity.SearchResultAdapter searchResultAdapter;
    int operateType;
    String doctoruserid;
    private PatientDao2 patientDao;
    private ArrayList<TeamAndGroupPatient> patientList;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_search_activity, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("选择患者");
        initViews();
        addSearchWatcher();
    }

    @Override
    protected void initParam() {
        super.initParam();
        type = getIntent().getStringExtra(TYPE);
        rid = getIntent().getStringExtra(RID);
        // When the caller sends no operation code, selection mode is assumed.
        operateType = getIntent().getIntExtra(OPERATE, OPERATE_SELECT);
        doctoruserid = getIntent().getStringExtra(DOCTOR_USER_ID);
        // Stays null when the caller sends no patient extra; searchFriends checks for that and
        // returns an empty list.
        patientList = (ArrayList<TeamAndGroupPatient>) getIntent().getSerializableExtra(PATIENT);
        if ("1".equals(type)) {//团队

        } else if ("2".equals(type)) {//群组
            // Only group mode ("2") creates the DAO, so patientDao is null for team mode and for
            // any other type value.
            patientDao = new PatientDao2(getApplicationContext());
        }
    }

    private void initViews() {
        searchEditText = (EditText) findViewById(R.id.search_edittext);
        listView = (ListView) findViewById(R.id.search_list_view);
        emptyView = (TextView) findViewById(R.id.search_over);
        indexView = (LinearLayout) findViewById(R.id.ll_prompt);
        // initViews must run before addSearchWatcher, because the watcher is attached to
        // searchEditText, which is only set here.
        listView.setOnItemClickListener(new PatientSearchItemClickListener(this));
    }

    /**
     * Posts the referral entity to the relation endpoint under a fixed request key and asks for
     * the response as a plain Object. Package-private so the listener classes in this package can
     * call it.
     */
    final void sendReferralRequest(SendMessageForPatientEntity entity) {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urela";
        String key = "dreferralpatienttodoctor";
        Class<Object> type = Object.class;
        httpPost(url, key, entity, type, new IntroTransferResponseHandler(PatientIntroSearchActivity.this));
    }

    private void addSearchWatcher() {
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Builds a fresh list on every call. The name match is a case-sensitive substring test, so
     * "An" matches "Anna" but not "anna". An empty keyword matches every patient, because
     * contains("") is always true.
     */
    final List<FriendItemEntity> searchFriends(String keyword) {
        List<FriendItemEntity> datas = new ArrayList<FriendItemEntity>();
        if (patientList != null) {
            for (TeamAndGroupPatient patient : patientList) {
                if (patient.getName().contains(keyword)) {
                    // Copies only the fields the result rows and click handlers read: rid, name,
                    // remark, photo, age, sex and agent id.
                    FriendItemEntity entity = new FriendItemEntity();
                    entity.setRid(patient.getRid());
                    entity.setName(patient.getName());
                    entity.setRemark(patient.getRemark());
                    entity.setPhoto(patient.getPhoto());
                    entity.setAge(patient.getAge());
                    entity.setSex(patient.getSex());
                    entity.setAgentid(patient.getAgentid());
                    datas.add(entity);
                }
            }
        }
        return datas;
    }

    /**
     * Shows the default portrait drawable while the image loads or when the URL cannot be used.
     */
    public void loadPortrait(AsyncCircleImageView portraitView, String url) {
        portraitView.loadImage(url, R.drawable.default_list_user_portrait_ic);
    }

    /**
     * Adapter that reuses rows through a view holder kept in each row view's tag.
     */
    class SearchResultAdapter extends BaseListAdapter<FriendItemEntity> {
        final PatientIntroSearchActivity searchActivity = PatientIntroSearchActivity.this;

        public SearchResultAdapter(List<FriendItemEntity> list, Context context) {
            super(list, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SearchViewHolder viewHolder = null;
            // A row is inflated only when the list has no recycled view to give. Its child views
            // are looked up once and cached in the holder, so later binds skip findViewById.
            if (convertView == null) {
                viewHolder = new SearchViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.doctor_contact_item, parent, false);
                viewHolder.portraitView = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
                viewHolder.tvHospital = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
                viewHolder.infoCountView = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
                viewHolder.departmentView = (TextView) convertView.findViewById(R.id.doctor_item_department);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchViewHolder) convertView.getTag();
            }
            FriendItemEntity patient = getItem(position);
            if (patient != null) {
                viewHolder.nameView.setText(patient.getName());
                viewHolder.tvHospital.setText(patient.getRemark());
                // Shows the sex value as stored, then a tab, then the age with a years suffix.
                viewHolder.departmentView.setText(patient.getSex() + "\t" + patient.getAge() + "岁");
                loadPortrait(viewHolder.portraitView, patient.getPhoto());
                // A new listener is made on every bind, so a recycled row's portrait opens the
                // patient it now shows and not the one it showed before.
                viewHolder.portraitView.setOnClickListener(new PatientDetailClickListener(this, patient));
            }
            return convertView;
        }

        private class SearchViewHolder {
            AsyncCircleImageView portraitView;
            TextView nameView;
            TextView tvHospital;
            TextView infoCountView;
            TextView departmentView;
        }
    }
}
