/*
 * Lists the doctors of one team, grouped under letter headers in pinyin order, with a side letter
 * bar for jumping to a group. initParam reads the team id and creator flag from the TeamItem
 * extra. initView builds the list and posts the team id to the dteammembers endpoint, which is
 * parsed into the type given by DoctorListTypeToken and handed to DoctorListResponseHandler.
 * populateList turns a list of doctor entities into mixed header and doctor rows, sorts them and
 * replaces the adapter's copy. The bottom button goes to DoctorQuitOrDisbandClickListener, and
 * showQuitDialog or showDisbandDialog then shows the matching prompt for a given token.
 */
package com.peldenia.chcmu.pages.team;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.TeamDoctorEntity;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TeamDoctorActivity extends TitleBarActivity implements ListViewLetterIndicator.OnLetterSelectListener {
    /**
     * Request code for DoctorInfoActivity_, which is opened for a result when a row for another
     * doctor is tapped.
     */
    private static final int REQUEST_CODE_DOCTOR_INFO = 0x04;
    private TeamItem teamItem;
    private ListView listView;
    private ListViewLetterIndicator letterIndicator;
    private TextView letterAlert;
    private DoctorListAdapter2 adapter;
    private Button quitButton;
    public static final String EXTRA_TEAM = "team";
    /**
     * Creator flag copied from the TeamItem; a value of "1" relabels the quit button for
     * disbanding the team.
     */
    String iscreator;

    ProgressDialog progressDialog;

    List<TeamDoctorEntity> doctorEntities;
    /**
     * Merged header and doctor rows. populateList rebuilds this list and onLetterSelected searches
     * it, while the adapter keeps its own separate copy.
     */
    private ArrayList<PatientItem> patientItems = new ArrayList<>();
    String teamid;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.team_doctor_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        teamItem = (TeamItem) getIntent().getSerializableExtra(EXTRA_TEAM);
        if (teamItem != null) {
            teamid = teamItem.getRid();
            iscreator = teamItem.getIscreator();
        }

    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("团队中的医生");
        // Only a team whose iscreator field is "1" gets the right title-bar button, and
        // clickMyRightView handles its tap.
        if (teamItem != null && !TextUtils.isEmpty(teamItem.iscreator) && teamItem.iscreator.equals("1")) {
            setMyImageViewRight(R.drawable.add_patient_btn);
        }
        listView = (ListView) findViewById(R.id.doctor_team_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.doctor_team_liIndicator);
        letterIndicator.setOnLetterSelectListener(this);
        letterAlert = (TextView) findViewById(R.id.doctor_team_tvAlert);
        quitButton = (Button) findViewById(R.id.quit_team);
        adapter = new DoctorListAdapter2();
        listView.setAdapter(adapter);

        if ("1".equals(iscreator)) {
            quitButton.setText("解散团队");
        }

        // Without a team id nothing is requested, and the list stays empty.
        if (!TextUtils.isEmpty(teamid)) {
            loadTeamDoctors(teamid);
        }

        quitButton.setOnClickListener(new DoctorQuitOrDisbandClickListener(this));
    }


    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        Intent intent = new Intent(TeamDoctorActivity.this, InviteGroupsActivity.class);
        // Passes both the bare id and the whole TeamItem on to the invite screen.
        intent.putExtra("arg_team_id", teamid);
        intent.putExtra("team_item", teamItem);
        startActivity(intent);
    }

    @Override
    public void onLetterSelected(char s) {
        showLetterHint(s);
        for (int i = 0; i < patientItems.size(); i++) {
            if (patientItems.get(i).getPinYin().charAt(0) <= s && patientItems.get(i).getPinYin().length() == 1) {
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {

        // Hides the letter hint and clears its text once the finger leaves the indicator.
        hideLetterHint();
    }

    private void hideLetterHint() {
        letterAlert.setVisibility(View.GONE);
        letterAlert.setText("");
    }

    private void showLetterHint(char s) {
        letterAlert.setVisibility(View.VISIBLE);
        letterAlert.setText("" + s);
    }

    //获取团队的医生列表
    private void loadTeamDoctors(String teamid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teamid", teamid);
        // Posts the team id as teamid to app/v1/team under the dteammembers method.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteammembers",
                params, new DoctorListTypeToken(this).getType(), new DoctorListResponseHandler(this));
    }

    /**
     * An empty token shows nothing. Otherwise, confirming hands the token to DisbandClickListener
     * and cancelling goes to CancelDialogClickListener.
     */
    final void showDisbandDialog(String token) {
        if (!TextUtils.isEmpty(token)) {
            showPromptDialog("提示", "您确认需要解散团队么？", "确认解散", "暂不解散",
                    new DisbandClickListener(this, token),
                    new CancelDialogClickListener(this));
        }
    }

    /**
     * Works the same way for leaving the team: QuitClickListener receives the token, and
     * DismissDialogClickListener closes the prompt.
     */
    final void showQuitDialog(String token) {
        if (!TextUtils.isEmpty(token)) {
            showPromptDialog("是否退出该医生团队", "若退出该团队，您将无法继续为该团队提供医疗咨询服务",
                    "退团", "取消", new QuitClickListener(this, token), new DismissDialogClickListener(this));
        }

    }


    /**
     * Each doctor becomes a type 1 row. Each distinct first character of a doctor's pinyin becomes
     * one type 0 header, kept unique by the HashSet; for example, Li, Liu and Wang give headers L
     * and W. Every doctor's pinyin must be non-empty for charAt(0) to succeed. The merged rows are
     * then sorted by TeamDoctorPinYinComparator.
     */
    final void populateList(List<TeamDoctorEntity> doctorEntities) {
        Set<String> nameSet = new HashSet<String>();
        // The list is cleared first, so a reload replaces the rows rather than adding to them.
        patientItems.clear();
        PatientItem p1;
        // 按姓名的字段名付才字母变成List，便于排序

        for (TeamDoctorEntity patient : doctorEntities) {
            // 放字母的分组数组
            nameSet.add(String.valueOf(patient.getPinYin().charAt(0)));
            // 存放联系人的
            p1 = new PatientItem();
            p1.setData(patient);
            p1.setPinYin(patient.getPinYin());
            p1.setFirstPinYinChar(patient.getFirstChar());
            p1.setItemType(1);
            patientItems.add(p1);
        }

        // 把联系人和字母放到一起！
        for (String str : nameSet) {
            p1 = new PatientItem();
            p1.setPinYin(str);
            // A "~" group keeps "~" as its pinyin for sorting but is labelled "#" on screen.
            if (str.equalsIgnoreCase("~")) {
                p1.setFirstPinYinChar("#");
            } else {
                p1.setFirstPinYinChar(str);
            }

            p1.setItemType(0);
            patientItems.add(p1);
        }

        // 排序
        TeamDoctorPinYinComparator mComparator = new TeamDoctorPinYinComparator(this);

        Collections.sort(patientItems, mComparator);
        // The adapter copies the sorted rows, so the notify call right after it is needed to
        // redraw the list.
        adapter.setItems(patientItems);
        adapter.notifyDataSetChanged();
    }


    /**
     * Uses two view types: 0 is a letter header and 1 is a doctor row. Reporting two types lets
     * ListView recycle each kind separately.
     */
    private class DoctorListAdapter2 extends BaseAdapter {

        private ArrayList<PatientItem> patientItems = new ArrayList<PatientItem>();

        public DoctorListAdapter2() {
        }

        /**
         * Copies the items instead of keeping a reference, so the caller must call
         * notifyDataSetChanged afterwards for the change to appear.
         */
        public void setItems(ArrayList<PatientItem> items) {
            patientItems.clear();
            patientItems.addAll(items);
        }

        @Override
        public int getCount() {
            return null != patientItems ? patientItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null != patientItems ? patientItems.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return patientItems.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IndexHolder indexHolder = null;
            DoctorHolder doctorHolder = null;
            PatientItem item = patientItems.get(position);
            int type = item.getItemType();
            // ListView only hands back a recycled view of the same view type, so the getTag cast
            // below matches the holder that was set when the view was created.
            if (convertView == null) {
                switch (type) {
                    case 0:
                        indexHolder = new IndexHolder();
                        convertView = LayoutInflater.from(TeamDoctorActivity.this).inflate(R.layout.patient_main_list_index_item, parent, false);
                        indexHolder.nameView = (TextView) convertView.findViewById(R.id.patient_main_index_tvName);
                        convertView.setTag(indexHolder);
                        break;
                    case 1:
                        doctorHolder = new DoctorHolder();
                        convertView = LayoutInflater.from(TeamDoctorActivity.this).inflate(R.layout.doctor_contact_item, parent, false);
                        doctorHolder.portrait = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
                        doctorHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
                        doctorHolder.tvHospital = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
                        doctorHolder.infoCount = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
                        doctorHolder.department = (TextView) convertView.findViewById(R.id.doctor_item_department);
                        convertView.setTag(doctorHolder);
                        break;
                }

            } else {
                switch (type) {
                    case 0:
                        indexHolder = (IndexHolder) convertView.getTag();
                        break;
                    case 1:
                        doctorHolder = (DoctorHolder) convertView.getTag();
                        break;
                }

            }
            switch (type) {
                case 0:
                    indexHolder.nameView.setText(item.getFirstPinYinChar());
                    break;
                case 1:
                    TeamDoctorEntity doctorRid = (TeamDoctorEntity) item.getData();
                    doctorHolder.nameView.setText(doctorRid.getName());
                    // Shows the department and the hospital name on one line, separated by two
                    // spaces.
                    doctorHolder.department.setText(doctorRid.getDeptname() + "  " + doctorRid.getHospname());
                    // A new listener is set on every bind, so a recycled row opens the doctor it
                    // shows now.
                    convertView.setOnClickListener(new DoctorClickListener(doctorRid));
                    loadPortrait(doctorHolder.portrait, doctorRid.getPhoto());
                    break;
            }
            return convertView;
        }

        class DoctorHolder {
            AsyncCircleImageView portrait;
            TextView nameView, tvHospital, infoCount, department;
        }

        class IndexHolder {
            TextView nameView;
        }


        class DoctorClickListener implements View.OnClickListener {
            TeamDoctorEntity doctor = null;

            public DoctorClickListener(TeamDoctorEntity doctor) {
                this.doctor = doctor;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The current user's own row only shows a toast. Any other doctor opens
                // DoctorInfoActivity_ for a result, passing rid, name and photo.
                if (doctor != null && "1".equals(doctor.getIscurrentuser())) {
                    showToast("用户自己", Toast.LENGTH_SHORT);
                } else {
                    Intent intent = new Intent(TeamDoctorActivity.this, DoctorInfoActivity_.class);
                    intent.putExtra("rid", doctor.getRid());
                    intent.putExtra("name", doctor.getName());
                    intent.putExtra("photo", doctor.getPhoto());
                    startActivityForResult(intent, REQUEST_CODE_DOCTOR_INFO);
                }
            }
        }

        public void loadPortrait(AsyncCircleImageView portrait, String url) {
            // default_doctor_portrait is given to loadImage as the fallback image for the
            // portrait.
            portrait.loadImage(url, R.drawable.default_doctor_portrait);
        }
    }
}
