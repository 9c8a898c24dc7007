/*
 * Pages through consultation history records for one rid, which is read from the launching intent.
 * Each request goes through httpPost to the mrecords endpoint with the method name, the rid, a
 * page size of 10 and the current type index. The first page sends the placeholder time -1.
 * Pull-to-refresh sends the time of the first item held, and load-more sends the time of the last
 * item. The mode constant is passed to ConsultHistoryLoadHandler, and the adapter reads the shared
 * data list directly. The screen is registered with ModuleManager while in the foreground and
 * unregistered in onPause.
 */
package com.peldenia.chcmu.pages.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.widgets.image.AsyncCircleImageView;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import dt.peldenia.com.basemodule.request.RequestQueueManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 会话历史消息
 */
public class PatientConsultHistoryActivity extends TitleBarActivity {
    public static final String ARG_RID = "rid";
    private final String METHOD = "dconsultationlist";
    private final String URL = "app/v1/mrecords";
    private final String PAGE_SIZE = "10";

    /**
     * These values travel with each request to the load handler so that the response can be
     * matched to the first-page, refresh or load-more call that produced it.
     */
    private final int MODE_FIRST = 1;
    private final int MODE_REFRESH = 2;
    private final int MODE_LOAD = 3;

    private RadioGroup radioGroup;
    PullToRefreshListView pullRefreshListView;
    ListView listView;
    ConsultHistoryAdapter adapter;
    /**
     * This is sent as the "type" parameter on every request and starts at 1.
     */
    int index = 1;
    private String rid;
    /**
     * This list is shared by the adapter and the paging methods. Refresh uses its first element's
     * time and load-more uses its last, so its order decides which records are asked for next.
     */
    ArrayList<ConsultHistoryItem> data = new ArrayList<ConsultHistoryItem>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().register(this);
        // rid must be read before loadFirstPage, because every request puts it into the
        // parameters.
        initParams();
        loadFirstPage();
    }

    @Override protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_patient_consult_history, null);
    }

    @Override protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().unregister(this);
    }

    @Override protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().register(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    private void initParams() {
        Intent intent = getIntent();
        rid = intent.getStringExtra(ARG_RID);
    }

    @Override public void initView() {
        super.initView();

        setMyActionBarTitle("咨询历史");
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        pullRefreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        listView = pullRefreshListView.getRefreshableView();
        adapter = new ConsultHistoryAdapter();
        listView.setAdapter(adapter);
        radioGroup.setOnCheckedChangeListener(new ConsultTypeCheckedListener(this));
        pullRefreshListView.setClickable(true);
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setHasMoreData(true);
        pullRefreshListView.setOnRefreshListener(new ConsultRefreshListener(this));
        listView.setOnItemClickListener(new ConsultItemClickListener(this));
    }

    final void loadFirstPage() {
        // Requests still queued under this screen's TAG are cancelled before the list starts over
        // from the first page.
        RequestQueueManager.cancelAll(TAG);
        HashMap<String, String> params = new HashMap<String, String>();
        // Unlike refresh and load-more, the first page has no item to anchor on, so it sends the
        // fixed time "-1" together with target "first".
        params.put("time", "-1");
        params.put("target", "first");
        params.put("num", "10");
        params.put("rid", rid);
        params.put("type",index+"");
        requestHistory(params, MODE_FIRST);
    }

    private void requestHistory(HashMap<String, String> params, int mode) {
        // The type token supplies the generic list type that httpPost needs to parse the response.
        Type type = new ConsultHistoryTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + URL, METHOD, params, type,
            new ConsultHistoryLoadHandler(this,mode));
    }

    private void refreshPage() {
        int size = getData().size();
        // With an empty list there is no time to anchor on, so a refresh falls back to a fresh
        // first-page request.
        if (size == 0) {
            loadFirstPage();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            // With 10 items held, refresh sends the time of item 0. Load-more, shown below, sends
            // the time of item 9.
            params.put("time", getData().get(0).getTime());
            params.put("target", "refresh");
            params.put("num", "10");
            params.put("rid", rid);
            params.put("type",index+"");
            requestHistory(params, MODE_REFRESH);
        }
    }

    private void loadNextPage() {
        int size = getData().size();
        // As with refresh, an empty list has no last item, so loading more turns into a first-page
        // request.
        if (size == 0) {
            loadFirstPage();
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("time", getData().get(getData().size() - 1).getTime());
            params.put("target", "load");
            params.put("num", "10");
            params.put("rid", rid);
            params.put("type",index+"");
            requestHistory(params, MODE_LOAD);
        }
    }

    /**
     * These are the entry points for pull gestures, and each one simply starts the matching page
     * request.
     */
    final void onPullRefresh() {
        refreshPage();
    }

    final void onPullLoadMore() {
        loadNextPage();
    }

    public ArrayList<ConsultHistoryItem> getData() {
        return data;
    }

    /**
     * Holds one parsed history record. Every getter turns null or empty into "", so binding code
     * can call methods such as equals on a value without checking it for null.
     */
    public class ConsultHistoryItem {
        private String patientage;
        private String brief;
        private String catalogcode;
        private String date;
        private String iscreatebyself;
        private String orderid;
        private String patientid;
        private String patientname;
        private String patientphoto;
        private String patientsex;
        private String agentid;
        private String rid;
        private String score;
        private String time;

        public String getCatalogcode() {
            return TextUtils.isEmpty(catalogcode)?"":catalogcode;
        }

        public void setCatalogcode(String catalogcode) {
            this.catalogcode = catalogcode;
        }

        public String getOrderid() {
            return TextUtils.isEmpty(orderid)?"":orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getPatientname() {
            return TextUtils.isEmpty(patientname)?"":patientname;
        }

        public void setPatientname(String patientname) {
            this.patientname = patientname;
        }

        public String getRid() {
            return TextUtils.isEmpty(rid)?"":rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getAgentid() {
            return TextUtils.isEmpty(agentid)?"":agentid;
        }

        public void setAgentid(String agentid) {
            this.agentid = agentid;
        }

        public String getPatientid() {
            return TextUtils.isEmpty(patientid)?"":patientid;
        }

        public void setPatientid(String patientid) {
            this.patientid = patientid;
        }

        public String getPatientsex() {
            return TextUtils.isEmpty(patientsex)?"":patientsex;
        }

        public void setPatientsex(String patientsex) {
            this.patientsex = patientsex;
        }

        public String getPatientage() {
            return TextUtils.isEmpty(patientage)?"":patientage;
        }

        public void setPatientage(String patientage) {
            this.patientage = patientage;
        }

        public String getPatientphoto() {
            return TextUtils.isEmpty(patientphoto)?"":patientphoto;
        }

        public void setPatientphoto(String patientphoto) {
            this.patientphoto = patientphoto;
        }

        public String getBrief() {
            return TextUtils.isEmpty(brief)?"":brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getScore() {
            return TextUtils.isEmpty(score)?"":score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIscreatebyself() {
            return TextUtils.isEmpty(iscreatebyself)?"":iscreatebyself;
        }

        public void setIscreatebyself(String iscreatebyself) {
            this.iscreatebyself = iscreatebyself;
        }

        public String getDate() {
            return TextUtils.isEmpty(date)?"":date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return TextUtils.isEmpty(time)?"":time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }

    public class ConsultHistoryAdapter extends BaseAdapter {

        /**
         * These fields hold the views of the row currently being bound. getView must set them
         * before bindItem runs, because bindItem reads them and not the row passed to getView.
         */
        private AsyncCircleImageView avatarView;
        private TextView nicknameView;
        private TextView genderView;
        private TextView timeView;
        @Override public int getCount() {
            // A null list is reported as zero rows instead of failing.
            return data==null?0:data.size();
        }

        @Override public Object getItem(int position) {
            return data.get(position);
        }

        @Override public long getItemId(int id) {
            return id;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A layout is inflated only when there is no recycled view, but its child views are
            // looked up again on every call.
            if(view == null) {
                view = getLayoutInflater().inflate(R.layout.consult_history_list_item, null);
            }

            avatarView = (AsyncCircleImageView) view.findViewById(R.id.image_avatar);
            nicknameView = (TextView) view.findViewById(R.id.text_nickname);
            genderView = (TextView) view.findViewById(R.id.text_gender);
            timeView = (TextView) view.findViewById(R.id.text_time);

            ConsultHistoryItem historyItem = data.get(position);
            bindItem(historyItem);

            return view;
        }


        private void bindItem(ConsultHistoryItem item) {
            avatarView.setImageUrl(item.getPatientphoto());
            nicknameView.setText(item.getPatientname());
            // The age is shown with a fixed suffix appended. An empty age therefore shows only the
            // suffix.
            genderView.setText(item.getPatientage()+"\u5c81");
            // The sex value is never null here. Any value other than this exact literal, including
            // "", gets the second badge style and text colour.
            if (item.getPatientsex().equals("男")){
                genderView.setBackgroundResource(R.drawable.boy_box_image);
                genderView.setTextColor(getResources().getColor(R.color.blue_01));
            }else {
                genderView.setBackgroundResource(R.drawable.gril_box_image);
                genderView.setTextColor(getResources().getColor(R.color.red_s));
            }
            timeView.setText(item.getDate());
        }
    }
}
