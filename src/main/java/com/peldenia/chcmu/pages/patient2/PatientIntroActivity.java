/*
 * Lets the user pick a local patient from an alphabetically indexed list and, after a confirm
 * prompt, sends an introduction request carrying a destination doctor id. initView loads patients
 * from the local database, loadPatients turns each into a TeamAndGroupPatient with an upper-case
 * pinyin sort key, and buildIndexedList adds one header item per distinct first key character,
 * sorts everything and installs a fresh PatientListAdapter. The side letter indicator scrolls the
 * list to a header, and a patient chosen from a row or returned by an add-patient screen goes
 * through showIntroDialog. A filter panel is inflated into the root view at start, kept hidden,
 * slid in from the title bar's right icon and filled with patient tags loaded off the main thread.
 */
package com.peldenia.chcmu.pages.patient2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.PatientApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.PatientItem;
import com.peldenia.chcmu.entities.SendMessageForPatientEntity;
import com.peldenia.chcmu.entities.intro.TeamAndGroupPatient;
import com.peldenia.chcmu.entities.orm.PatientTagItem;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;
import com.peldenia.chcmu.widgets.ListViewLetterIndicator;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientIntroActivity extends TitleBarActivity implements ListViewLetterIndicator.OnLetterSelectListener{

    private ListView patientListView;
    private ListViewLetterIndicator letterIndicator;
    private TextView alertText;
    private ProgressDialog progressDialog;
    private LinearLayout searchLayout;
    private PatientListAdapter patientAdapter;
    /**
     * Converted patients from the latest load; cleared and refilled by each loadPatients call.
     */
    private ArrayList<TeamAndGroupPatient> teamPatients = new ArrayList<>();
    /**
     * Headers plus patients in sorted order; the adapter keeps its own copy in the same order, so
     * indices found here in onLetterSelected are valid for setSelection.
     */
    private ArrayList<PatientItem> patientItems = new ArrayList<>();
    private static final int SEARCH_LIMIT = 4;
    public static final String TYPE = "type";
    public static final String RID_KEY = "rid";
    public static final int REQUEST_ADD_PATIENT = 0x01;
    public static final String DOCTOR_USER_ID_KEY = "doctoruserid";
    public static final String OPERATE_KEY = "operate";
    public static final int REQUEST_CODE_OPERATE = 0x64;
    public static final int REQUEST_CODE_FILTER = 0x65;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.patient_intro_activity, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void initView() {
        super.initView();

        setMyActionBarTitle("选择患者");
        setMyImageViewRight(R.drawable.patient_list_filter);

        // Read under "arg_doctoruserid", not under DOCTOR_USER_ID_KEY; it stays null when the
        // extra is absent.
        doctoruserid = getIntent().getStringExtra("arg_doctoruserid");
        patientListView = (ListView) findViewById(R.id.doctor_team_listView);
        letterIndicator = (ListViewLetterIndicator) findViewById(R.id.doctor_team_liIndicator);
        letterIndicator.setOnLetterSelectListener(this);
        alertText = (TextView) findViewById(R.id.doctor_team_tvAlert);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        searchLayout.setOnClickListener(new SearchMemberClickListener(this));
        // An empty keyword loads every local patient rather than searching.
        loadPatients("");

        initFilterView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so only a successful return reaches the switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADD_PATIENT:
                // The add-patient screen returns the patient as a parcelable under "DATA"; only
                // rid, agent id and name are copied before the prompt, and data must be present
                // for this to work.
                PatientEntity patientEntity = data.getParcelableExtra("DATA");
                TeamAndGroupPatient teamPatient = new TeamAndGroupPatient();
                teamPatient.setRid(patientEntity.getrId() + "");
                teamPatient.setAgentid(patientEntity.getAgentId());
                teamPatient.setName(patientEntity.getName());
                showIntroDialog(teamPatient);
                break;
        }
    }

    @Override
    public void onLetterSelected(char firstChar) {
        showAlertLetter(firstChar);
        // Headers are the only items whose key has one character (patient keys always have at
        // least two, see loadPatients), so only headers are tested; the loop does not break, so
        // the selection ends on the last matching header in list order. With headers ordered A, C,
        // F and 'D' chosen, it selects A, then C, and stays on C.
        for (int i = 0; i < patientItems.size(); i++) {
            if (patientItems.get(i).getPinYin().charAt(0) <= firstChar
                    && patientItems.get(i).getPinYin().length() == 1) {
                patientListView.setSelection(i);
            }
        }
    }

    @Override
    public void onSelectionEnd() {
        hideAlertText();
    }

    private void hideAlertText() {
        alertText.setVisibility(View.GONE);
        alertText.setText("");
    }

    /**
     * Shows the chosen letter in the alert view while the indicator is being used.
     */
    private void showAlertLetter(char c) {
        alertText.setVisibility(View.VISIBLE);
        alertText.setText(c + "");
    }

    /**
     * With an empty keyword this loads all local patients; otherwise it searches by keyword. A
     * SQLException is printed and the list is shown empty.
     */
    final void loadPatients(String keyword) {
        List<PatientEntity> patients = null;
        if (TextUtils.isEmpty(keyword)) {
            try {
                // Only the full load is guarded; the search branch has no catch.
                patients = PatientApi.loadLocalPatients(getApplicationContext());
            } catch (SQLException e) {
                e.printStackTrace();
                patients = new ArrayList<>();
            }
        } else {
            patients = PatientApi.searchLocalPatients(getApplicationContext(), keyword);
        }

        // Cleared first so a new keyword replaces, rather than appends to, the previous result.
        teamPatients.clear();
        for (PatientEntity patient : patients) {
            TeamAndGroupPatient teamPatient = new TeamAndGroupPatient();
            String name = patient.getName();
            // The name is upper-cased only for conversion; the original name is stored for display
            // below.
            name = name.toUpperCase();
            String pinYin = PinyinFormatter.getInstance().toPinyin(name);
            // A name that yields no pinyin is filed under '#' with key "~~"; buildIndexedList then
            // labels its '~' header as '#'.
            if (pinYin.length() == 0) {
                teamPatient.setFirstChar("#");
                teamPatient.setPinYin("~~");
            } else {
                String firstChar = pinYin.charAt(0) + "";
                teamPatient.setFirstChar(firstChar.toUpperCase());
                // A one-letter pinyin is doubled, e.g. "A" becomes "AA", so no patient key has
                // length 1; onLetterSelected relies on this to tell patients from headers.
                if (pinYin.length() == 1) {
                    teamPatient.setPinYin(pinYin.toUpperCase() + pinYin.toUpperCase());
                } else {
                    teamPatient.setPinYin(pinYin.toUpperCase());
                }
            }

            teamPatient.setRid(patient.getrId() + "");
            teamPatient.setName(patient.getName());
            teamPatient.setSex(patient.getSex());
            teamPatient.setPhoto(patient.getPhoto());
            teamPatient.setRemark(patient.getRemark());
            teamPatient.setAge(patient.getAge());
            teamPatient.setAgentid(patient.getAgentId());
            teamPatients.add(teamPatient);
        }

        buildIndexedList(teamPatients);
    }

    private void buildIndexedList(List<TeamAndGroupPatient> teamPatients) {
        // Collects the distinct first characters of the keys, giving one header per character
        // present; ten patients under 'Z' still get a single 'Z' header.
        Set<String> firstCharSet = new HashSet<>();
        patientItems.clear();
        for (TeamAndGroupPatient teamPatient : teamPatients) {
            firstCharSet.add(teamPatient.getPinYin().charAt(0) + "");
            PatientItem item = new PatientItem();
            item.setData(teamPatient);
            item.setPinYin(teamPatient.getPinYin());
            item.setFirstPinYinChar(teamPatient.getFirstChar());
            // Type 1 marks a patient row and type 0 a header; these are the adapter's view types,
            // so they must stay in the range 0 to getViewTypeCount() - 1.
            item.setItemType(1);
            patientItems.add(item);
        }

        for (String s : firstCharSet) {
            PatientItem item = new PatientItem();
            // A header's key is its single character, which shares the first character of its
            // patients' keys, and its length of 1 is what onLetterSelected looks for.
            item.setPinYin(s);
            // The '~' header belongs to names with no pinyin and is labelled '#'.
            if (s.equalsIgnoreCase("~")) {
                item.setFirstPinYinChar("#");
            } else {
                item.setFirstPinYinChar(s);
            }
            item.setItemType(0);
            patientItems.add(item);
        }

        Collections.sort(patientItems, new PinYinComparator(this));

        // A new adapter is built on every load; setItems copies the list, so later changes to
        // patientItems reach the screen only when this runs again.
        patientAdapter = new PatientListAdapter();
        patientAdapter.setItems(patientItems);
        patientListView.setAdapter(patientAdapter);
    }

    private void showIntroDialog(TeamAndGroupPatient teamPatient) {
        // Confirming goes to SendMessageClickListener with the chosen patient; the other button
        // goes to HidePromptClickListener.
        showPromptDialog("介绍患者", "是否介绍'" + teamPatient.getName() + "'患者给该医生？", "要介绍", "点错了", new SendMessageClickListener(this, teamPatient), new HidePromptClickListener(this));
    }

    /**
     * The entity must already carry rid, agent id and destination doctor id, as each goes into the
     * form as is with type fixed at "1"; the response is handled by TransferResponseHandler.
     */
    void sendIntroRequest(SendMessageForPatientEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("rid", entity.getRid());
        params.put("agentid", entity.getAgentid());
        params.put("destdoctoruserid", entity.getDestdoctoruserid());
        params.put("type", "1");
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v2/urela", "dreferralpatienttodoctor", params, Object.class, new TransferResponseHandler(this));
    }

    class PatientListAdapter extends BaseAdapter {
        final PatientIntroActivity activity = PatientIntroActivity.this;

        /**
         * The adapter's own list, filled only through setItems.
         */
        private ArrayList<PatientItem> patientItems = new ArrayList<>();

        public PatientListAdapter() {

        }

        /**
         * Copies rather than keeps the caller's list, so clearing the activity's list at the start
         * of a later load does not empty the rows on screen.
         */
        public void setItems(ArrayList<PatientItem> items) {
            this.patientItems.clear();
            this.patientItems.addAll(items);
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
            PatientItem patientItem = patientItems.get(position);
            return patientItem.getItemType();
        }

        /**
         * Two view types let the list recycle header and patient rows separately, so a convertView
         * given to getView matches the type at that position and the tag casts below hold.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatientItem patientItem = patientItems.get(position);
            int itemType = patientItem.getItemType();
            IndexHolder indexHolder = null;
            ContactHolder contactHolder = null;
            // A new row stores the holder of its type as its tag; a recycled row returns it, so
            // findViewById runs only once per row view.
            if (convertView == null) {
                switch (itemType) {
                    case 0:
                        indexHolder = new IndexHolder();
                        convertView = LayoutInflater.from(PatientIntroActivity.this).inflate(R.layout.patient_main_list_index_item, parent, false);
                        indexHolder.titleView = (TextView) convertView.findViewById(R.id.patient_main_index_tvName);
                        convertView.setTag(indexHolder);
                        break;

                    case 1:
                        contactHolder = new ContactHolder();
                        convertView = LayoutInflater.from(PatientIntroActivity.this).inflate(R.layout.doctor_contact_item, parent, false);
                        contactHolder.photoView = (AsyncCircleImageView) convertView.findViewById(R.id.doctor_contact_portrait);
                        contactHolder.nameView = (TextView) convertView.findViewById(R.id.doctor_item_name);
                        contactHolder.hospitalView = (TextView) convertView.findViewById(R.id.doctor_item_hospital);
                        contactHolder.infoCountView = (TextView) convertView.findViewById(R.id.doctor_item_infocount);
                        contactHolder.departmentView = (TextView) convertView.findViewById(R.id.doctor_item_department);
                        convertView.setTag(contactHolder);
                        break;
                }
            } else {
                switch (itemType) {
                    case 0:
                        indexHolder = (IndexHolder) convertView.getTag();
                        break;

                    case 1:
                        contactHolder = (ContactHolder) convertView.getTag();
                        break;
                }
            }

            // The holder used here was set for the same itemType above, so it is the non-null one.
            switch (itemType) {
                case 0:
                    indexHolder.titleView.setText(patientItem.getFirstPinYinChar());
                    break;

                case 1:
                    final TeamAndGroupPatient patient = (TeamAndGroupPatient) patientItem.getData();
                    contactHolder.nameView.setText(patient.getName());
                    contactHolder.hospitalView.setText(patient.getRemark());
                    // Sex "1" shows 男 and any other value 女; getSex() must not return null here.
                    // Age follows after a tab.
                    String sex = patient.getSex().equals("1") ? "男" : "女";
                    contactHolder.departmentView.setText(sex + "\t" + patient.getAge());
                    // Listeners are replaced on every bind so a recycled row acts on the patient
                    // now at its position; the photo goes to OpenPatientInfoClickListener, the
                    // rest of the row to the intro prompt.
                    contactHolder.photoView.setOnClickListener(new OpenPatientInfoClickListener(this, patient));
                    convertView.setOnClickListener(new ItemClickListener(patient));
                    loadPhoto(contactHolder.photoView, patient.getPhoto());
                    break;
            }
            return convertView;
        }

        public void loadPhoto(AsyncCircleImageView circleImageView, String photoUrl) {
            // Passes the default portrait resource together with the URL.
            circleImageView.loadImage(photoUrl, R.drawable.default_list_user_portrait_ic);
        }

        class IndexHolder {
            TextView titleView;
        }

        class ContactHolder {
            AsyncCircleImageView photoView;
            TextView nameView;
            TextView hospitalView;
            TextView departmentView;
            TextView infoCountView;
        }

        class ItemClickListener implements View.OnClickListener {

            TeamAndGroupPatient teamPatient = null;

            public ItemClickListener(TeamAndGroupPatient teamPatient) {
                this.teamPatient = teamPatient;
            }

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before the intro prompt is shown.
                VdsAgent.onClick(this, v);
                showIntroDialog(this.teamPatient);
            }
        }
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        showFilter();
    }

    RelativeLayout filterView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView typeText;
    ListView filterListView;
    String doctoruserid;
    private String iscreator;

    private void showFilter() {
        Animation a = AnimationUtils.loadAnimation(this, R.anim.filter_right_in);
        // This only starts the slide-in animation; MaskShowListener receives its callbacks.
        a.setAnimationListener(new MaskShowListener(this));
        filterView.startAnimation(a);
    }

    private void initFilterView() {
        // Inflated without a parent and added straight to the activity's root view, starting GONE
        // until showFilter runs.
        filterView = (RelativeLayout) getLayoutInflater().inflate(R.layout.patient_patient_filter, null);
        cancelView = (TextView) filterView.findViewById(R.id.textView_cancel);
        confirmView = (TextView) filterView.findViewById(R.id.textView_confirm);
        typeText = (TextView) filterView.findViewById(R.id.text_type);
        filterListView = (ListView) filterView.findViewById(R.id.listView);
        typeText.setText("");
        filterView.setVisibility(View.GONE);
        getMyRootView().addView(filterView);
        // The outer area, the cancel text and the confirm text each get their own handler.
        filterView.findViewById(R.id.lay_cancle).setOnClickListener(new ActionClickListener(this));
        cancelView.setOnClickListener(new ActionClickListener2(this));
        confirmView.setOnClickListener(new ActionsClickListener(this));

        // Tags are loaded on the IO scheduler and delivered on the main thread, where
        // IntroTagListSubscriber can touch views; the subscription is registered through
        // addSubscription.
        addSubscription(PatientApi.loadPatientTags(this).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntroTagListSubscriber(this)));
    }

    /**
     * Drops any keyword and reloads all local patients.
     */
    final void reloadPatients(){
        String keyword = "";
        loadPatients(keyword);
    }

    final void hideFilter() {
        // Mirrors showFilter: slides the panel out, with MaskHideListener receiving the callbacks.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.filter_right_out);
        a.setAnimationListener(new MaskHideListener(this));
        filterView.startAnimation(a);
    }

    class TagListAdapter extends BaseAdapter {
        final PatientIntroActivity activity = PatientIntroActivity.this;

        private List<PatientTagItem> tagItems;
        private RelativeLayout tagLayout;
        private TextView tagNameView;
        private TextView tagCountView;

        public TagListAdapter(List<PatientTagItem> tagItems) {
            // Keeps the caller's list itself rather than a copy.
            this.tagItems = tagItems;
        }

        @Override
        public int getCount() {
            return tagItems.size();
        }

        @Override
        public Object getItem(int position) {
            return tagItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.patient_tag_list_item, null);
            }

            tagLayout = (RelativeLayout) convertView.findViewById(R.id.bg);
            tagNameView = (TextView) convertView.findViewById(R.id.textView_tag);
            tagCountView = (TextView) convertView.findViewById(R.id.textView_number);

            PatientTagItem item = tagItems.get(position);
            tagNameView.setText(item.tagname);
            // A tag with num 5 shows "(5)".
            tagCountView.setText("(" + item.num + ")");

            // Each bind attaches a new TagClickListener2 carrying that row's tag item.
            convertView.setOnClickListener(new TagClickListener2(this, item));

            return convertView;
        }
    }

}
