/*
 * Runs one chat session between the signed-in doctor and a patient. It reads the session from the
 * launch bundle, a deep-link URI or a service-detail request, builds the message list and input
 * bar, and loads stored history into MessageAdapter one page at a time. Outgoing text, images,
 * video, voice clips and cards are built by MessageFactory, added to the list at once and handed
 * to IMMessageManager; its send results and incoming-message callbacks are forwarded to uiHandler.
 * The session fields (sessionId, serviceId, serviceType, serviceStatus, returnVisitFlag) decide
 * which menu items, panels, call button and system notice are shown, and back() or
 * setOperateResult report them to the caller. Listeners registered in onCreate and onResume are
 * released in onPause, onStop and onDestroy, and onStop cancels any voice recording still in
 * progress.
 */
package com.peldenia.chcmu.pages.im;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMNotificationManager;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMCardEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.entity.SystemMessage;
import com.torbevio.im.service.IMService;
import com.torbevio.im.service.IMServiceHelper;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.withdraw.IMWithDrawResponseObserver;
import com.torbevio.im.withdraw.WithDrawListener;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.api.ConsultApi;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.api.ServiceWordStore;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.ConsultResultEntity;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.ServiceDetail;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;
import com.peldenia.chcmu.pages.MainActivity;
import com.peldenia.chcmu.pages.doctor.IntroduceActivity;
import com.peldenia.chcmu.pages.followup.FollowUpTemplateActivity;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.pages.patient.PatientCaseActivity;
import com.peldenia.chcmu.pages.patient.ReservationAddActivity;
import com.peldenia.chcmu.pages.visit.FollowUpWebActivity;
import com.peldenia.chcmu.pages.visit.VisitPlanActivity;
import com.peldenia.chcmu.utils.LogUtils2;
import com.peldenia.chcmu.view.emogrid.EmojiParser;
import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.widgets.ToolPopupItem;
import com.peldenia.chcmu.widgets.TopAutoRefreshListView;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.VideoUtils;

import lib.permissions.helper.PermissionHelper;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.crosswall.photo.pick.PickConfig;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own listener for clicks, record-button touches, the proximity sensor,
 * permission results, IM notifications, send results and top-of-list refresh, so each of those
 * callbacks below runs on this instance and shares its fields.
 */
