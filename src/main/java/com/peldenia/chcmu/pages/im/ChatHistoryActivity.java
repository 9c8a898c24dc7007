/*
 * Shows the stored chat for one service in a pull-to-refresh list with voice playback. Parameters
 * come from extras set by the caller or, when started through newIntent, from a service detail
 * request whose result applyServiceDetail copies into the same fields and the title. History is
 * read through queryHistory on worker threads, first at creation and again on each pull-down,
 * while handler runs its callback on the main thread. The shared voice player follows this
 * screen's lifecycle: headset receiver on resume and pause, stopped playback on stop, and a
 * completion listener set on create and removed on destroy.
 */
package com.peldenia.chcmu.pages.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torbevio.im.IMMessageManager;
import com.torbevio.im.entity.MessageEntity;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.ServiceDetail;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatHistoryActivity extends TitleBarActivity implements PullToRefreshBase.OnRefreshListener<ListView> {
    private static final int MSG_LIMIT_COUNT = 20;
    private static final String SERVICE_ID = "SERVICE_ID";
    public static final String ARG_PATIENT_ID = "arg_patient_id";
    public static final String ARG_SERVICE_ID = "arg_service_id";
    public static final String ARG_PATIENT_NAME = "arg_patient_name";
    public static final String ARG_PATIENT_PHOTO = "arg_patient_photo";
    private static final int PAGE_SIZE = 9;
    private static final int HISTORY_PAGE_SIZE = 16;
    public static final String KEY_CONSULTATION_ENTRUST = "CONSULTATIONENTRUST";
    private static final String KEY_NEED_LOAD_SERVICE_DETAIL = "NEED_LOAD_SERVICE_DETAIL";

    PullToRefreshListView refreshListView;
    private Button appraiseButton;
    private String catalogcode;

    ///传递的参数
    String patientId = "";
    private String patientPhoto = "";
    String patientName = "";
    // 服务ID
    String serviceId = "";
    String inFlag = "";
    private String orderId = "";

    // 适配器
    MessageAdapter messageAdapter = null;
    private VoiceRecordManager audioPlayer = null;

    // 第几页
    int mPage = 1;
    List<MessageEntity> messages = new ArrayList<>();
    /**
     * Built while the activity is constructed on the main thread, so it binds to the main looper
     * and its callback runs there whichever thread sends to it.
     */
    public Handler handler = new Handler(new ChatHistoryMessageHandler(this));

    public static Intent newIntent(Context context, String serviceId) {
        Intent i = new Intent(context, ChatHistoryActivity.class);
        i.putExtra(ARG_SERVICE_ID, serviceId);
        // This intent carries only the service id, so the flag makes initView fetch the patient
        // and order fields from the server.
        i.putExtra(KEY_NEED_LOAD_SERVICE_DETAIL, true);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player is a process-wide singleton, so this listener replaces any other screen's
        // listener and onDestroy must remove it.
        VoiceRecordManager.getInstance().setAudioCompleteListener(new ChatHistoryTextCallback(this));
        loadHistoryAsync();
    }

    private void loadHistoryAsync() {
        showLoadingView();
        // The loading view is shown first to cover the wait while the first page is read off the
        // main thread.
        new Thread(new ChatHistoryFirstPageLoader(this)).start();
    }
    /**
     * Index and count are passed as strings, and the query is limited to this service and the
     * logged-in user's id.
     */
    final List<MessageEntity> queryHistory(int index, int count) {
        String myID = UserManager.getInstance().getUserId();
        return IMMessageManager.getInstance().queryChatHistory(serviceId, myID, String.valueOf(index), String.valueOf(count));
    }

    @Override
    protected void onPause() {
        if (audioPlayer != null) {
            // Paired with the registration in onResume, so the receiver is held only while this
            // screen is in the foreground.
            audioPlayer.unregisterHeadsetReceiver(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        // audioPlayer is assigned in initView, so this relies on initView having run.
        if (audioPlayer.isPlaying()) {
            audioPlayer.stopPlay();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        VoiceRecordManager.getInstance().removeOnAudioCompleteListener();
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Each pull-down starts a new worker thread to load another page.
        new Thread(new ChatHistoryNextPageLoader(this)).start();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    protected void initView() {
        super.initView();
        updateTitle();
        setMyTextViewRight("病历");

        audioPlayer = VoiceRecordManager.getInstance();
        refreshListView = (PullToRefreshListView)findViewById(R.id.message_list);
        refreshListView.getHeaderLoadingLayout().setLoadingResource(R.drawable.ic_launcher);

        refreshListView.getRefreshableView().setCacheColorHint(Color.WHITE);
        refreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        refreshListView.getRefreshableView().setDivider(null);

        // The adapter starts empty. The default portraits are set for the patient side and the
        // doctor side.
        messageAdapter = new MessageAdapter((List<MessageEntity>)new LinkedList(), this, audioPlayer);
        messageAdapter.setOtherPortraitUrl(patientPhoto);
        messageAdapter.setDefaultOtherPortrait(R.drawable.default_patient_portrait);
        messageAdapter.setDefaultMinePortrait(R.drawable.default_doctor_portrait);
        refreshListView.getRefreshableView().setAdapter(messageAdapter);

        refreshListView.setOnRefreshListener(this);
        refreshListView.setPullRefreshEnabled(true);

        appraiseButton = (Button)findViewById(R.id.button_appraise);
        appraiseButton.setOnClickListener(new ChatConsultConfirmClickListener(this));
        // The adapter must already exist when this request is sent, because applyServiceDetail
        // writes the patient photo into it.
        if (getIntent().getBooleanExtra(KEY_NEED_LOAD_SERVICE_DETAIL, false)) {
            loadServiceDetail(serviceId);
        }
    }

    private void updateTitle() {
        String title = this.patientName;
        // Maps the catalog code to a title suffix: for example, name A with code phone gives
        // A[电话]. Specialty and teamservice share the same suffix, and an unknown or null code
        // leaves the bare name.
        if("specialty".equals(catalogcode)){title+="[图文]";}
        else if("phone".equals(catalogcode)){title+="[电话]";}

        else if("video".equals(catalogcode)){title+="[视频]";}
        else if("guidance".equals(catalogcode)){title+="[快答]";}
        else if("teamservice".equals(catalogcode)){
            title += "[图文]";
        } else if("followupnopackage".equals(catalogcode)){
            title+="[回访]";
        }
        setMyActionBarTitle(title);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        if (audioPlayer != null) {
            audioPlayer.registerHeadsetReceiver(this);
        }
        super.onResume();
    }

    @Override
    protected void initParam() {
        super.initParam();
        Bundle ext = getIntent().getExtras();
        if (ext != null) {
            // Any key missing from the extras becomes null. newIntent sets only the service id and
            // leaves the other fields for applyServiceDetail.
            serviceId = ext.getString(ARG_SERVICE_ID);
            patientId = ext.getString(ARG_PATIENT_ID);
            patientName = ext.getString(ARG_PATIENT_NAME);
            patientPhoto = ext.getString(ARG_PATIENT_PHOTO);
            inFlag = ext.getString("isIn");
            orderId = ext.getString("arg_order_id");
            catalogcode = ext.getString(KEY_CONSULTATION_ENTRUST);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        // Uses patientId as it stands, so on a newIntent start it is null until the service detail
        // has arrived.
        startActivity(PatientCaseActivity.intentForPatientId(getApplicationContext(), patientId));
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.chat_history_activity, null);
    }

    final void scrollToBottomListItem() {
        ListView listView = refreshListView.getRefreshableView();
        if(listView != null) {
            listView.setSelection(messageAdapter.getCount()+1);
        }
    }

    /**
     * 通过咨询信息获取服务详情
     *
     * @param serviceId
     */
    private void loadServiceDetail(String serviceId) {
        // The service id is sent under servicedetailid for the dservicedetail method.
        Map<String, String> param = new HashMap<>();
        param.put("servicedetailid", serviceId);
        Type type = new ServiceDetailTypeToken(this).getType();
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/service",
                "dservicedetail", param, type,
                new ServiceDetailResponseHandler(this));
    }

    /**
     * 使用服务详情
     *
     * @param serviceDetail
     */
    void applyServiceDetail(ServiceDetail serviceDetail) {
        // Overwrites every patient and order field taken from the extras, then refreshes the title
        // and the portrait used by message rows.
        patientId = serviceDetail.getPatientid();
        patientName = serviceDetail.getPatientname();
        patientPhoto = serviceDetail.getPatientphoto();
        orderId = serviceDetail.getOrderid();
        catalogcode = serviceDetail.getCatalogcode();
        updateTitle();
        messageAdapter.setOtherPortraitUrl(patientPhoto);
        messageAdapter.notifyDataSetChanged();
    }




}
