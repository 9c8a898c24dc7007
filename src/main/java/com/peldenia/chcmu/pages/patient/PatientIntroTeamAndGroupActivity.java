/*
 * Lets a doctor pick a patient from a team (type "1", fetched from the server) or a group (type
 * "2", read from the local database by rid). showPatients turns the patients into one list of
 * letter-header rows and patient rows, sorts it and copies it into TeamGroupAdapter. The letter
 * indicator scrolls that list to a header. Tapping a patient either asks whether to introduce them
 * (select mode) or returns their rid, name and agent id as this activity's result (introduce
 * mode). An OK result from any activity started for a result is passed back and this screen
 * closes.
 */
package com.peldenia.chcmu.pages.patient;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.PatientDao2;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PatientIntroTeamAndGroupActivity extends TitleBarActivity
        implements ListViewLetterIndicator.OnLetterSelectListener {
    public static final String DOCTOR_USER_ID = "doctoruserid";
    public static final String RID = "rid";
    public static final String TYPE = "type";
    public static final String OPERATE = "operate";
    public static final int OPERATE_INTRODUCE = 100;
    public static final int OPERATE_SELECT = 101;
    private static final int TEAM_TYPE_COUNT = 4;
    /**
     * Holds the most recently loaded patients. loadLocalPatients sets it in group mode.
     */
    List<TeamAndGroupPatient> patientList;
    private ListView listView;
    private TextView alertView;
    String rid;
    private ListViewLetterIndicator letterIndicator;
    private PatientIntroTeamAndGroupActivity.TeamGroupAdapter adapter;
    private LinearLayout searchLayout;
    private Button quitButton;
    private String isCreator;
    ProgressDialog progressDialog;

    /**
     * The activity's own sorted list of header and patient rows, which onLetterSelected scans. The
     * adapter keeps a separate copy made in setItems.
     */
    private ArrayList<PatientItem> patientItems = new ArrayList<>();
    String type;
    String doctoruserid;
    //操作类型，由调用方传入
    int operateType;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_doctor_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        type = getIntent().getStringExtra(TYPE);
        // When the caller sends no operation code, selection mode is assumed.
        operateType = getIntent().getIntExtra(OPERATE, OPERATE_SELECT);
        rid = getIntent().getStringExtra(RID);
        doctoruserid = getIntent().getStringExtra(DOCTOR_USER_ID);
    }

    @Override
    protected void initView() {
        super.initView();
        listView = (ListView) findViewById(R.id.doctor_team_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.doctor_team_liIndicator);
        letterIndicator.setOnLetterSelectListener(this);
        alertView = (TextView) findViewById(R.id.doctor_team_tvAlert);
        quitButton = (Button) findViewById(R.id.quit_team);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        // The adapter must exist before the loads below run, because group mode calls showPatients
        // right away, and that call feeds the adapter.
        adapter = new TeamGroupAdapter();
        listView.setAdapter(adapter);
        quitButton.setVisibility(View.GONE);
        searchLayout.setOnClickListener(new IntroSearchClickListener(this));
        // For any type other than "1" or "2", nothing is loaded and the list stays empty.
        if ("1".equals(type)) {//团队
            setMyActionBarTitle("选择团队患者");
            loadTeamPatients();
        } else if ("2".equals(type)) {//群组
            setMyActionBarTitle("选择患者");
            loadLocalPatients();
        }
        quitButton.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * Reads the group's patients from the local DAO by rid and converts each one with
     * TeamAndGroupPatient.parse. An empty result gives an empty list with no header rows.
     */
    private void loadLocalPatients() {
        PatientDao2 dao = new PatientDao2(getApplicationContext());
        List<PatientEntity> localPatients = dao.getPatientsByCode(rid);
        List<TeamAndGroupPatient> patientList = new ArrayList<>();
        for (PatientEntity entity : localPatients) {
            patientList.add(TeamAndGroupPatient.parse(entity));
        }
        this.patientList = patientList;
        showPatients(patientList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is forwarded, with the same data, and this screen then closes. A
        // cancelled child returns the user here.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onLetterSelected(char letter) {
        showAlert(letter);
        // The loop does not break, so the last qualifying row in list order wins. It qualifies
        // when its pinyin has length one, as the headers from showPatients do, and its first
        // character is at or before the letter. With headers A, C and F in that order and letter
        // D, the list ends up at C's position.
        int size = patientItems.size();
        for (int i = 0; i < size; i++) {
            if (patientItems.get(i).getPinYin().charAt(0) <= letter
                    && patientItems.get(i).getPinYin().length() == 1) {
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {
        hideAlert();
    }

    private void hideAlert() {
        alertView.setVisibility(View.GONE);
        alertView.setText("");
    }

    private void showAlert(char letter) {
        alertView.setVisibility(View.VISIBLE);
        alertView.setText("" + letter);
    }

    /**
     * Posts the group type and rid to the group endpoint. The response is parsed into the type
     * given by TeamAndGroupPatientListType and handled by TeamAndGroupLoadHandler.
     */
    private void loadTeamPatients() {
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup";
        String key = "patientlistbygrouporteam";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("rid", rid);
        // This local Type hides the field named type, but the field's string value was already put
        // into params above.
        Type type = new TeamAndGroupPatientListType(this).getType();
        httpPost(url, key, params, type, new TeamAndGroupLoadHandler(this));
    }

    private void showQuitDialog(String teamNo) {
        // The prompt is shown only for a non-empty team number. Its confirm and cancel actions go
        // to listeners that hold this activity and that number.
        if (!TextUtils.isEmpty(teamNo)) {
            String content = "若退出该团队，您将无法继续为该团队提供医疗咨询服务";
            String confirm = "退团";
            String cancel = "取消";
            String title = "是否退出该医生团队";
            showPromptDialog(title, content, confirm, cancel, new TeamQuitClickListener(this, teamNo), new TeamDialogCancelClickListener(this));
        }
    }

    /**
     * Makes one patient row (type 1) per patient and one header row (type 0) per distinct first
     * pinyin character, then sorts everything with PatientPinYinComparator. For pinyin "li", "lu"
     * and "wang" the set is {l, w}, which gives five rows. The order of the HashSet does not
     * matter because the sort comes after.
     */
    final void showPatients(List<TeamAndGroupPatient> patients) {
        HashSet<String> chars = new HashSet<>();//首字母集合
        patientItems.clear();
        for (TeamAndGroupPatient patient : patients) {
            chars.add(String.valueOf(patient.getPinYin().charAt(0)));
            PatientItem item = new PatientItem();
            item.setData(patient);
            item.setPinYin(patient.getPinYin());
            item.setFirstPinYinChar(patient.getFirstChar());
            item.setItemType(1);
            patientItems.add(item);
        }
        for (String c : chars) {
            PatientItem item = new PatientItem();
            item.setPinYin(c);
            // The "~" bucket shows "#" as its header label. Every other header shows its own
            // character.
            if (c.equalsIgnoreCase("~")) {
                item.setFirstPinYinChar("#");
            } else {
                item.setFirstPinYinChar(c);
            }
            item.setItemType(0);
            patientItems.add(item);
        }
        Collections.sort(patientItems, new PatientPinYinComparator(this));
        adapter.setItems(patientItems);
        adapter.notifyDataSetChanged();
    }


    /**
     * List adapter with two row layouts, letter headers and patient rows, chosen by each item's
     * type.
     */
    class TeamGroupAdapter extends BaseAdapter {
        final PatientIntroTeamAndGroupActivity activity = PatientIntroTeamAndGroupActivity.this;
        private ArrayList<PatientItem> patientItems = new ArrayList<>();

        /**
         * Copies the items instead of keeping the caller's list, so later changes to the
         * activity's list show up only after the next setItems call.
         */
        public void setItems(ArrayList<PatientItem> items) {
            patientItems.clear();
            patientItems.addAll(items);
        }
        @Override
        public int getCount() {
            return patientItems != null ? patientItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return patientItems != null ? patientItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for a header and 1 for a patient. These must stay within 0 to
            // getViewTypeCount() - 1.
            return patientItems.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatientViewHolder patientViewHolder = null;
            IndexViewHolder indexViewHolder = null;
            PatientItem patientItem = patientItems.get(position);
            int itemViewType = patientItem.getItemType();
            // Because the item view type drives recycling, a recycled convertView always has the
            // layout and holder of the same type, so the tag casts below match.
            if (convertView == null) {
                switch (itemViewType) {
                    case 0:
                        indexViewHolder = new IndexViewHolder();
                        convertView = LayoutInflater.from(PatientIntroTeamAndGroupActivity.this)
                                .inflate(R.layout.patient_main_list_index_item, parent, false);
                        indexViewHolder.nameView = (TextView) convertView.findViewById(R.id.patient_main_index_tvName);
                        convertView.setTag(indexViewHolder);
                        break;
                    case 1:
                        patientViewHolder = new PatientViewHolder();
                        convertView = LayoutInflater.from(PatientIntroTeamAndGroupActivity.this)
                                .inflate(R.layout.doctor_contact_item, parent, false);
                        patientViewHolder.portraitView = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
                        patientViewHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
                        patientViewHolder.tvHospital = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
                        patientViewHolder.infoCountView = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
                        patientViewHolder.departmentView = (TextView) convertView.findViewById(R.id.doctor_item_department);
                        convertView.setTag(patientViewHolder);
                        break;
                }
            } else {
                switch (itemViewType) {
                    case 0:
                        indexViewHolder = (IndexViewHolder) convertView.getTag();
                        break;
                    case 1:
                        patientViewHolder = (PatientViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (itemViewType) {
                case 0:
                    indexViewHolder.nameView.setText(patientItem.getFirstPinYinChar());
                    break;
                case 1:
                    TeamAndGroupPatient patient = (TeamAndGroupPatient) patientItem.getData();
                    patientViewHolder.nameView.setText(patient.getName());
                    patientViewHolder.tvHospital.setText(patient.getRemark());
                    // Maps sex code "1" to male and "2" to female, and shows any other value as it
                    // is.
                    String sex = patient.getSex().equals("1") ? "男" : (patient.getSex().equals("2") ? "女" : patient.getSex());
                    patientViewHolder.departmentView.setText(sex + "\t" + patient.getAge() + "岁");
                    // New listeners are made on each bind so that a recycled row acts on the
                    // patient it now shows.
                    patientViewHolder.portraitView.setOnClickListener(new PatientInfoClickListener(this, patient));
                    convertView.setOnClickListener(new PatientItemClickListener(patient));
                    loadPortrait(patientViewHolder.portraitView, patient.getPhoto());
                    break;
            }
            return convertView;
        }

        public void loadPortrait(AsyncCircleImageView portraitView, String url) {
            portraitView.loadImage(url, R.drawable.default_list_user_portrait_ic);
        }

        class PatientViewHolder {
            AsyncCircleImageView portraitView;
            TextView nameView;
            TextView tvHospital;
            TextView infoCountView;
            TextView departmentView;
        }

        class IndexViewHolder {
            TextView nameView;
        }

        /**
         * Posts the referral entity to the relation endpoint and sends the response to
         * TransferPatientResponseHandler, which is given this adapter.
         */
        final void sendReferralRequest(SendMessageForPatientEntity entity) {
            String url = ApiUrls.getApiUrlWithSlash() + "app/v1/urela";
            String key = "dreferralpatienttodoctor";
            Class<Object> type = Object.class;
            httpPost(url, key, entity, type, new TransferPatientResponseHandler(TeamGroupAdapter.this));
        }

        /**
         * Click handler for a whole patient row. What it does depends on the operation type the
         * caller gave.
         */
        class PatientItemClickListener implements View.OnClickListener {
            final TeamGroupAdapter adapter = TeamGroupAdapter.this;
            TeamAndGroupPatient patient = null;

            public PatientItemClickListener(TeamAndGroupPatient patient) {
                this.patient = patient;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Select mode asks for confirmation before introducing the patient to the doctor,
                // and the send happens in SendMessageClickListener. Introduce mode returns the
                // patient at once. Any other code does nothing.
                if (OPERATE_SELECT == operateType) {
                    String title = "介绍患者";
                    String content = "是否介绍'" + patient.getName() + "'患者给该医生？";
                    String confirm = "要介绍";
                    String cancel = "点错了";
                    showPromptDialog(title, content, confirm, cancel, new SendMessageClickListener(this), new DismissPromptClickListener2(this));
                } else if (OPERATE_INTRODUCE == operateType) {
                    // Reuses the launching intent, so the caller's original extras go back along
                    // with the patient's rid, name and agent id.
                    Intent intent = getIntent();
                    intent.putExtra("patientRid", patient.getRid());
                    intent.putExtra("patientName", patient.getName());
                    intent.putExtra("patientAgentId", patient.getAgentid());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