public class ChatActivity extends TitleBarActivity implements
        SensorEventListener, View.OnClickListener, View.OnTouchListener,
        PermissionHelper.PermissionCallback, IMMessageManager.NotifyObserver, IMMessageManager.MessageCallback,
        TopAutoRefreshListView.RefreshListener {
    /**
     * Used only by onCallReady, where 60 * 5 * 100 gives the 30000 ms call countdown.
     */
    private static final int LIMIT_SIXTY = 60;
    private static final int FLAG_ONE = 1;
    static final String TAG = ChatActivity.class.getSimpleName();// 类的标示
    /**
     * Request codes for the camera, video and image-picker screens; onActivityResult switches on
     * them to decide what to send.
     */
    private static final int REQ_CODE_TAKE_VIDEO = 48;// 视频拍摄
    private static final int REQ_CODE_TAKE_PHOTO_FROM_CAMERA = 49; // 拍照
    private static final int REQ_CODE_PICK_IMAGE = 10607; // 选择本地图库图片
    /**
     * Values of the IS_FROM extra or query parameter. FROM_CHAT reads the session from the bundle;
     * any other value loads the session by service id through loadServiceDetail.
     */
    public static final int FROM_NOTICE = 0x100a;
    public static final int FROM_CHAT = 0x100b;

    /**
     * Static, so it is shared by every instance; it is true between onStart and onStop and is read
     * through isOnScreen.
     */
    static boolean pageVisible;
    public static final String ARG_ORDER_ID = "arg_order_id";//订单id
    public static final String ARG_SESSION_ID = "arg_session_id";// 会话的id
    public static final String ARG_TO_ID = "arg_to_id";//聊天对方的id
    public static final String ARG_SERVICE_ID = "arg_service_id";//服务
    public static final String ARG_PATIENT_ID = "arg_patient_id";//病人
    public static final String ARG_PATIENT_NAME = "arg_patient_name";//病人名称
    public static final String ARG_PATIENT_SEX = "arg_patient_sex";//病人性别
    public static final String ARG_PATIENT_AGE = "arg_patient_age";//病人年龄
    public static final String ARG_PATIENT_PHOTO = "arg_patient_photo";//病人照片
    public static final String ARG_SERVICE_STATUS = "arg_service_status";//服务状态
    public static final String ARG_SERVICE_TYPE = "arg_service_type";//服务类型
    public static final String ARG_RETURN_VISIT_FLAG = "arg_return_visit_flag";//是否是回访
    public static final String ARG_IS_CHAT = "arg_is_chat";//是否可以聊天
    public static final String ARG_PHONE_START_TIME = "arg_phone_start_time";//电话的时间
    public static final String ARG_AGENTID = "agentid";
    public static final String ARG_ENTITY = "entity";
    public static final String ARG_RID = "rid";
    /**
     * Both keys serve as intent extra names and as deep-link query parameter names in onCreate.
     */
    public static final String SERVICE_ID = "SERVICE_ID";
    public static final String IS_FROM = "IS_FROM";
    /**
     * The what codes that this activity posts to uiHandler; ChatMessageHandler receives them.
     */
    private static final int MSG_HISTORY_LOADED = 0x05;
    private static final int MSG_HISTORY_PREPENDED = 16;
    private static final int MSG_POLL_REFRESH = 17;
    private static final int MSG_RECEIVE_MESSAGE = 18;
    private static final int MSG_NOTIFY_CHANGED = 19;
    private static final int FLAG_ONE_ALT = 1;
    /**
     * Page size for each queryHistory call, on first load and on every top refresh.
     */
    private static final int MSG_LIMIT_COUNT = 20;
    /**
     * sendText sends only when the raw text is at most 1000 characters; the text watcher switches
     * the send button to its disabled look once the trimmed length reaches 1000.
     */
    private static final int MAX_TEXT_LENGTH = 1000;
    /**
     * Permission request codes passed to PermissionHelper; onPermissionsGranted matches
     * RC_CAMERA_PERM and RC_VIDEO_PERM to resume the action that asked for the permission.
     */
    private static final int RC_CAMERA_PERM = 31;
    private static final int RC_VIDEO_PERM = 32;
    private static final int RC_RECORD_AUDIO_PERM = 33;
    private static final int RC_SET_PERM = 37;
    /**
     * Request codes for startActivityForResult; onActivityResult handles RC_REPLY_TEMP,
     * RC_RESERVATION_ADDED, RC_FOLLOWUP_ADDED and RC_REFERRAL.
     */
    private static final int RC_REPLY_TEMP = 33;
    private static final int RC_INTRODUCE = 34;
    private static final int RC_RESERVATION_ADDED = 35;
    private static final int RC_FOLLOWUP_ADDED = 36;
    private static final int RC_REFERRAL = 37;
    private static final int RC_PARENT_REFRESH = 51;
    private static final int RC_CLOSE_CHAT = 52;
    /**
     * When quickAnswerType holds this value, back() opens MainActivity instead of returning the
     * session to the caller; handleServiceDetail sets it on the notice path.
     */
    private static final int ANSWER_TO_MAIN = 0x2001;

    TextView voiceDialogText;

    /**
     * Created in initViews and registered right after it; onDestroy unregisters it, and both steps
     * skip a null adapter.
     */
    private DataSetObserver adapterObserver;

    /**
     * Sent by loadAgentInfo as the id for the call-back request; it starts empty.
     */
    String agentid = "";

    /**
     * Passed unchanged as the has_service extra to both follow-up screens.
     */
    String hasService;

    private ImageView voiceDialogImage;

    private static final String STATE_CAMERA_PHOTO_PATH = "state_camera_photo_path";
    /**
     * Path of the photo the camera app is writing. It is kept in the saved state so that the
     * REQ_CODE_TAKE_PHOTO_FROM_CAMERA result can still send it if the activity is re-created
     * meanwhile.
     */
    private String cameraPhotoPath;

    InputMethodManager inputMethodManager;
    private View netStateLayout;//网络状态布局

    public static boolean isOnScreen() {
        return pageVisible;
    }

    /**
     * Built in onCreate with ChatMessageHandler, so it is bound to the main looper. IM callbacks,
     * history loads and recording timers all post to it, which is why it must exist before the IM
     * registrations in onCreate.
     */
    public Handler uiHandler = null;
    /**
     * Starts at -1; back() compares it with RESULT_FROM_REFRESH_CONSULT to decide which result to
     * set.
     */
    private int resultCode = -1;

    /**
     * Builds the launch bundle from an upcoming-doctor entry. The keys match the ones onCreate
     * reads on the FROM_CHAT path.
     */
    public static Bundle buildBundleFromDoctorEntity(DoctorUpcomingEntiry entity) {
        Bundle b = new Bundle();
        // The session id joins the agent id and the service detail id with "&"; for example, agent
        // 12 and service 34 give "12&34", the same format that buildSessionId produces.
        String sessionId = entity.getAgentid() + "&" + entity.getServicedetailid();
        b.putString(ARG_ORDER_ID,entity.getOrderid());
        b.putString(ARG_SESSION_ID, sessionId);
        b.putString(ARG_TO_ID, entity.getAgentid());
        b.putString(ARG_PATIENT_ID, entity.getPatientid());
        b.putString(ARG_SERVICE_ID, entity.getServicedetailid());
        b.putString(ARG_PATIENT_NAME, entity.getPatientname());
        b.putString(ARG_PATIENT_SEX, entity.getPatientsex());
        b.putString(ARG_PATIENT_AGE, entity.getPatientage());
        b.putString(ARG_PATIENT_PHOTO, entity.getPatientphoto());
        b.putString(ARG_SERVICE_STATUS, entity.getStatus());
        // This builder takes the service type from getCode, while the patient-item builder takes
        // it from getCatalogcode.
        b.putString(ARG_SERVICE_TYPE, entity.getCode());
        b.putString(ARG_RETURN_VISIT_FLAG, entity.getIscreatebyself());
        b.putString(ARG_IS_CHAT, entity.getIschat());
        return b;
    }

    /**
     * Builds the same bundle from a patient message item. It adds the phone start time, and it
     * derives the return-visit flag from the catalog code instead of reading it from the entity.
     */
    public static Bundle buildBundleFromPatientItem(PatientMessageItemEntity entity) {
        Bundle b = new Bundle();
        String sessionId = entity.getAgentid() + "&" + entity.getServicedetailid();
        b.putString(ARG_ORDER_ID,entity.getOrderid());
        b.putString(ARG_SESSION_ID, sessionId);
        b.putString(ARG_TO_ID, entity.getAgentid());
        b.putString(ARG_PATIENT_ID, entity.getPatientid());
        b.putString(ARG_SERVICE_ID, entity.getServicedetailid());
        b.putString(ARG_PATIENT_NAME, entity.getPatientname());
        b.putString(ARG_PATIENT_SEX, entity.getPatientsex());
        b.putString(ARG_PATIENT_AGE, entity.getPatientage());
        b.putString(ARG_PATIENT_PHOTO, entity.getPatientphoto());
        b.putString(ARG_SERVICE_STATUS, entity.getStatus());
        b.putString(ARG_SERVICE_TYPE, entity.getCatalogcode());
        b.putString(ARG_IS_CHAT, entity.getIschat());
        b.putString(ARG_PHONE_START_TIME,entity.getStarttime());
        // Only the catalog code "followupnopackage" marks a return visit ("1"); every other code,
        // null included, gives "0".
        if ("followupnopackage".equals(entity.getCatalogcode())) {
            b.putString(ARG_RETURN_VISIT_FLAG, "1");
        } else {
            b.putString(ARG_RETURN_VISIT_FLAG, "0");
        }
        return b;
    }

    /**
     * 会话id
     */
    String sessionId = "";
    /**
     * 病人名称
     */
    private String patientName = "";
    /**
     * 病人id
     */
    private String patientId = "";
    /**
     * 病人性别
     */
    private String patientSex = "";
    /**
     * 病人年龄
     */
    private String patientAge = "";
    /**
     * 消息接受者及to的id
     */
    private String toId = "";
    /**
     * 服务详情id
     */
    private String serviceId = "";
    /**
     * 聊天头像图片地址
     */
    private String patientPhoto = "";
    /**
     * 会话状态：1为进行中；2为已结束
     */
    String serviceStatus = "";
    /**
     * 当前会话服务类型：sogou\phone\specialty\guidance
     */
    String serviceType = "";
    /**
     * 订单id orderid
     */
    String orderId = "";
    /**
     * 回访标识位，1表示回访
     */
    String returnVisitFlag = "";
    /**
     * 电话服务开始时间
     */
    private String phoneStartTime = "";

    /**
     * 随访方式：0为随访模板，1为随访计划
     */
    String visitMode = "";
    /**
     * Both are read by the attending-nurse button when visitMode is "1": a non-empty followUpId is
     * forwarded, and a non-empty followUpUrl opens the web follow-up page instead of the plan
     * screen.
     */
    String followUpId;
    String followUpUrl = "";

    /**
     * Y coordinate of the ACTION_DOWN on the record button; ACTION_MOVE measures the slide-up
     * distance from it.
     */
    private float touchStartY;//初始触摸屏幕的Y

    /**
     * Interrupted in onStop when a recording is still running and this field is not null.
     */
    private Thread recordThread;

    /**
     * 音频管理器
     */
    private AudioManager mAudioManager;
    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    /**
     * 近距离传感器
     */
    private Sensor proximitySensor;

    /**
     * 感应器距离
     */
    private float sensorValue;

    /**
     * Read from the "doctorQuikAnswer" extra (Bundle.getInt gives 0 when it is absent) or set to
     * ANSWER_TO_MAIN by handleServiceDetail; back() branches on it.
     */
    private int quickAnswerType = -1;

    /**
     * Makes sure the too-long toast appears once per overflow; it is cleared when the text drops
     * back under the limit.
     */
    private boolean textSizeLock = false;

    /**
     * Decides whether the session comes from the bundle (FROM_CHAT) or from a service-detail
     * request; onStart and onResume skip the session-dependent steps unless it is FROM_CHAT.
     */
    private int fromSource = FROM_CHAT;//来源

    @Override
    protected View setMyContentView(){
        // The layout is inflated with no parent, so the base activity decides how it is attached.
        return LayoutInflater.from(this).inflate(R.layout.chat_activity,null);
    }

    @Override
    protected void actionWhenConnectChanged(boolean isConnect) {
        super.actionWhenConnectChanged(isConnect);
        // The offline banner is shown while the connection is down and hidden once it returns;
        // netStateLayout is assigned in initViews.
        netStateLayout.setVisibility(isConnect?View.GONE:View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path before anything else so that a photo result delivered after
        // re-creation can still be sent.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString(STATE_CAMERA_PHOTO_PATH);
        }
        Bundle data = getIntent().getExtras();
        // The IS_FROM extra defaults to FROM_CHAT, so an ordinary launch with only the ARG_ keys
        // takes the bundle path.
        fromSource = getIntent().getIntExtra(IS_FROM, FROM_CHAT);
        String entityService = null;
        // A VIEW intent overrides the extra with the URI's query parameters. Integer.parseInt
        // needs IS_FROM to be a decimal integer string such as the value of FROM_NOTICE.
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri u = getIntent().getData();
            if (u != null) {
                fromSource = Integer.parseInt(u.getQueryParameter(IS_FROM));
                entityService = u.getQueryParameter(SERVICE_ID);
            }
        }
        if (fromSource == FROM_CHAT) {
            if (data == null) {
                // With no extras, the saved state is used as the bundle, so the same ARG_ keys are
                // looked up there.
                data = savedInstanceState;
            }
            if (data != null) {
                sessionId = data.getString(ChatActivity.ARG_SESSION_ID);
                toId = data.getString(ChatActivity.ARG_TO_ID);
                serviceId = data.getString(ChatActivity.ARG_SERVICE_ID);
                patientId = data.getString(ChatActivity.ARG_PATIENT_ID);
                patientName = data.getString(ChatActivity.ARG_PATIENT_NAME);
                patientSex = data.getString(ChatActivity.ARG_PATIENT_SEX);
                patientAge = data.getString(ChatActivity.ARG_PATIENT_AGE);
                patientPhoto = data.getString(ChatActivity.ARG_PATIENT_PHOTO);
                serviceStatus = data.getString(ChatActivity.ARG_SERVICE_STATUS);
                serviceType = data.getString(ChatActivity.ARG_SERVICE_TYPE);
                orderId = data.getString(ChatActivity.ARG_ORDER_ID);
                returnVisitFlag = data.getString(ChatActivity.ARG_RETURN_VISIT_FLAG);
                phoneStartTime = data.getString(ChatActivity.ARG_PHONE_START_TIME);
                // Missing keys give null strings but 0 for this int, which matches none of the
                // values back() checks for.
                quickAnswerType = data.getInt("doctorQuikAnswer");
                fromSource = FROM_CHAT;
            }
        }

        // Opening any chat clears every IM notification, not only those of this session.
        IMNotificationManager.getInstances(this).cancelAll();
        mInflater = LayoutInflater.from(this);
        dbManager = IMDBManager.getInstance();
        voiceManager = VoiceRecordManager.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The handler, IMMessageManager registration and audio listener are set up before
        // initViews and the first load, so callbacks that arrive during loading always find
        // uiHandler in place.
        uiHandler = new Handler(new ChatMessageHandler(this));
        IMMessageManager.getInstance().registerNotify(this);
        IMMessageManager.getInstance().setOnMessageHandlerCallback(this);
        // The listener receives this activity; onDestroy removes it again from the shared
        // VoiceRecordManager.
        VoiceRecordManager.getInstance().setAudioCompleteListener(
                new ChatTextInsertCallback(this));
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The proximity sensor is registered in onResume and unregistered in onPause; its readings
        // feed VoiceRecordManager.changeToMode.
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // initViews creates the adapter and adapterObserver, so the observer can only be
        // registered after it; setupAndLoad then depends on the views and popup items created
        // there.
        initViews();
        registerAdapterObserver();
        // On the notice path the fields stay at their defaults, and the screen is filled only when
        // the service-detail response reaches handleServiceDetail.
        if (fromSource == FROM_CHAT) {
            setupAndLoad();
        } else {
            // When the intent is not a VIEW link, the service id comes from the SERVICE_ID extra;
            // otherwise the value read from the URI above is kept.
            if (getIntent().getAction() == null || !getIntent().getAction().equals(Intent.ACTION_VIEW)) {
                entityService = getIntent().getStringExtra(SERVICE_ID);
            }
            LogDebug.d("FROM_NOTICE ID:" + entityService);
            fromSource = FROM_NOTICE;
            loadServiceDetail(entityService);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent finishes this instance and starts a fresh one, so each session gets a clean
        // onCreate instead of having its fields overwritten.
        finish();
        startActivity(intent);
    }

    /**
     * initSessionState runs first so that the system notice is already at index 0 when the history
     * that loadMessages posts is added.
     */
    final void setupAndLoad() {
        initSessionState();
        loadMessages();
    }

    private void registerAdapterObserver() {
        if (messageAdapter != null) {
            messageAdapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void unregisterAdapterObserver() {
        if (messageAdapter != null) {
            messageAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    /**
     * Pops the session's unread messages from IMUnreadMessageManager before onStart calls
     * flushUnreadMessages, which pops the same session again, and marks them read on a worker
     * thread.
     */
    private void loadMessages() {
        // 启动聊天界面时，只flush会话未读消息
        if (IMUnreadMessageManager.getInstance().getUnreadMessageCount(
                sessionId) > 0) {
            List<MessageEntity> messageList = IMUnreadMessageManager.getInstance()
                    .pop(sessionId);
            new Thread(new ChatMarkReadTask(this, messageList)).start();
        }

        // queryHistory runs on the calling thread; only the handover to the adapter goes through
        // uiHandler, with the page kept in the messages field.
        messages = null;
        messages = queryHistory();
        uiHandler.sendEmptyMessage(MSG_HISTORY_LOADED);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set before the notification switch so isOnScreen reports true while this page suppresses
        // notifications.
        pageVisible = true;
        //如果当前在聊天页面，关闭通知
        IMChatManager.getInstance().setShowNotifyOnPage(false);
        if (fromSource == FROM_CHAT) {
            // On the notice path sessionId is not loaded yet, so this flush is skipped there.
            flushUnreadMessages();
        }
    }

    /**
     * Adds any unread messages that arrived while the page was away, then shows the finish-consult
     * prompt once if onNotify flagged it, and finally sets the patient portrait on the adapter.
     */
    final void flushUnreadMessages() {
        List<MessageEntity> messageList = IMUnreadMessageManager.getInstance().pop(sessionId);
        if (messageList != null && !messageList.isEmpty()) {
            handleNewMessage(messageList);
        }
        if (finishConsultPending) {
            showPromptDialog("提示", getResources().getString(R.string.patient_finish_consult_msg), "确定", "", new ChatCloseClickListener(this), null, false);
            // Cleared after the prompt so returning to the page does not show it again.
            finishConsultPending = false;
        }
        messageAdapter.setOtherPortraitUrl(patientPhoto);
    }

    /**
     * Set by onNotify for MSG_TYPE_20_21 and consumed by flushUnreadMessages.
     */
    boolean finishConsultPending = false;

    @Override
    protected void onResume() {
        // The headset receiver is registered before super.onResume and released in onPause before
        // super.onPause, keeping the two symmetric.
        if (voiceManager != null) {
            voiceManager.registerHeadsetReceiver(this);
        }
        super.onResume();
        if(fromSource == FROM_CHAT){
            updateTitle();
        }
        sensorManager.registerListener(this,
                proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Reloads the service detail on every resume; loadServiceStatus does nothing while
        // serviceId is empty, as on the notice path before the detail arrives.
        loadServiceStatus();
    }

    /**
     * Starts the patient-info request, then builds the title from the name plus one tag. A return
     * visit always wins over the service type, both "specialty" and "teamservice" get "[图文]", and
     * unknown types get no tag.
     */
    final void updateTitle() {
        loadPatientInfo();
        // The local named patientAge holds the title text; it starts from patientName, and the
        // patientAge field is left unchanged.
        String patientAge = patientName;
        if ("1".equals(returnVisitFlag)) {
            patientAge += "[回访]";
        } else if ("specialty".equals(serviceType)) {
            patientAge += "[图文]";
        } else if ("phone".equals(serviceType)) {
            patientAge += "[电话]";
        } else if ("video".equals(serviceType)) {
            patientAge += "[视频]";
        } else if ("guidance".equals(serviceType)) {
            patientAge += "[快答]";
        }else if("teamservice".equals(serviceType)){
            patientAge += "[图文]";
        }
        setMyActionBarTitle(patientAge);
    }

    @Override
    protected void onPause() {
        if (voiceManager != null) {
            voiceManager.unregisterHeadsetReceiver(this);
        }
        super.onPause();
        sensorManager.unregisterListener(this);
        // Hides the keyboard so it does not stay open over the next screen.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    @Override
    protected void onStop() {
        pageVisible = false;
        //如果当前不在聊天页面，开启通知
        IMChatManager.getInstance().setShowNotifyOnPage(true);
        // A recording still running when the page stops is discarded: the thread is interrupted,
        // the recording cancelled, the amplitude task removed, the dialog closed and all three
        // recording flags reset, so the next press starts from a clean state.
        if (recordStarted) {
            if (recordThread != null) {
                recordThread.interrupt();
            }
            voiceManager.cancelRecord();
            uiHandler.removeCallbacks(recordTimerTask);
            if (mRecordDialog != null && mRecordDialog.isShowing()) {
                mRecordDialog.dismiss();
            }
            recordStarted = false;
            recordArmed = false;
            recordCancelled = false;
        }

        // Stops any voice clip still playing and clears the adapter's playing marker so no row
        // shows as playing when the user comes back.
        if (voiceManager.isPlaying()) {
            voiceManager.stopPlay();

            messageAdapter.resetPlayingState();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate.
        outState.putString(STATE_CAMERA_PHOTO_PATH, cameraPhotoPath);
    }

    @Override
    protected void onDestroy() {

        // Releases the registrations made in onCreate so the singletons no longer call back into a
        // destroyed activity.
        IMMessageManager.getInstance().unRegisterNotify(this);
        IMMessageManager.getInstance().setOnMessageHandlerCallback(null);
        VoiceRecordManager.getInstance().removeOnAudioCompleteListener();
        unregisterAdapterObserver();
        super.onDestroy();
    }

    private void initViews() {
        setMyImageViewRight(R.drawable.ic_common_more);
        callPhoneLayout = findViewById(R.id.call_phone_lay);
        callPhoneImage = (ImageView) findViewById(R.id.call_phone_img);
        callPhoneText = (TextView) findViewById(R.id.call_phone_text);
        // The popup menu items must exist before initSessionState toggles their visibility.
        initPopupMenu();
        messageList = (TopAutoRefreshListView) findViewById(R.id.message_list);
        messageList.setCacheColorHint(Color.WHITE);
        messageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        messageList.setDivider(null);
        // Touches on the list go to ChatInputTouchListener, and pulling at the top triggers
        // onRefresh for older history.
        messageList.setOnTouchListener(new ChatInputTouchListener(this));
        messageList.setOnTopRefreshListener(this);

        // The adapter starts empty and shares the VoiceRecordManager for playback, which is why
        // onCreate gets voiceManager before calling initViews.
        messageAdapter = new MessageAdapter(new LinkedList<MessageEntity>(),
                this, voiceManager);
        adapterObserver = new ChatAdapterObserver(this);
        messageAdapter.setWithdrawListener(iWithDrawListener);
        messageList.setAdapter(messageAdapter);
        messageAdapter.setDefaultOtherPortrait(R.drawable.default_patient_portrait);
        messageAdapter.setDefaultMinePortrait(R.drawable.default_doctor_portrait);
        emoGridView = (EmoGridView) findViewById(R.id.emo_gridview);
        // Emoji grid clicks go to EmoGridItemClickListener2, and the pages are built once here.
        emoGridView.setOnEmoGridViewItemClick(new EmoGridItemClickListener2(ChatActivity.this));
        emoGridView.populatePages();
        bottomPanel = (LinearLayout) findViewById(R.id.panel_container);
        sendButtonText = (TextView) findViewById(R.id.send_message_btn);
        recordVoiceButton = (Button) findViewById(R.id.record_voice_btn);
        voiceButton = (ImageView) findViewById(R.id.voice_btn);
        inputEditText = (EditText) findViewById(R.id.message_text);
        inputEditText.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        inputEditText.setOnTouchListener(new ChatEditTouchListener(this));
        keyboardButton = (ImageView) findViewById(R.id.show_keyboard_btn);
        addPhotoButton = (ImageView) findViewById(R.id.show_add_photo_btn);
        emoButton = (ImageView) findViewById(R.id.show_emo_btn);
        addOthersPanel = findViewById(R.id.add_others_panel);
        View btnTakePhoto = findViewById(R.id.take_photo_btn);
        View btnTakeVideo = findViewById(R.id.take_video_btn);
        View btnSelectPhoto = findViewById(R.id.select_photo_btn);
        View btnShowTemplate = findViewById(R.id.show_template_btn);
        View btnReservedService = findViewById(R.id.reserved_service_btn);
        View btnAttendingNurseService = findViewById(R.id.attending_nurse_service_btn);
        View btnReferralService = findViewById(R.id.referral_btn);
        btnTakePhoto.setOnClickListener(this);
        btnSelectPhoto.setOnClickListener(this);
        btnTakeVideo.setOnClickListener(this);
        btnShowTemplate.setOnClickListener(this);
        btnReservedService.setOnClickListener(this);
        btnAttendingNurseService.setOnClickListener(this);
        btnReferralService.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        recordVoiceButton.setOnTouchListener(this);
        sendButtonText.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        emoButton.setOnClickListener(this);
        // The watcher toggles the send and add buttons as the user types.
        inputEditText.addTextChangedListener(textWatcher);
        netStateLayout = findViewById(R.id.net_state_layout);
    }

    @Override
    public void clickMyLeftView() {
        // The draft is saved before back() so it survives leaving the page.
        saveDraft();
        back();
    }

    /**
     * Stores a non-empty input under "drafts:" plus sessionId and removes the key when the input
     * is empty; restoreDraft reads the same key.
     */
    private void saveDraft() {
        String dataStr = inputEditText.getText().toString();
        if (!TextUtils.isEmpty(dataStr)) {
            PrefUtils.putString(this, "drafts:" + sessionId, dataStr);
        } else {
            PrefUtils.remove(this, "drafts:" + sessionId);
        }
    }

    @Override
    public void clickMyRightView() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        // Offset that shifts the popup left so it lines up with the right-hand icon plus a margin;
        // for example, a 300 px popup, a 48 px icon and a 32 px margin give xOff 284, drawn 284 px
        // left of the icon.
        int xOff = (int) (menuPopup.getWidth() - getImageViewRight().getWidth() +
                getResources().getDimension(R.dimen.activity_vertical_margin));
        menuPopup.showAsDropDown(getImageViewRight(), -xOff, 0);
    }

    /**
     * 初始化会话状态：根据服务类型， 1.中间显示结束信息布局2.底部请求咨询按钮进行显示
     */
    private void initSessionState() {
        // A new SessionEntity is made for each setup; the send methods stamp its time, and back()
        // returns it to the caller.
        sessionEntity = new SessionEntity();
        // The patient-history menu item is hidden only for "sogou" sessions.
        patientHistoryItem.setVisibility("sogou".equals(serviceType) ? View.GONE : View.VISIBLE);
        // Return visits use only status "2" (finished); any other status opens the input bar and
        // the follow-up-complete item.
        if ("1".equals(returnVisitFlag)) {// 回访
            if (serviceStatus.equals("2")) {
                ((TextView) findViewById(R.id.tips_top_finish))
                        .setText("回访结束");
                showFinishedLayout();
            } else {
                bottomPanel.setVisibility(View.VISIBLE);
                followUpCompleteItem.setVisibility(View.VISIBLE);
            }
        } else {// 服务
            // For ordinary services, status "1" shows the input bar, the finish and return items,
            // and a system notice at list index 0 chosen by service type; status "2" shows the
            // finished layout, and any other status changes nothing here.
            if (serviceStatus.equals("1")) {

                bottomPanel.setVisibility(View.VISIBLE);// 设置咨询成功布局显示
                finishOrderItem.setVisibility(View.VISIBLE);
                returnOrderItem.setVisibility(View.VISIBLE);
                if ("specialty".equals(serviceType)) {// 专科咨询
                    SystemMessage message = new SystemMessage();
                    message.setContent(ServiceWordStore.getSpecialty(getApplicationContext()));
                    messageAdapter.addSystemMessage(message, 0);
                } else if ("phone".equals(serviceType) || "video".equals(serviceType)) {// 电话咨询和视频咨询
                    SystemMessage message = new SystemMessage();
                    // The phone and video notice is a format string filled with the phone start
                    // time from the bundle.
                    message.setContent(String.format(ServiceWordStore.getPhone(getApplicationContext()),phoneStartTime));
                    messageAdapter.addSystemMessage(message, 0);
                } else  if ("teamservice".equals(serviceType)){
                    SystemMessage message = new SystemMessage();
                    message.setContent(ServiceWordStore.getTeamService(getApplicationContext()));
                    messageAdapter.addSystemMessage(message, 0);
                } else if ("guidance".equals(serviceType)) {//快 答
                    SystemMessage message = new SystemMessage();
                    message.setContent(ServiceWordStore.getGuidance(getApplicationContext()));
                    messageAdapter.addSystemMessage(message, 0);
                } else if ("freeservice".equals(serviceType)|| "sogou".equals(serviceType)) {
                    SystemMessage message = new SystemMessage();
                    message.setContent(ServiceWordStore.getFreeClinic(getApplicationContext()));
                    messageAdapter.addSystemMessage(message, 0);
                }else  if ("onlineclinic".equals(serviceType)){
                    SystemMessage message = new SystemMessage();
                    message.setContent(ServiceWordStore.getOnlineClinic(getApplicationContext()));
                    messageAdapter.addSystemMessage(message, 0);
                }

            } else {
                if (serviceStatus.equals("2")) {
                    showFinishedLayout();
                }
            }
        }
        // The call button is shown only for an ongoing ("1") phone service or return visit.
        if ((serviceType.equals("phone")||"1".equals(returnVisitFlag))
                && serviceStatus.equals("1")) {
            callPhoneLayout.setVisibility(View.VISIBLE);
            callPhoneLayout.setOnClickListener(callPhoneClickListener);// 监听打电话的请求咨询按钮
            // The stored start time is -1 when none was saved, which is always before now, so the
            // idle state is shown; a future time resumes the countdown with the time that remains.
            final long startTime = getCallStartTime();
            if (System.currentTimeMillis() < startTime) {
                startCallCountdown(startTime - System.currentTimeMillis());
            } else {
                showCallPhoneIdle();
            }
        }
        // The draft is restored last so it fills the input whatever branch ran above.
        restoreDraft();
    }

    /**
     * Hides every control that acts on the session and shows the finished banner.
     */
    final void showFinishedLayout() {
        bottomPanel.setVisibility(View.GONE);
        returnOrderItem.setVisibility(View.GONE);
        finishOrderItem.setVisibility(View.GONE);
        followUpCompleteItem.setVisibility(View.GONE);
        findViewById(R.id.layout_top_finish).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the call area's space in the layout.
        callPhoneLayout.setVisibility(View.INVISIBLE);
    }

    private PopupWindow menuPopup;
    private ToolPopupItem patientHistoryItem;
    private ToolPopupItem finishOrderItem;
    private ToolPopupItem returnOrderItem;
    private ToolPopupItem followUpCompleteItem;
    /**
     * Builds the overflow popup once; later calls reuse it, so the menu item fields stay the same
     * objects.
     */
    private void initPopupMenu() {
        if (menuPopup == null) {
            View ctView = LayoutInflater.from(this).inflate(R.layout.layout_chat_menus, null);
            patientHistoryItem = (ToolPopupItem) ctView.findViewById(R.id.menu_patient_history);
            finishOrderItem = (ToolPopupItem) ctView.findViewById(R.id.menu_finish_order);
            returnOrderItem = (ToolPopupItem) ctView.findViewById(R.id.menu_return_order);
            followUpCompleteItem = (ToolPopupItem)ctView.findViewById(R.id.menu_follow_up_complete);
            patientHistoryItem.setOnClickListener(new ChatCloseClickListener2(this));
            finishOrderItem.setOnClickListener(new EndConsultClickListener(this));
            returnOrderItem.setOnClickListener(new CancelReasonClickListener(this));
            followUpCompleteItem.setOnClickListener(new EndConsultClickListener2(this));
            // Converts 150 dp to pixels for the popup width; for example, a density of 3.0 gives
            // 450 px.
            int dpToPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
            menuPopup = new PopupWindow(ctView, dpToPx, LinearLayout.LayoutParams.WRAP_CONTENT);
            menuPopup.setFocusable(true);
            // A background drawable together with outside-touchable lets a tap outside the popup
            // dismiss it.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setOutsideTouchable(true);
        }
    }

    final void dismissMenu() {
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
    }

    TextView callPhoneText;
    private ImageView callPhoneImage;
    private View callPhoneLayout;
    CountDownTimer callCountDownTimer;

    /**
     * Puts the call button in its in-progress look and starts a countdown of the given
     * milliseconds that ticks once per second.
     */
    private void startCallCountdown(long last) {
        callPhoneImage.setImageResource(R.drawable.call_phone_ing_free);
        callPhoneText.setVisibility(View.VISIBLE);
        callCountDownTimer = new RecordCountdownTimer(this, last, 1000);
        callCountDownTimer.start();
    }

    final void showCallPhoneIdle() {
        callPhoneImage.setImageResource(R.drawable.call_phone_free);
        callPhoneText.setVisibility(View.INVISIBLE);
    }

    /**
     * The call start time is stored under the bare sessionId key, kept apart from the "drafts:"
     * prefixed key of the same session.
     */
    private long getCallStartTime() {
        return PrefUtils.getLong(getApplicationContext(), sessionId, -1);
    }

    private void saveCallStartTime(long startTime) {
        PrefUtils.putLong(getApplicationContext(), sessionId, startTime);
    }

    /**
     * Only a non-empty stored draft replaces the input text.
     */
    private void restoreDraft() {
        String draft = PrefUtils.getString(this, "drafts:" + sessionId);
        if (!TextUtils.isEmpty(draft)) {
            inputEditText.setText(draft);
        }
    }

    /**
     * Opens the patient case screen for patientId.
     */
    public void openPatientCase() {
        startActivity(PatientCaseActivity.intentForPatientId(
                getApplicationContext(), patientId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionHelper, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Opens the camera at once when the permission is already granted; otherwise the request
     * result comes back through onPermissionsGranted with RC_CAMERA_PERM.
     */
    private void requestOpenCamera() {
        if (PermissionHelper.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            PermissionHelper.requestPermissions(this, "获取拍照权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Video needs camera, microphone and storage together; if any of them is missing, all three
     * are requested under RC_VIDEO_PERM.
     */
    private void requestVideoPermission() {
        if (PermissionHelper.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startVideoCapture();
        } else {
            PermissionHelper.requestPermissions(this, "获取录制视频权限", RC_VIDEO_PERM,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_VIDEO_PERM) {
            startVideoCapture();
        } else if (requestCode == RC_CAMERA_PERM) {
            selectPicFromCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denial, whatever the request code, offers a shortcut to the app settings.
        Snackbar.make(getMyContentView(), "前往设置打开权限", Snackbar.LENGTH_SHORT).setAction("前往设置", new AppSettingsClickListener2(this)).show();
    }

    public void selectPicFromCamera() {
        // The path returned by the helper is kept so the photo result can send that same file.
        this.cameraPhotoPath = MediaCaptureHelper.takePhoto(this, REQ_CODE_TAKE_PHOTO_FROM_CAMERA);
    }

    private void startVideoCapture() {
        // The capture writes to a new video file; the path that comes back in the result extra is
        // the one that is sent.
        MediaCaptureHelper.startVideoCaptureActivity(this, 30, FileCacheUtils2.createVideoFile(this).getAbsolutePath(), REQ_CODE_TAKE_VIDEO );
    }

    private void selectPicFromAlbum() {
        // Configures the album picker for a single image in a three-column grid.
        new PickConfig.Builder(ChatActivity.this)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    /**
     * Returns null when the image cannot be decoded; the error is only logged.
     */
    private Bitmap loadBitmapFromUri(Uri imageUri) {
        Bitmap bm = null;
        try {
            bm = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                    imageUri);
        } catch (Exception e) {
            LogUtils2.e(TAG, e.getMessage());
        }
        return bm;
    }

    /**
     * Resolves a content URI to a file path through its "_data" column; with no cursor it falls
     * back to the URI path if that file exists. Null is returned when neither gives a path.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
            String columnValue = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
            // A column value of null or the text "null" both count as no path.
            if (columnValue != null && !columnValue.equals("null")) {
                path = columnValue;
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                path = file.getAbsolutePath();
            }
        }
        return path;
    }

    final void scrollToBottomListItem() {

        if (messageList != null) {
            // Posting to a handler on the main looper runs the scroll after the current work, such
            // as a pending notifyDataSetChanged layout.
            new Handler().post(new ScrollToBottomRunnable4(this));
        }
    }

    /**
     * 添加消息列表
     *
     * @param newMessages 要添加的消息列表
     */
    final void addItems(List<MessageEntity> newMessages) {
        // All messages are added first and the adapter is notified once; null or empty lists
        // change nothing.
        if (newMessages != null && !newMessages.isEmpty()) {
            for (MessageEntity message : newMessages) {
                messageAdapter.addItem(message);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加单条消息
     *
     * @param message 要添加的消息
     */
    private void addItem(MessageEntity message) {
        messageAdapter.addItem(message);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Lets the adapter place the batch according to orderBack; handleNewMessage passes false.
     */
    private void addItem(boolean orderBack,
                         List<MessageEntity> newMessages) {
        messageAdapter.addItem(orderBack, newMessages);
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 清空message消息
     */
    private void clearMessages() {
        messageAdapter.clearItems();
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 跟新消息发送状态
     *
     * @param id     消息id
     * @param msg    要更新的信息及消息体
     * @param status 消息要更新的状态
     */
    private void updateMsgSendStatus(String id, MessageEntity msg,
                                     int status) {
        // The adapter finds the row by id and updates its send state; the IM callbacks pass 18 for
        // success and 19 for failure or timeout.
        messageAdapter.updateMessageSendState(id, msg, status);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_photo_btn:
                selectPicFromAlbum();
                break;
            case R.id.take_photo_btn:
                requestOpenCamera();
                break;
            case R.id.take_video_btn:
                requestVideoPermission();
                break;
            case R.id.show_template_btn:
                showInputMode();
                // The reply-template screen returns its text under RC_REPLY_TEMP; input mode is
                // restored first so the text field is visible.
                Intent intent = new Intent();
                intent.setClass(ChatActivity.this, ReplyTempActivity.class);
                startActivityForResult(intent, RC_REPLY_TEMP);
                break;
            case R.id.reserved_service_btn:
                Intent i = new Intent(ChatActivity.this,
                        ReservationAddActivity.class);
                i.putExtra("patientName", patientName);
                i.putExtra("patientRid", patientId);
                i.putExtra("patientAgentId", toId);
                startActivity(i);
                break;
            case R.id.attending_nurse_service_btn:
                Intent follow = new Intent();
                // visitMode "0" opens the template screen and "1" opens the plan or web page; any
                // other value does nothing.
                if ("0".equals(visitMode)) {
                    follow.setComponent(new ComponentName(this, FollowUpTemplateActivity.class));
                    follow.putExtra("arg_name", patientName);
                    follow.putExtra("arg_patient_id", patientId);
                    follow.putExtra("arg_agent_id", toId);
                    follow.putExtra("arg_avatar", patientPhoto);
                    follow.putExtra("arg_age", patientAge);
                    follow.putExtra("arg_gender", patientSex);
                    follow.putExtra("has_service", hasService);
                    follow.putExtra("activity_from", "2");
                    ChatActivity.this.startActivity(follow);
                } else if ("1".equals(visitMode)) {
                    follow.putExtra("arg_name", patientName);
                    follow.putExtra("arg_age", patientAge);
                    follow.putExtra("arg_agent_id", toId);
                    follow.putExtra("arg_avatar", patientPhoto);
                    follow.putExtra("arg_gender", patientSex);
                    follow.putExtra("arg_patient_id", patientId);
                    follow.putExtra("has_service", hasService);
                    follow.putExtra("activity_from", "2");
                    follow.putExtra("has_service", hasService);
                    // The follow-up id is forwarded only when present.
                    if (!TextUtils.isEmpty(followUpId)) {
                        follow.putExtra("arg_followup_id", followUpId);
                    }
                    // An empty URL opens VisitPlanActivity; otherwise FollowUpWebActivity loads
                    // the URL.
                    if (TextUtils.isEmpty(followUpUrl)) {
                        follow.setComponent(new ComponentName(this, VisitPlanActivity.class));
                    } else {
                        follow.setComponent(new ComponentName(this, FollowUpWebActivity.class));
                        follow.putExtra("URL", followUpUrl);
                    }
                    this.startActivity(follow);
                }
                break;
            case R.id.referral_btn:
                Intent reintent = new Intent(ChatActivity.this,
                        IntroduceActivity.class);
                // The referral screen returns the chosen doctor under RC_REFERRAL, and that doctor
                // is sent as a card.
                reintent.putExtra("type", "doctor");
                reintent.putExtra("arg_agent_id", toId);
                reintent.putExtra("doctoruserid", UserManager.getInstance().getUserId());
                reintent.putExtra("patient_id", patientId);
                startActivityForResult(reintent, RC_REFERRAL);
                break;
            case R.id.voice_btn:
                // Voice mode hides the keyboard, text field, emoji and extra panels, shows the
                // hold-to-talk button, and clears the typed text.
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                inputEditText.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                recordVoiceButton.setVisibility(View.VISIBLE);
                keyboardButton.setVisibility(View.VISIBLE);
                emoGridView.setVisibility(View.GONE);
                addOthersPanel.setVisibility(View.GONE);
                emoButton.setVisibility(View.GONE);
                inputEditText.setText("");
                break;
            case R.id.show_keyboard_btn:
                showInputMode();
                break;
            case R.id.message_text:
                // Tapping the text field closes the extra and emoji panels so the keyboard is not
                // stacked on them.
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                emoGridView.setVisibility(View.GONE);
                break;

            case R.id.show_emo_btn:// emoji 表情点击
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);// 隐藏输入面板
                // 如果显示到那么隐藏，隐藏状态就显示。
                if (emoGridView.getVisibility() == View.GONE) {
                    emoGridView.setVisibility(View.VISIBLE);
                } else if (emoGridView.getVisibility() == View.VISIBLE) {
                    emoGridView.setVisibility(View.GONE);
                }
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                scrollToBottomListItem();
                break;
            case R.id.send_message_btn:// 发送文本消息点击
                sendText();
                break;
            case R.id.show_add_photo_btn:
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                } else if (addOthersPanel.getVisibility() == View.GONE) {
                    addOthersPanel.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                }
                if (emoGridView != null) {
                    if (emoGridView.getVisibility() == View.VISIBLE) {
                        emoGridView.setVisibility(View.GONE);
                    }
                }
                scrollToBottomListItem();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the text field with its voice and emoji buttons and hides the record and keyboard
     * buttons, undoing voice mode.
     */
    private void showInputMode() {
        recordVoiceButton.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        voiceButton.setVisibility(View.VISIBLE);
        emoButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_REPLY_TEMP:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    // The template text is parsed for emoji codes before it fills the input.
                    String replyTempStr = extras.getString("result_reply_temp");
                    CharSequence replyTemSequence = EmojiParser.getInstance(this)
                            .emoCharsequence(replyTempStr);
                    inputEditText.setText(replyTemSequence);
                }
                break;
            case RC_RESERVATION_ADDED:
                if (resultCode == RESULT_OK) {
                    // For both memo screens the returned text is sent at once as a chat message
                    // through sendText(String), with no length check.
                    String text = data.getStringExtra("revisitDapeText");
                    this.sendText(text);
                    this.showToast("已添加预约备忘", Toast.LENGTH_SHORT);
                }
                break;
            case RC_FOLLOWUP_ADDED:
                if (resultCode == RESULT_OK) {
                    String text = data.getStringExtra("revisitDapeText");
                    this.sendText(text);
                    this.showToast("已添加随访备忘", Toast.LENGTH_SHORT);
                }
                break;
            case RC_REFERRAL:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // The chosen doctor arrives as a serialized IMCardEntity under "doctor".
                    IMCardEntity doctorinfo = (IMCardEntity) bundle.getSerializable("doctor");
                    sendCard2(doctorinfo);
                }
                break;
            case REQ_CODE_TAKE_VIDEO:
                if (resultCode == RESULT_OK) {
                    String videoFilePath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                    int durationSeconds = VideoUtils.getVideoDurationSeconds(videoFilePath);
                    // Clips shorter than one second are rejected with a toast; longer ones are
                    // sent with a thumbnail.
                    if (durationSeconds < 1) {
                        showToast("录制的视频太短!", Toast.LENGTH_SHORT);
                    } else {
                        Bitmap thumb = VideoUtils.getVideoThumbnail(videoFilePath);
                        sendVideo(videoFilePath, durationSeconds, thumb);
                    }
                }
                break;
            case REQ_CODE_TAKE_PHOTO_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Sends the file whose path was saved in selectPicFromCamera or restored in
                    // onCreate.
                    sendImage(cameraPhotoPath);
                }
                break;
            case RC_PARENT_REFRESH:
                if(resultCode == RESULT_OK){
                    // Passes OK on to this activity's own caller.
                    setResult(RESULT_OK);
                }
                break;
            case RC_CLOSE_CHAT:
                if(resultCode == RESULT_OK){
                    // A successful close reports the refund result and ends the chat.
                    setOperateResult(RESULT_CODE_REFUND);
                    finish();
                }
                break;
            case REQ_CODE_PICK_IMAGE:
                if (data != null) {
                    // Only the first path of the returned list is sent.
                    ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("extra_string_array_list");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() >= 1) {
                        LogDebug.d(stringArrayListExtra.get(0));
                        sendImage(stringArrayListExtra.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key saves the draft and leaves through back(), the same way as the title-bar
        // back button.
        saveDraft();
        back();
    }

    /**
     * Returns an observer for the withdrawal of the message with targetId.
     */
    final IMWithDrawResponseObserver responseWithDraw(final String targetId) {
        return new ChatWithdrawResponseObserver(this, targetId, this);
    }

    /**
     * *********************** 文本操作
     */

    private InputTextWatcher textWatcher = new InputTextWatcher();

    /**
     * Sends the typed text when it is 1000 characters or fewer, e.g. a 1000-character text is sent
     * and a 1001-character one is not. Longer text does nothing.
     */
    private void sendText() {

        String textContent = inputEditText.getText().toString();
        if (textContent.length() <= MAX_TEXT_LENGTH) {
            MessageEntity entity = MessageFactory.newNotifyMessage40(this, toId, serviceId, textContent);
            if (entity != null) {
                addItem(entity);
                inputEditText.setText("");
                scrollToBottomListItem();
                // Stamps the session with the message time so the caller receives it through
                // back().
                sessionEntity.setTime(entity.getTime());

                IMMessageManager.getInstance().sendText(entity);
            }
            // The input is empty at this point, so this removes the stored draft.
            saveDraft();
        }
    }

    /**
     * Sends text from another screen without touching the input field and without the length
     * limit.
     */
    private void sendText(String textContent) {

        MessageEntity entity = MessageFactory.newNotifyMessage40(this, toId, serviceId, textContent);
        if (entity != null) {
            addItem(entity);
            scrollToBottomListItem();
            sessionEntity.setTime(entity.getTime());

            IMMessageManager.getInstance().sendText(entity);
        }

    }

    /**
     * Sends a link as plain text, title and URL separated by a space.
     */
    private void sendLink(String title, String url) {
        MessageEntity entity = MessageFactory.newNotifyMessage40(this, toId, serviceId, title + " " + url);
        if (entity != null) {
            addItem(entity);
            scrollToBottomListItem();
            sessionEntity.setTime(entity.getTime());
            IMMessageManager.getInstance().sendText(entity);
        }
    }

    /**
     * Sends a doctor card built from the referral result through IMMessageManager.sendCard.
     */
    private void sendCard2(IMCardEntity doctorEntity) {
        LogUtils2.d(TAG, "ChatActivity sendCard: "
                + doctorEntity);
        MessageEntity message = MessageFactory.newCardMessage40(this, toId, serviceId, doctorEntity);
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            sessionEntity.setTime(message.getTime());
            IMMessageManager.getInstance().sendCard(message);
        }
    }

    /**
     * Adds the image message before upload so it shows at once; the send state is updated later
     * through onSuccess, onError or onTimeout.
     */
    private void sendImage(String path) {
        MessageEntity entity = MessageFactory.newFileMessage40(this, toId, serviceId, path, "");
        if (entity != null) {
            addItem(entity);
            scrollToBottomListItem();
            entity.setPath(path);
            sessionEntity.setTime(entity.getTime());

            IMMessageManager.getInstance().sendImage(entity, false);
        }
    }

    /**
     * Copies the stream into the file in 4096-byte chunks and returns true only after every byte
     * has been written and flushed. The file stream is closed here, the input stream is not.
     */
    private boolean copyStream(File file, InputStream is) {
        boolean isSaved = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            isSaved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isSaved;
    }

    /**
     * A video is sent only when a thumbnail exists and could be written to a temporary file;
     * otherwise a failure toast is shown and nothing is sent.
     */
    private void sendVideo(String path, int duration, Bitmap thumb) {
        if (thumb == null) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }
        File f = FileCacheUtils2.createTempFile(getApplicationContext());
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, os);
        InputStream is = new ByteArrayInputStream(os.toByteArray());
        boolean b = copyStream(f, is);
        if (!b) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }
        // The message carries both the thumbnail bitmap and its file path.
        MessageEntity entity = MessageFactory.newVideoMessage40(this, toId, serviceId, path, "", duration, thumb, f.getAbsolutePath());
        if (entity != null) {
            addItem(entity);
            scrollToBottomListItem();
            entity.setPath(path);
            entity.setPlayTime(duration);
            entity.setThumbnail(thumb);
            entity.setThumbnailPath(f.getAbsolutePath());
            sessionEntity.setTime(entity.getTime());

            IMMessageManager.getInstance().sendVideo(entity, false);
        }
    }

    /**
     * **************** 录音操作 *****************
     */

    Dialog mRecordDialog;

    /**
     * Last measured loudness; setDialogImage maps it to one of the record animation frames, and
     * the up and cancel handlers reset it to 0.
     */
    double voiceValue = 0.0;
    /**
     * 是否放弃操作
     */
    boolean recordCancelled = false;

    /**
     * 计时标记
     */
    boolean recordStarted = false;

    /**
     * 录音标记
     */
    boolean recordArmed = false;
    /**
     * 录音时间
     */
    float recordSeconds = 0.0F;

    /**
     * Closes and drops the recording dialog so showVoiceDialog builds a fresh one next time, then
     * sends the clip with its length in whole seconds.
     */
    final void sendAudio(String filePath, int playTime) {
        if (mRecordDialog != null) {
            this.mRecordDialog.dismiss();
            this.mRecordDialog = null;
        }
        MessageEntity message = MessageFactory.newVoiceMessage40(this,
                toId, serviceId, filePath, "", playTime);
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            message.setPath(filePath);
            message.setPlayTime(playTime);
            sessionEntity.setTime(message.getTime());

            IMMessageManager.getInstance().sendAudio(message, false);
        }
    }

    /**
     * Set on each press and cleared after a clip is sent.
     */
    String recordFilePath = null;

    /**
     * Picks the record animation frame by loudness band; for example 2500 falls in the band from
     * 1800 to 3000 and shows frame 04, and anything above 12000 keeps frame 09.
     */
    final void setDialogImage() {
        // Values on a band edge, such as exactly 600.0, match no branch, so the image stays as it
        // was.
        if (voiceValue < 600.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_01);
        } else if (voiceValue > 600.0 && voiceValue < 1200.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_02);
        } else if (voiceValue > 1200.0 && voiceValue < 1800.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_03);
        } else if (voiceValue > 1800.0 && voiceValue < 3000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_04);
        } else if (voiceValue > 3000.0 && voiceValue < 4000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_05);
        } else if (voiceValue > 4000.0 && voiceValue < 5000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_06);
        } else if (voiceValue > 5000.0 && voiceValue < 7000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_07);
        } else if (voiceValue > 7000.0 && voiceValue < 9000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_08);
        } else if (voiceValue > 9000.0 && voiceValue < 12000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_09);
        } else if (voiceValue > 12000.0) {
            voiceDialogImage.setBackgroundResource(R.drawable.record_animate_09);
        }
    }

    /**
     * @param flag 0为录音中，1为上滑取消，2为录音太短
     */
    private void showVoiceDialog(int flag) {
        // The dialog and its views are built once and reused until sendAudio clears mRecordDialog.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.record_dialog);
            voiceDialogImage = (ImageView) mRecordDialog
                    .findViewById(R.id.record_dialog_img);
            voiceDialogText = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }

        switch (flag) {
            case 0:
                voiceDialogImage.setBackgroundResource(R.drawable.record_animate_01);
                voiceDialogText.setTextColor(Color.parseColor("#ffffff"));
                voiceDialogText.setText("松开手指可停止录音");
                break;
            case 1:
                voiceDialogImage.setBackgroundResource(R.drawable.record_cancel);
                voiceDialogText.setTextColor(Color.parseColor("#ff5230"));
                voiceDialogText.setText("向上滑动可取消录音");
                break;
            case 2:
                voiceDialogImage.setBackgroundResource(R.drawable.record_short);
                voiceDialogText.setTextColor(Color.parseColor("#ffffff"));
                voiceDialogText.setText("录音时间太短");
                break;
            default:
                break;
        }
        // Every state uses the same 14 sp text.
        voiceDialogText.setTextSize(14);
        mRecordDialog.show();
    }

    /**
     * Saves the call start time 30000 ms (60 × 5 × 100) ahead and starts the countdown, so
     * reopening the chat within those 30 s resumes the remaining time.
     */
    final void onCallReady() {
        saveCallStartTime(System.currentTimeMillis() + (LIMIT_SIXTY * 5 * 100));
        startCallCountdown(LIMIT_SIXTY * 5 * 100);// 开始倒计时
        hideLoadingView();
    }

    private SensorManager sensorService = null;
    private Sensor sensor = null;

    private boolean isOnceShown = true;
    boolean isFirstLoad = true;

    private IMService imService;
    private IMServiceHelper imServiceHelper = new IMServiceHelper();
    /**
     * Passed this activity for voice-related messages.
     */
    public Handler chatHandler = new ChatVoiceHandler(this);
    List<MessageEntity> messages;
    private ImageView keyboardButton;
    EditText inputEditText = null;
    TopAutoRefreshListView messageList;
    private ImageView voiceButton;
    private ImageView addPhotoButton;
    private ImageView emoButton;
    private TextView sendButtonText;
    MessageAdapter messageAdapter = null;
    private Button recordVoiceButton;
    /**
     * Posted 150 ms after a press and removed on release, cancel or stop.
     */
    private Runnable recordTimerTask = new VoiceAmplitudeRunnable(this);
    VoiceRecordManager voiceManager = null;
    EmoGridView emoGridView = null;
    View addOthersPanel = null;
    /**
     * Paging cursor for history: -1 means nothing has been loaded yet. queryHistory and
     * handleNewMessage set it to a message index, and onRefresh loads more only once it is set.
     */
    double firstHistoryMsgIndex = -1;
    private View secondaryPanel = null;
    private LayoutInflater mInflater;
    private IMDBManager dbManager;
    private boolean historyLoadPending = false;
    /**
     * Withdraw actions in the adapter report through this callback.
     */
    private WithDrawListener iWithDrawListener = new ChatMessageWithdrawCallback(this);
    /**
     * 会话对象
     */
    private SessionEntity sessionEntity;
    private MessageEntity pendingMessage;

    private LinearLayout bottomPanel;

    private String pendingText = "";

    /**
     * Drives hold-to-talk: a press starts recording, sliding up past 150 px marks it for
     * cancelling, and a release either sends, discards or reports it as too short. Returning false
     * lets the button's own touch handling run, which keeps the move and up events coming.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Without microphone permission a press only asks for it; no recording starts.
                if(!PermissionHelper.hasPermissions(this,Manifest.permission.RECORD_AUDIO)){
                    PermissionHelper.requestPermissions(this,"请打开录音权限",RC_RECORD_AUDIO_PERM,Manifest.permission.RECORD_AUDIO);
                }else{
                    recordSeconds = 0.0F;
                    touchStartY = event.getY();
                    // Arming happens only once; ChatRecordResetTask, posted on release, runs later
                    // and is handed this activity.
                    if(!recordArmed){
                        recordStarted = true;
                        recordArmed = true;
                    }
                    v.setPressed(true);
                    File audioFile = FileCacheUtils2.createSoundFile(getApplicationContext());
                    // Recording starts only when a sound file could be created.
                    if (recordStarted && audioFile != null) {
                        recordFilePath = audioFile.getAbsolutePath();
                        voiceManager.startRecord(recordFilePath);
                        uiHandler.postDelayed(recordTimerTask, 150);
                        showVoiceDialog(0);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(recordArmed && recordStarted){
                    // A move from y=400 to y=240 (−160) passes the −150 threshold and marks
                    // cancel; sliding back down clears it.
                    if (event.getY() - touchStartY < -150) {
                        recordCancelled = true;
                        showVoiceDialog(1);
                    }else{
                        recordCancelled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The reset task is posted whether or not a recording was running.
                uiHandler.postDelayed(new ChatRecordResetTask(this),500);
                if (recordStarted) {
                    recordStarted = false;
                    uiHandler.removeCallbacks(recordTimerTask);
                    v.setPressed(false);
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    // Only presses with recordSeconds between 1 and 60 reach sendAudio; above 60
                    // the branch returns right after clearing the cancel flag.
                    if (recordSeconds > 60) {
                        recordCancelled = false;
                        return false;
                    }
                    voiceValue = 0;
                    if (!recordCancelled) {
                        // Under one second the recording is discarded and the too-short dialog
                        // stays for 1000 ms.
                        if (recordSeconds < 1) {
                            voiceManager.cancelRecord();
                            showVoiceDialog(2);
                            uiHandler.postDelayed(new ChatRecordDismissTask(this),1000);
                        } else {
                            voiceManager.stopRecord();
                            // Seconds are cut to whole numbers, e.g. 3.7 s is sent as 3.
                            sendAudio(recordFilePath, (int) recordSeconds);
                            recordFilePath = null;
                        }
                    }else{
                        voiceManager.cancelRecord();
                    }
                    recordCancelled = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording, whatever its length.
                uiHandler.postDelayed(new ChatRecordResetTask(this),500);
                if (recordStarted) {
                    recordStarted = false;
                    uiHandler.removeCallbacks(recordTimerTask);
                    v.setPressed(false);
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    voiceValue = 0;
                    voiceManager.cancelRecord();
                    recordCancelled = false;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Passes the distance reading and the sensor's maximum range to the voice manager for its
     * output mode choice.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorValue = event.values[0];
        voiceManager.changeToMode(sensorValue,
                proximitySensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Volume keys adjust playback through the voice manager and still reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                voiceManager.raiseVolume();

                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:

                voiceManager.lowerVolume();
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Switches the bottom-right button between add-photo and send, and marks overlong text.
     */
    private class InputTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            scrollToBottomListItem();
            String str = s.toString();
            // Lengths are measured on trimmed text, so input of spaces alone counts as empty.
            int strLength = str.trim().length();
            // Trimmed length 1 to 999 shows the enabled send button; 1000 or more shows the
            // disabled one and the toast; 0 brings back the add-photo button.
            if (str.trim().length() > 0 && strLength < MAX_TEXT_LENGTH) {
                sendButtonText.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.GONE);
                sendButtonText.setBackgroundResource(R.drawable.default_right_angle_btn_bg);
                textSizeLock = false;
            } else if (strLength >= MAX_TEXT_LENGTH) {
                if (!textSizeLock) {
                    textSizeLock = true;
                    Toast.makeText(getBaseContext(), "对不起，你输入的文字过多，" + "超过了" + MAX_TEXT_LENGTH, Toast.LENGTH_SHORT).show();
                }
                sendButtonText.setBackgroundResource(R.drawable.btn_send_msg_disable);
                sendButtonText.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.GONE);
            } else {
                addPhotoButton.setVisibility(View.VISIBLE);
                sendButtonText.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * Reacts only to notifications for this session's serviceId; the message type rides along in
     * Message.obj to uiHandler.
     */
    @Override
    public void onNotify(String actionName, String targetId, String msgType) {
        if (serviceId.equals(targetId)) {
            // This type sets the flag that flushUnreadMessages turns into the finish-consult
            // prompt.
            if (IMMessageType.MSG_TYPE_20_21.equals(msgType)) {
                finishConsultPending = true;
            }
            Message message = uiHandler.obtainMessage(MSG_NOTIFY_CHANGED);
            message.obj = msgType;
            uiHandler.sendMessage(message);
        }
    }

    @Override
    public void onReceiveMessage(String servicedetailid, IMMessageManager.MessageType messageType) {
        uiHandler.sendEmptyMessage(MSG_RECEIVE_MESSAGE);
    }

    @Override
    public void onPollMessage(boolean isSuccess) {
        if (isSuccess) {
            uiHandler.sendEmptyMessage(MSG_POLL_REFRESH);
        }
    }

    // 每次加载历史消息时，从当前最早一条消息的索引开始查询
    private List<MessageEntity> queryHistory() {
        // Reads up to 20 messages before the cursor for this user and session, then moves the
        // cursor to the index of the first returned message so the next call continues from there.
        List<MessageEntity> messageList = dbManager.queryHistoryMessage(
                UserManager.getInstance().getUserId(), sessionId, 0, MSG_LIMIT_COUNT,
                firstHistoryMsgIndex);
        if (messageList != null && !messageList.isEmpty()) {
            firstHistoryMsgIndex = messageList.get(0).getIndex();
        }
        return messageList;
    }

    /**
     * Pull-to-refresh at the top loads the next older page and hands it to uiHandler as
     * MSG_HISTORY_PREPENDED.
     */
    @Override
    public void onRefresh() {
        if (firstHistoryMsgIndex != -1) {
            messages = null;
            messages = queryHistory();
            uiHandler.sendEmptyMessage(MSG_HISTORY_PREPENDED);

            messageList.resetRefreshing();
        }
    }

    /**
     * Messages of this session still marked as sending are set to failed in the database when the
     * page is left. The call countdown is cancelled. A page opened from a notice (ANSWER_TO_MAIN)
     * goes back to the main screen; otherwise, unless the refresh-consult result applies, the
     * session id, service type and session entity are returned to the caller.
     */
    private void back() {
        // Runs before the result is set so that pending sends are marked failed in the database
        // first.
        dbManager.updateMessageProgressToFailed(UserManager.getInstance().getUserId(), sessionId);
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
        if (callCountDownTimer != null) {
            callCountDownTimer.cancel();
        }
        // The session result is returned unless the refresh-consult result applies or the page
        // came from a notice.
        if(resultCode != RESULT_FROM_REFRESH_CONSULT && quickAnswerType != ANSWER_TO_MAIN){
            Intent data = new Intent();
            data.putExtra("result_chat_session_id", sessionId);
            data.putExtra("result_chat_service_type", serviceType);
            data.putExtra("result_chat_session_entity", sessionEntity);
            setResult(RESULT_OK, data);
        }else if(quickAnswerType == ANSWER_TO_MAIN){
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else if (quickAnswerType == 1001){
            setResult(RESULT_OK);
        }
        finish();
    }
    /**
     * Operation codes returned under result_chat_operate_type: 128 after a refund or a closed
     * chat, 129 after the visit is completed.
     */
    private static  final int RESULT_CODE_REFUND = 128;
    private static final int RESULT_CODE_COMPLETE_VISIT = 129;
    private static final int RESULT_FROM_REFRESH_CONSULT = 130;
    /**
     * Sets RESULT_OK with the session id, type, entity and the given operation code; callers
     * finish right after.
     */
    private void setOperateResult(int resultCode){
        Intent data = new Intent();
        data.putExtra("result_chat_session_id", sessionId);
        data.putExtra("result_chat_service_type", serviceType);
        data.putExtra("result_chat_operate_type", resultCode);
        data.putExtra("result_chat_session_entity", sessionEntity);
        setResult(RESULT_OK,data);
    }
    /**
     * 添加聊天记录内容
     *
     * @param messages List<MessageEntity>
     */
    final void appendMessages(List<MessageEntity> messages) {

        // Each message is marked read (status 1) in the database before it is shown, so it does
        // not count as unread later.
        for (MessageEntity m : messages) {
            IMDBManager.getInstance().updateMessageReadStatus(m.getMsgId(), 1);
        }
        addItems(messages);
        scrollToBottomListItem();
    }

    /**
     * Marks the messages read, adds them through the ordered add with false, and scrolls down;
     * while the history cursor is still -1 it takes it from the list.
     */
    final void handleNewMessage(List<MessageEntity> newMessages) {
        for (MessageEntity m : newMessages) {
            IMDBManager.getInstance().updateMessageReadStatus(m.getMsgId(), 1);
        }
        addItem(false, newMessages);
        scrollToBottomListItem();
        if (firstHistoryMsgIndex == -1) {
            Object obj;
            // Item 1 is used when there are at least two rows because index 0 can hold the system
            // notice from initSessionState; the instanceof check leaves the cursor at -1 when the
            // chosen row is not a MessageEntity.
            if (messageAdapter.getCount() > 1) {
                obj = messageAdapter.getItem(1);
            } else {
                obj = messageAdapter.getItem(0);
            }
            if (obj instanceof MessageEntity) {
                firstHistoryMsgIndex = ((MessageEntity) obj).getIndex();
            }
        }
    }

    /**
     * 开始通话-打电话的布局点击事件
     */
    private View.OnClickListener callPhoneClickListener = new CallPhoneClickListener(this);

    /**
     * *************** 单个病人请求回拨 *******************
     */
    final void loadAgentInfo() {
        // Requests a call-back for agentid on an IO thread and handles the reply on the main
        // thread; the subscription is registered with addSubscription.
        showLoadingView();
        addSubscription(ConsultApi.getBackCallPatient(agentid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BackCallSubscriber(this)));
    }
    /**
     * *************** 请求电话助理 ***************
     */
    final void requestPhoneAssistant() {
        showLoadingView();
        Map<String, String> param = new HashMap<String, String>();

        param.put("servicedetailid", serviceId);
        // Posts action "dphoneassistant" for this service; ConfirmResponseHandler receives the
        // reply.
        String url = ApiUrls.getApiUrl() + "/app/v1/tool";
        httpPost(url, "dphoneassistant",
                param,
                BaseMarker.class, new ConfirmResponseHandler(this));
    }

    /**
     * 请求服务完成
     */
    final void requestServiceFinish() {
        // Posts "servicefinish" with the order and service ids; ChatConsultHandler receives the
        // reply.
        showLoadingView();
        Map<String, String> param = new HashMap<String, String>();
        param.put("orderid", orderId);
        param.put("servicedetailid", serviceId);
        httpPost(ApiUrls.getApiUrl() + "/app/v1/duser", "servicefinish",
                param,
                ConsultResultEntity.class, new ChatConsultHandler(this));
    }
    //快答请求：退单
    private void requestGuidanceBack(){
        hideLoadingView();
        // Posts "guidanceordersback" with the order id sent as rid; ResultResponseHandler receives
        // the reply.
        Map<String,String> param = new HashMap<>();
        param.put("rid",orderId);
        param.put("servicedetailid",serviceId);
        httpPost(ApiUrls.getApiUrl().concat("/app/v1/duser"),"guidanceordersback",param, BaseMarker.class,new ResultResponseHandler(this));
    }

    /**
     * Code "000" means success; a four-character code shows the server message, a five-character
     * code shows the generic server error, and any other code shows nothing.
     */
    void handleCallPhoneResult(ResponseParams<BaseMarker> response) {
        hideLoadingView();
        if ("000".equals(response.getCode())) {
            showToast(getString(R.string.call_phone_success_msg),
                    Toast.LENGTH_LONG);
        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(),
                    Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            showToast(getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }
    /**
     * On success opens the confirmation screen with the price, reports the completed-visit result
     * and closes the chat; error codes are handled as in handleCallPhoneResult.
     */
    void handleConsultResult(ResponseParams<ConsultResultEntity> response) {
        hideLoadingView();
        if ("000".equals(response.getCode())) {
            ConsultResultEntity entity = response.getObj();
            String visitType = null;

            // Return visits are confirmed as type "visit"; other sessions use their service type.
            String type = "visit";
            if (!"1".equals(returnVisitFlag)) {
                visitType = serviceType;
            } else {
                visitType = type;
            }
            Intent intent = new Intent(this, ConsultConfirmActivity.class);
            intent.putExtras(ConsultConfirmActivity.newArgs(serviceId, patientId, patientName, visitType, entity.getPrice()));

            startActivity(intent);
            setOperateResult(RESULT_CODE_COMPLETE_VISIT);
            finish();
        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(),
                    Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            showToast(getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }
    /**
     * On success the refund result is reported and the chat closes; error codes are handled as in
     * the other handlers.
     */
    final void handleRefundResult(ResponseParams<BaseMarker> response) {
        hideLoadingView();
        if ("000".equals(response.getCode())) {
            showToast("退单成功", Toast.LENGTH_SHORT);
            setOperateResult(RESULT_CODE_REFUND);
            finish();
        } else if (response.getCode().length() == 4) {
            showToast(response.getMsg(),
                    Toast.LENGTH_SHORT);
        } else if (response.getCode().length() == 5) {
            showToast(getResources().getString(R.string.server_error_msg), Toast.LENGTH_SHORT);
        }
    }
    /**
     * Marks the row with state 18 and posts what 1 to uiHandler with no text.
     */
    @Override
    public void onSuccess(String msgId, MessageEntity message) {
        updateMsgSendStatus(msgId, message, 18);
        uiHandler.sendEmptyMessage(1);
    }

    /**
     * Marks the row with state 19 and posts what 1 carrying a failure text; onTimeout does the
     * same with a timeout text.
     */
    @Override
    public void onError(MessageEntity message, Throwable e) {
        updateMsgSendStatus(message.getMsgId(), message,
                19);
        LogUtils2.e(TAG, "ChatActivity onSendFailed:" + e);
        Message m = uiHandler.obtainMessage(1);
        m.obj = "发送失败";
        uiHandler.sendMessage(m);
    }

    @Override
    public void onTimeout(MessageEntity entity) {
        updateMsgSendStatus(entity.getMsgId(), entity,
                19);
        Message m = uiHandler.obtainMessage(1);
        m.obj = "发送超时";
        uiHandler.sendMessage(m);
    }

    /**
     * Posts "patientbasemessage" with the patient id as rid; PatientInfoHandler receives the
     * reply.
     */
    private void loadPatientInfo(){
        String patientInfoURL = ApiUrls.getApiUrlWithSlash() + "app/v1/duser";
        Map<String,String> params = new HashMap<>();
        params.put("rid",patientId);
        httpPost(patientInfoURL,"patientbasemessage",params,new PatientInfoItemToken(this).getType(),new PatientInfoHandler(this));
    }

    /**
     * 通过接口加载随访，咨询信息
     */
    private void loadServiceStatus(){
        // Skipped while serviceId is null or empty.
        if (!TextUtils.isEmpty(serviceId)) {
            addSubscription(ServiceApi.getServiceDetail(serviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ServiceDetailSubscriber(this)));
        }
    }

    /**
     * 当通知栏点击的时候就会加载
     * @param serviceId
     */
    private void loadServiceDetail(String serviceId) {
        //加载就诊的状态
        Map<String, String> params = new HashMap<>();
        // Posts "dservicedetail" for the service id taken from the notice;
        // ChatServiceDetailHandler passes the result to handleServiceDetail.
        params.put("servicedetailid", serviceId);
        Type type = new ServiceDetailToken(this).getType();
        String url = ApiUrls.getApiUrlWithSlash() + "app/v1/service";
        httpPost(url, "dservicedetail", params, type, new ChatServiceDetailHandler(this));
    }

    /**
     * Fills the session fields from the detail; a null detail shows an error toast and closes the
     * page.
     */
    void handleServiceDetail(ServiceDetail data) {
        if (data == null) {
            ToastUtils.makeText(getApplicationContext(), "系统异常！");
            finish();
            return;
        }
        // Built in the same "agent&service" format as the bundle builders, so drafts and call
        // times from either path share keys.
        sessionId = buildSessionId(data);
        toId = data.getAgentid();
        serviceId = data.getServicedetailid();
        patientId = data.getPatientid();
        patientName = data.getPatientname();
        patientSex = data.getPatientsex();
        patientAge = data.getPatientage();
        patientPhoto = data.getPatientphoto();
        serviceStatus = data.getStatus();
        serviceType = data.getCatalogcode();
        orderId = data.getOrderid();
        // Here a non-return visit gets "" instead of "0"; initSessionState only checks for "1".
        returnVisitFlag = data.getCatalogcode().equals("followupnopackage") ? "1" : "";
        // Makes back() return to MainActivity for chats opened from a notice.
        quickAnswerType = ANSWER_TO_MAIN;
    }

    /**
     * Joins agent id and service detail id with "&", e.g. "12&34".
     */
    private String buildSessionId(ServiceDetail data) {
        return (new StringBuffer()).append(data.getAgentid()).append("&").append(data.getServicedetailid()).toString();
    }
}
