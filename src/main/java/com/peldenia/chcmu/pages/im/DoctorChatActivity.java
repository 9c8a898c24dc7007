/*
 * Runs the one-to-one chat screen between the user and a doctor. It reads the session and peer ids
 * from the launch extras and fills a MessageAdapter-backed list from the local IM database. It
 * sends text, image, video, voice and card messages through the IMMessageManager singleton.
 * Callbacks from the messaging layer are turned into messages on the handler built in onCreate, so
 * list work runs on the main thread. One paging cursor, firstHistoryMsgIndex, is shared by the
 * first load, pull-to-refresh and incoming-message handling. A per-session draft is saved to
 * preferences on leaving and restored on opening, and voice is recorded by pressing and holding a
 * button.
 */
package com.peldenia.chcmu.pages.im;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.torbevio.im.service.IMService;
import com.torbevio.im.service.IMServiceHelper;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.withdraw.IMWithDrawResponseObserver;
import com.torbevio.im.withdraw.WithDrawListener;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.DoctorGetInfoEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.GetInfoEntity;
import com.peldenia.chcmu.pages.doctor.DoctorInfoActivity_;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.widgets.TopAutoRefreshListView;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.VideoUtils;

import lib.permission.helper.PermissionHelper;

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
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

/**
 * Implements the listener interfaces itself, so registering `this` with the sensor manager, the
 * buttons, the permission helper and IMMessageManager routes all of those events back into this
 * one object. The IM registrations made in onCreate are undone in onDestroy, and the sensor
 * registration made in onResume is undone in onPause.
 */
public class DoctorChatActivity extends TitleBarActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, PermissionHelper.PermissionCallback, IMMessageManager.NotifyObserver, IMMessageManager.MessageCallback, TopAutoRefreshListView.RefreshListener {

    /**
     * Intent int extra telling onCreate where the screen was opened from; a missing value counts
     * as FROM_CHAT_LIST.
     */
    public static final String EXTRA_IS_FROM = "IS_FROM";

    /**
     * Only FROM_CHAT_LIST is tested in this class. Any other value, such as FROM_DOCTOR_LIST,
     * makes onCreate fetch the doctor's info instead of calling initChat, and it skips the start
     * and resume hooks.
     */
    public static final int FROM_DOCTOR_LIST = 0x100A;

    public static final int FROM_CHAT_LIST = 0x100B;

    static final String TAG = DoctorChatActivity.class.getSimpleName();


    /**
     * Extra keys that onCreate reads and createArguments writes; sessionId and toId are required
     * when the screen is opened from the chat list.
     */
    public static final String EXTRA_SESSION_ID = "arg_session_id";
    public static final String EXTRA_TO_ID = "arg_to_id";
    public static final String EXTRA_DOCTOR_NAME = "arg_doctor_name";
    public static final String EXTRA_DOCTOR_PORTRAIT = "arg_doctor_portrait";
    public static final String EXTRA_ENTITY = "arg_entity";

    private LayoutInflater mInflater;

    private IMDBManager dbManager;
    private AudioManager mAudioManager;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    /**
     * Latest proximity reading, passed with the sensor's maximum range to the voice manager on
     * every change.
     */
    private float sensorValue;

    TextView recordDialogText;

    private ImageView recordDialogImage;

    /**
     * Static, so isForeground can be asked without an instance; true between onStart and onStop.
     */
    private static boolean sActivityVisible;
    private int fromType = FROM_CHAT_LIST;

    /**
     * Keeps the over-limit toast from repeating on every keystroke; cleared once the text is short
     * enough again.
     */
    private boolean textSizeLock = false;

    /**
     * The first two codes tag permission requests and are matched in onPermissionsGranted; the
     * rest tag started activities and are matched in onActivityResult.
     */
    private static final int RC_CAMERA_PERM = 0x1F;
    private static final int REQ_PERM_RECORD_VIDEO = 0x20;
    private static final int REQ_CODE_TAKE_VIDEO = 0x30;
    private static final int REQ_CODE_TAKE_PHOTO_FROM_CAMERA = 0x31;
    private static final int REQ_CODE_DOCTOR_INFO = 0x33;
    private static final int RC_SET_PERM = 0x25;

    /**
     * Key for the history query and for the draft preference; empty until onCreate reads the
     * extras.
     */
    String sessionId = "";
    private String toId = "";
    private String doctorPortrait = "";
    private String doctorName = "";
    private FriendShowItemEntity friendEntity;

    private Uri imageUri;

    public Handler handler = null;

    MessageAdapter chatAdapter = null;

    /**
     * Length of the current voice recording in seconds; reset to 0 on each press and compared with
     * 1 on release to tell a too-short clip from one to send.
     */
    float recordSeconds = 0;
    /**
     * Loudness level that setDialogImage maps to one of nine level images; reset to 0 whenever
     * recording stops.
     */
    double voiceValue = 0.0;

    /**
     * True while the finger is more than 150 pixels above where it pressed; on release it makes
     * the recording be discarded instead of sent.
     */
    boolean cancelRecordFlag = false;

    /**
     * Created lazily by showVoiceDialog and set back to null by sendAudio, so the next recording
     * builds a new one.
     */
    Dialog mRecordDialog;

    /**
     * is pressed on the record view
     */
    boolean recordStarted = false;
    /**
     * if press the button
     */
    boolean recordPressed = false;

    /**
     * True while a finger is down on the record button; an ACTION_DOWN seen while it is still true
     * first cancels the recording already in progress.
     */
    private boolean touchDown = false;

    /**
     * Y of the press, the origin for the slide-up cancel distance.
     */
    private float touchStartY;

    /**
     * the file name of current record voice
     */
    String recordPath = null;

    /**
     * Shared record and playback manager, taken from VoiceRecordManager.getInstance() in onCreate
     * and also handed to the adapter.
     */
    VoiceRecordManager audioManagerHelper = null;

    private IMServiceHelper imServiceHelper = new IMServiceHelper();
    private IMService imService;

    EditText messageInput = null;
    private TextView sendButton = null;
    private Button recordVoiceButton = null;
    private ImageView showKeyboardButton = null;
    private ImageView voiceButton = null;
    private ImageView addPhotoButton = null;
    private ImageView showEmoButton = null; // 显示表情盘按钮

    /**
     * text、voice、select_emo 的正在编辑状态面板
     */
    private LinearLayout panelContainer;

    InputMethodManager inputMethodManager;

    TopAutoRefreshListView messageList;

    EmoGridView emoGridView = null;

    View addOthersPanel = null;
    private View spareView = null;

    private MessageEntity currentMessage;

    private InputWatcher textWatcher = new InputWatcher();

    private Thread recordThread;

    /**
     * Paging cursor for history queries. -1 means no cursor yet; after a query that returns rows
     * it holds the index of the first row returned, and the next query passes it back.
     */
    double firstHistoryMsgIndex = -1;

    /**
     * Result of the latest history query, set right before MSG_LOAD_FIRST or MSG_LOAD_HISTORY is
     * sent.
     */
    List<MessageEntity> historyMessages;

    /**
     * Page size: at most 20 rows per history query.
     */
    private static final int MSG_LIMIT_COUNT = 20;

    private static final int MSG_SEND_SUCCESS = 1;
    private static final int MSG_SEND_FAILED = 1;
    private static final int MSG_LOAD_FIRST = 5;
    private static final int MSG_LOAD_HISTORY = 0x10;
    private static final int MSG_NEW_MESSAGE = 0x11;

    private static final int MSG_RECEIVE_MESSAGE = 0x12;
    private static final int MSG_TIMEOUT_DELAY = 0x3C;

    private boolean loadingHistory = false;

    private String draftText = "";

    boolean isFirstLoad = true;

    private View netStateLayout;

    /**
     * Made once by registerDataObserver and removed from the adapter in onDestroy.
     */
    private DataSetObserver dataObserver;

    /**
     * Posted 150 ms after recording starts and removed when the finger lifts or the recording is
     * cancelled.
     */
    private Runnable showRecordHintTask = new VoiceRecordTimerRunnable(this);

    public Handler uiHandler = new VoiceRecordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the photo path after recreation, so a camera result that arrives afterwards can
        // still be sent.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString(STATE_CAMERA_PHOTO_PATH);
        }
        fromType = getIntent().getIntExtra(EXTRA_IS_FROM, FROM_CHAT_LIST);
        Bundle bundle = getIntent().getExtras();
        // When the intent carries no extras at all, the saved state bundle is read for the same
        // keys instead.
        if (bundle == null) {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            sessionId = bundle.getString(EXTRA_SESSION_ID);
            toId = bundle.getString(EXTRA_TO_ID);
            doctorName = bundle.getString(EXTRA_DOCTOR_NAME);
            doctorPortrait = bundle.getString(EXTRA_DOCTOR_PORTRAIT);
            friendEntity = bundle.getParcelable(EXTRA_ENTITY);
        }
        // Opened from the chat list without both ids, the screen can neither load nor send, so it
        // closes at once; other entry points carry on and fetch the doctor first.
        if (fromType == FROM_CHAT_LIST && (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(toId))) {
            Log.e(TAG, "ChatActivity onCreate require args [sessionId,toId]");
            finish();
            return;
        }
        mInflater = LayoutInflater.from(this);
        dbManager = IMDBManager.getInstance();
        audioManagerHelper = VoiceRecordManager.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Built on the main thread here, so messages that the IM callbacks post to it are handled
        // on the main thread.
        handler = new Handler(new DoctorChatMessageHandler(this));

        //注册消息回调
        IMMessageManager.getInstance().registerNotify(this);
        // Paired with unRegisterNotify and setOnMessageHandlerCallback(null) in onDestroy, so no
        // IM callback reaches this activity once it is destroyed.
        IMMessageManager.getInstance().setOnMessageHandlerCallback(this);
        //监听录音播放完成
        VoiceRecordManager.getInstance().setAudioCompleteListener(new DoctorSelectListener(this));

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //监听传感器
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        // Views and the adapter must exist before initChat, which sets the portrait URL on the
        // adapter and registers the observer on it.
        initViews();
        if (fromType == FROM_CHAT_LIST) {
            initChat();
        } else {
            loadDoctorInfo(toId);
        }
    }

    /**
     * Order matters: the title and draft come first, and the observer is attached before
     * loadFirstMessages so it is already on the adapter when the first batch arrives.
     */
    final void initChat() {
        initTitleAndPanel();
        registerDataObserver();
        loadFirstMessages();
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.doctor_chat_activity, null);
    }

    /**
     * Creates the observer only once and reuses it; it is attached only if the adapter already
     * exists.
     */
    private void registerDataObserver() {
        if (dataObserver == null) {
            dataObserver = new FirstLoadScrollObserver(this);
        }
        if (chatAdapter != null) {
            chatAdapter.registerDataSetObserver(dataObserver);
        }
    }

    private void unregisterDataObserver() {
        if (chatAdapter != null && dataObserver != null) {
            chatAdapter.unregisterDataSetObserver(dataObserver);
        }
    }

    /**
     * Pops any unread messages for this session and hands them to a separate thread, queries one
     * page of history synchronously and posts MSG_LOAD_FIRST. A second pop then catches unread
     * messages queued after the first one and adds them directly through handleNewMessage.
     */
    private void loadFirstMessages() {
        if (IMUnreadMessageManager.getInstance().getUnreadMessageCount(sessionId) > 0) {
            List<MessageEntity> unreadMessageList = IMUnreadMessageManager.getInstance().pop(sessionId);
            if (unreadMessageList != null && !unreadMessageList.isEmpty()) {
                Log.i(TAG, "ChatActivity loadFirst: 收到 " + unreadMessageList.size() + "条未读消息");
                new Thread(new MarkMessagesReadRunnable(this, unreadMessageList)).start();
            }
        }
        historyMessages = null;
        historyMessages = queryHistoryMessages();
        handler.sendEmptyMessage(MSG_LOAD_FIRST);
        List<MessageEntity> unReadMsg = IMUnreadMessageManager.getInstance().pop(sessionId);
        if (unReadMsg != null && !unReadMsg.isEmpty()) {
            handleNewMessage(unReadMsg);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Static flag read through isForeground; it stays true until onStop.
        sActivityVisible = true;
        // Clears all IM notifications and turns off in-page notifications while the chat is
        // visible; onStop turns them back on.
        IMNotificationManager.getInstances(this).cancelAll();
        IMChatManager.getInstance().setShowNotifyOnPage(false);
        if (fromType == FROM_CHAT_LIST) {
            onStartHook();
        }
    }

    final void onStartHook() {
    }

    @Override
    protected void onResume() {
        // The headset receiver is registered before super and removed in onPause, so it is active
        // only while the screen is resumed.
        if (audioManagerHelper != null) {
            audioManagerHelper.registerHeadsetReceiver(this);
        }
        super.onResume();
        // Paired with unregisterListener in onPause, so proximity readings arrive only while the
        // screen is in front.
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (fromType == FROM_CHAT_LIST) {
            onResumeHook();
        }
    }

    final void onResumeHook() {
    }

    @Override
    protected void onPause() {
        if (audioManagerHelper != null) {
            audioManagerHelper.unregisterHeadsetReceiver(this);
        }
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onStop() {
        // Leaving the screen ends any recording: the record thread is interrupted and its
        // recording discarded, and a press still held is cancelled as if the finger had lifted.
        if (recordThread != null) {
            recordThread.interrupt();
            audioManagerHelper.cancelRecord();
        }
        if (recordStarted) {
            touchDown = false;
            recordPressed = false;
            cancelActiveRecord();
        }
        // Playback stops too, and the adapter's playing state is reset so no item still shows as
        // playing when the user returns.
        if (audioManagerHelper.isPlaying()) {
            audioManagerHelper.stopPlay();
            chatAdapter.resetPlayingState();
        }
        chatAdapter.resetPlayingState();
        sActivityVisible = false;
        IMChatManager.getInstance().setShowNotifyOnPage(true);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore at the top of onCreate.
        outState.putString(STATE_CAMERA_PHOTO_PATH, cameraPhotoPath);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate and initChat before the activity goes away.
        IMMessageManager.getInstance().unRegisterNotify(this);
        IMMessageManager.getInstance().setOnMessageHandlerCallback(null);
        VoiceRecordManager.getInstance().removeOnAudioCompleteListener();
        unregisterDataObserver();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo_btn:
                requestOpenCamera();
                break;
            case R.id.select_photo_btn:
                selectPicFromAlbum();
                break;
            case R.id.take_video_btn:
                requestRecordVideo();
                break;
            case R.id.message_text: //把多余面板放下去
                // Tapping the text field closes the extra panel and the emoji grid, leaving only
                // the input open.
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                emoGridView.setVisibility(View.GONE);
                break;
            case R.id.voice_btn:
                // Voice mode: hides the keyboard, the text field, both panels and the emoji
                // button, shows the hold-to-record button, and clears the typed text.
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                messageInput.setVisibility(View.GONE);
                voiceButton.setVisibility(View.GONE);
                recordVoiceButton.setVisibility(View.VISIBLE);
                showKeyboardButton.setVisibility(View.VISIBLE);
                emoGridView.setVisibility(View.GONE);
                addOthersPanel.setVisibility(View.GONE);
                showEmoButton.setVisibility(View.GONE);
                messageInput.setText("");
                break;
            case R.id.show_keyboard_btn:
                // Back to text mode; text cleared on entering voice mode is not restored.
                recordVoiceButton.setVisibility(View.GONE);
                showKeyboardButton.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                voiceButton.setVisibility(View.VISIBLE);
                showEmoButton.setVisibility(View.VISIBLE);
                break;
            case R.id.send_message_btn:
                sendText();
                break;
            case R.id.show_emo_btn:
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                // Toggles the emoji grid and closes the extra panel, so the two never show
                // together.
                if (emoGridView.getVisibility() == View.GONE) {
                    emoGridView.setVisibility(View.VISIBLE);
                } else if (emoGridView.getVisibility() == View.VISIBLE) {
                    emoGridView.setVisibility(View.GONE);
                }
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                // Keeps the newest message in view after the panel height changes.
                scrollToBottomListItem();
                break;
            case R.id.show_add_photo_btn:
                // Toggles the panel holding the camera, album and video buttons, hiding the
                // keyboard when it opens and hiding the emoji grid in either case.
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                } else if (addOthersPanel.getVisibility() == View.GONE) {
                    addOthersPanel.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                }
                if (emoGridView != null) {
                    if (emoGridView.getVisibility() == View.VISIBLE) {
                        emoGridView.setVisibility(View.GONE);
                    }
                }
                scrollToBottomListItem();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_TAKE_VIDEO:
                if (resultCode == RESULT_OK) {
                    // The video recorder returns the saved file path under this extra key.
                    String videoPath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                    int playTime = VideoUtils.getVideoDurationSeconds(videoPath);
                    // Clips measured at under one second are rejected with a toast and not sent.
                    if (playTime < 1) {
                        showToast("录制的视频太短!", Toast.LENGTH_SHORT);
                        return;
                    }
                    // sendVideo refuses to send when this thumbnail comes back null.
                    Bitmap bitmap = VideoUtils.getVideoThumbnail(videoPath);
                    sendVideo(videoPath, playTime, bitmap);
                }
                break;

            case REQ_CODE_TAKE_PHOTO_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // cameraPhotoPath was set when the camera was started and survives recreation
                    // through onSaveInstanceState.
                    sendImage(cameraPhotoPath);
                }
                break;
            case REQ_CODE_DOCTOR_INFO:
                // When the info screen reports a deletion, the same flag is passed back to this
                // screen's caller and the chat closes.
                if (resultCode == RESULT_OK && data != null) {
                    boolean isDelete = data.getBooleanExtra("DELETE_OK", false);
                    if (isDelete) {
                        Intent intent = new Intent();
                        intent.putExtra("DELETE_OK", isDelete);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            case PickConfig.PICK_REQUEST_CODE: // 相册选图返回
                if (data != null) {
                    ArrayList<String> mSelPics = data.getStringArrayListExtra("extra_string_array_list");
                    // The picker runs in single-pick mode, so only the first selected path is
                    // sent.
                    if (mSelPics != null && mSelPics.size() >= 1) {
                        LogDebug.d(mSelPics.get(0));
                        sendImage(mSelPics.get(0));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to the helper with this activity as its callback.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onBackPressed() {
        // The draft is saved before back() finishes the activity.
        saveDraft();
        back();
    }

    /**
     * 录音按钮：按下开始录音，上滑取消，松开发送
     *
     * @param v
     * @param event
     * @return
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any exception from recording setup is taken as a blocked microphone permission and shown
        // as a toast. False is returned in every case, so the button's own touch handling still
        // runs.
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: //按下，开始录音
                    // A down arriving while the previous touch was never released, with no UP or
                    // CANCEL in between, drops the old recording first.
                    if (touchDown) {
                        recordStarted = false;
                        recordPressed = false;
                        audioManagerHelper.cancelRecord();
                    }
                    touchDown = true;
                    recordSeconds = 0;
                    touchStartY = event.getY();
                    // Both flags are set only when recordPressed is false; otherwise recordStarted
                    // keeps its earlier value and decides below whether recording begins.
                    if (!recordPressed) {
                        recordStarted = true;
                        recordPressed = true;
                    }
                    v.setPressed(true);
                    // A new sound file is created for each press; if none can be created, no
                    // recording or dialog is started.
                    File soundFile = FileCacheUtils2.createSoundFile(getBaseContext());
                    if (recordStarted && soundFile != null) {
                        recordPath = soundFile.getAbsolutePath();
                        audioManagerHelper.startRecord(recordPath);
                        // The hint task runs 150 ms later, while the dialog is shown at once in
                        // its recording state, flag 0.
                        handler.postDelayed(showRecordHintTask, 150);
                        showVoiceDialog(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchDown = false;
                    // Posted 500 ms after the finger lifts, on both UP and CANCEL.
                    handler.postDelayed(new ResetSendingFlagRunnable(this), 500);
                    if (recordStarted) {
                        recordStarted = false;
                        handler.removeCallbacks(showRecordHintTask);
                        v.setPressed(false);
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.dismiss();
                        }
                        voiceValue = 0.0;
                        // Three outcomes on release: slid up, discard; held under one second,
                        // discard and show the too-short dialog for one second; otherwise stop,
                        // send and clear the path. The cast truncates, so 2.7 seconds is sent as a
                        // playTime of 2.
                        if (!cancelRecordFlag) {
                            if (recordSeconds < 1) {
                                audioManagerHelper.cancelRecord();
                                showVoiceDialog(2);
                                handler.postDelayed(new HideRecordDialogRunnable(this), 1000);
                            } else {
                                //send the audio
                                audioManagerHelper.stopRecord();
                                sendAudio(recordPath, (int) recordSeconds);
                                recordPath = null;
                                recordSeconds = 0;
                            }
                        } else {
                            audioManagerHelper.cancelRecord();
                        }
                        cancelRecordFlag = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchDown = true;
                    if (recordPressed && recordStarted) {
                        // 上滑超过一定距离则取消录音
                        if (event.getY() - touchStartY < -150) {
                            cancelRecordFlag = true;
                            showVoiceDialog(1);
                            break;
                        }
                        cancelRecordFlag = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchDown = false;
                    handler.postDelayed(new ResetSendingFlagRunnable(this), 500);
                    // A system cancel ends the recording through the cancel path and never sends
                    // it.
                    if (recordStarted) {
                        cancelActiveRecord();
                    }
                    break;
            }
        } catch (Exception e) {
            ToastUtils.makeText(this, "录音权限被禁用，请在设置中开打权限!");
        }
        return false;
    }

    /**
     * Shared teardown used by ACTION_CANCEL and onStop. It hides the dialog if it is showing,
     * un-presses the button, discards the recording and clears the cancel flag.
     */
    private void cancelActiveRecord() {
        recordStarted = false;
        handler.removeCallbacks(showRecordHintTask);
        recordVoiceButton.setPressed(false);
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
        voiceValue = 0.0;
        audioManagerHelper.cancelRecord();
        cancelRecordFlag = false;
    }

    /**
     * Tells other code whether a chat is between onStart and onStop; the flag is static, so it
     * reflects the last instance to start or stop.
     */
    public static boolean isForeground() {
        return sActivityVisible;
    }

    /**
     * Text over 1000 characters is not sent and stays in the field. Otherwise the message is added
     * to the list before sending, so it appears at once. The draft is saved afterwards, which
     * removes it when the field was cleared.
     */
    private void sendText() {
        String text = messageInput.getText().toString();
        if (text.length() > 1000) {
            return;
        }

        // When the factory returns null, nothing is added or sent and the text stays in the field.
        MessageEntity message = MessageFactory.newNotifyMessage40(this, toId, "", text);
        if (message != null) {
            addItem(message);
            messageInput.setText("");
            scrollToBottomListItem();
            IMMessageManager.getInstance().sendText(message);
        }
        saveDraft();
    }

    /**
     * Follows the same add, scroll and send order as sendText, using the card factory.
     */
    private void sendCard3(IMCardEntity cardEntity) {
        Log.d(TAG, "ChatActivity sendCard: " + cardEntity);
        MessageEntity message = MessageFactory.newCardMessage40(this, toId, "", cardEntity);
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            IMMessageManager.getInstance().sendCard(message);
        }
    }

    /**
     * The path is set on the message again after it is shown, before the message is handed to
     * sendImage.
     */
    private void sendImage(String path) {
        MessageEntity message = MessageFactory.newFileMessage40(this, toId, "", path, "");
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            message.setPath(path);
            IMMessageManager.getInstance().sendImage(message, false);
        }
    }

    /**
     * Copies the stream into the file in 4096-byte chunks until read returns -1. Returns true only
     * when every chunk was written and flushed; any IO error is printed and gives false. The
     * output stream is closed in finally either way, and the input stream is left to the caller.
     */
    private boolean copyStreamToFile(File targetFile, InputStream inputStream) {
        OutputStream outStream = null;
        boolean success = false;
        try {
            outStream = new FileOutputStream(targetFile);
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                outStream.write(buf, 0, len);
            }
            outStream.flush();
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Needs a thumbnail, which is saved as a PNG file so that both the bitmap and its file path
     * travel with the message. A null bitmap or a failed file write stops with a failure toast
     * before anything is added to the list.
     */
    private void sendVideo(String path, int playTime, Bitmap bitmap) {
        if (bitmap == null) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }
        File targetFile = FileCacheUtils2.createThumbnailFile(getApplicationContext());
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytestream);
        byte[] thumbImg = bytestream.toByteArray();
        InputStream inputStream = new ByteArrayInputStream(thumbImg);
        if (!copyStreamToFile(targetFile, inputStream)) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }

        MessageEntity message = MessageFactory.newVideoMessage40(this, toId, "", path, "", playTime, bitmap, targetFile.getAbsolutePath());
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            message.setPath(path);
            message.setPlayTime(playTime);
            message.setThumbnail(bitmap);
            message.setThumbnailPath(targetFile.getAbsolutePath());
            IMMessageManager.getInstance().sendVideo(message, false);
        }
    }

    /**
     * send the audio
     *
     * @param audioPath
     */
    final void sendAudio(String audioPath, int seconds) {
        if (mRecordDialog != null) {
            mRecordDialog.dismiss();
            mRecordDialog = null;
        }
        MessageEntity message = MessageFactory.newVoiceMessage40(this, toId, "", audioPath, "", seconds);
        if (message != null) {
            addItem(message);
            scrollToBottomListItem();
            message.setPath(audioPath);
            message.setPlayTime(seconds);
            IMMessageManager.getInstance().sendAudio(message, false);
        }
    }

    /**
     * Maps the loudness to one of nine images in the bands under 600, 600–1200, 1200–1800,
     * 1800–3000, 3000–4000, 4000–5000, 5000–7000, 7000–9000 and from 9000 upward. For example,
     * 2500 picks the fourth image.
     */
    final void setDialogImage() {
        if (voiceValue < 600.0) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_01);
        } else if (voiceValue > 600.0 && voiceValue < 1200) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_02);
        } else if (voiceValue > 1200.0 && voiceValue < 1800) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_03);
        } else if (voiceValue > 1800.0 && voiceValue < 3000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_04);
        } else if (voiceValue > 3000.0 && voiceValue < 4000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_05);
        } else if (voiceValue > 4000.0 && voiceValue < 5000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_06);
        } else if (voiceValue > 5000.0 && voiceValue < 7000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_07);
        } else if (voiceValue > 7000.0 && voiceValue < 9000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_08);
        } else if (voiceValue > 9000.0 && voiceValue < 12000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_09);
        } else if (voiceValue > 12000) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_09);
        }

    }

    /**
     * @param flag 0 录音中; 1 取消录音; 2 录音时间太短
     */
    private void showVoiceDialog(int flag) {
        // The dialog and its two views are built once and reused until sendAudio sets the dialog
        // to null. Flag 0 shows the recording state, 1 the cancel warning in red and 2 the
        // too-short notice; any other flag leaves the content unchanged but still sets the text
        // size and shows the dialog.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.record_dialog);
            recordDialogImage = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            recordDialogText = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);
        }
        switch (flag) {
            case 0:
                recordDialogImage.setBackgroundResource(R.drawable.record_animate_01);
                recordDialogText.setTextColor(Color.parseColor("#ffffff"));
                recordDialogText.setText("松开手指可停止录音");
                break;
            case 1:
                recordDialogImage.setBackgroundResource(R.drawable.record_cancel);
                recordDialogText.setTextColor(Color.parseColor("#ff5230"));
                recordDialogText.setText("向上滑动可取消录音");
                break;
            case 2:
                recordDialogImage.setBackgroundResource(R.drawable.record_short);
                recordDialogText.setTextColor(Color.parseColor("#ffffff"));
                recordDialogText.setText("录音时间太短");
                break;
        }

        recordDialogText.setTextSize(14f);
        mRecordDialog.show();
    }

    /**
     * Builds the list with an empty LinkedList-backed adapter, wires the buttons to this
     * activity's onClick, and makes the record button a touch target so press, move and release
     * reach onTouch. Both portraits start as the same doctor image until initTitleAndPanel sets
     * the other side's URL.
     */
    private void initViews() {
        setMyTextViewRight("医生信息");

        messageList = (TopAutoRefreshListView) findViewById(R.id.message_list);// 得到listView对象
        messageList.setCacheColorHint(Color.WHITE);
        messageList.setSelector(new ColorDrawable(0));
        messageList.setDivider(null);
        messageList.setOnTouchListener(new HideKeyboardTouchListener(this));
        messageList.setOnTopRefreshListener(this);
        List<MessageEntity> items = new LinkedList<>();
        chatAdapter = new MessageAdapter(items, this, audioManagerHelper); // 新建Adapter
        messageList.setAdapter(chatAdapter);
        chatAdapter.setWithdrawListener(iWithDrawListener);
        chatAdapter.setDefaultOtherPortrait(R.drawable.default_doctor_portrait);
        chatAdapter.setDefaultMinePortrait(R.drawable.default_doctor_portrait);

        emoGridView = (EmoGridView) findViewById(R.id.emo_gridview);
        emoGridView.setOnEmoGridViewItemClick(new EmoItemClickListener(this));
        emoGridView.populatePages();

        panelContainer = (LinearLayout) findViewById(R.id.panel_container);

        sendButton = (TextView) findViewById(R.id.send_message_btn);
        recordVoiceButton = (Button) findViewById(R.id.record_voice_btn);
        voiceButton = (ImageView) findViewById(R.id.voice_btn);
        messageInput = (EditText) findViewById(R.id.message_text);
        messageInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
        messageInput.setOnTouchListener(new ChatTouchListener(this));

        showKeyboardButton = (ImageView) findViewById(R.id.show_keyboard_btn);
        addPhotoButton = (ImageView) findViewById(R.id.show_add_photo_btn);
        showEmoButton = (ImageView) findViewById(R.id.show_emo_btn);

        addOthersPanel = findViewById(R.id.add_others_panel);
        View takePhotoButton = findViewById(R.id.take_photo_btn);
        View takeVideoButton = findViewById(R.id.take_video_btn);
        View selectPhotoButton = findViewById(R.id.select_photo_btn);

        takePhotoButton.setOnClickListener(this);
        selectPhotoButton.setOnClickListener(this);
        takeVideoButton.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        recordVoiceButton.setOnTouchListener(this);

        sendButton.setOnClickListener(this);
        addPhotoButton.setOnClickListener(this);
        showEmoButton.setOnClickListener(this);

        messageInput.addTextChangedListener(textWatcher);
        netStateLayout = findViewById(R.id.net_state_layout);
    }

    @Override
    public void clickMyLeftView() {
        saveDraft();
        back();
        super.clickMyLeftView();
    }

    /**
     * Keeps one preference per session under "drafts:" plus the session id, for example
     * "drafts:123&" for doctor user 123. An empty field removes the key, so an old draft is not
     * restored later.
     */
    private void saveDraft() {
        String draft = messageInput.getText().toString();
        if (!TextUtils.isEmpty(draft)) {
            PrefUtils.putString(this, "drafts:" + sessionId, draft);
        } else {
            PrefUtils.remove(this, "drafts:" + sessionId);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        // The keyboard is hidden before leaving, and the info screen is started for a result so
        // that a deletion there can close this chat.
        super.clickMyTextViewRight();
        // 隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        Intent intent = new Intent(this, DoctorInfoActivity_.class);
        intent.putExtras(DoctorInfoActivity_.buildArguments(friendEntity, Integer.valueOf(1)));
        startActivityForResult(intent, REQ_CODE_DOCTOR_INFO);
    }

    @Override
    protected void actionWhenConnectChanged(boolean flag) {
        super.actionWhenConnectChanged(flag);
        // A true flag means connected and hides the offline banner; false shows it.
        netStateLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    private void initTitleAndPanel() {
        // Falls back to a generic title when no doctor name was passed.
        setMyActionBarTitle(TextUtils.isEmpty(doctorName) ? "会话" : doctorName);
        chatAdapter.setOtherPortraitUrl(doctorPortrait);
        panelContainer.setVisibility(View.VISIBLE);
        restoreDraft();
    }

    /**
     * Only a non-empty saved draft replaces the field's content.
     */
    private void restoreDraft() {
        String draft = PrefUtils.getString(this, "drafts:" + sessionId);
        if (!TextUtils.isEmpty(draft)) {
            messageInput.setText(draft);
        }
    }

    private void requestOpenCamera() {
        // The camera opens directly when the permission is already held; otherwise the request is
        // tagged RC_CAMERA_PERM and the camera opens from onPermissionsGranted.
        if (PermissionHelper.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            PermissionHelper.requestPermissions(this, "获取拍照权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    private void requestRecordVideo() {
        // Video needs the camera, microphone and storage permissions together; if any is missing,
        // all three are requested under REQ_PERM_RECORD_VIDEO.
        if (PermissionHelper.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startVideoCapture();
        } else {
            PermissionHelper.requestPermissions(this, "获取录制视频权限", REQ_PERM_RECORD_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Resumes whichever action asked for the permission; other request codes are ignored.
        if (requestCode == RC_CAMERA_PERM) {
            selectPicFromCamera();
        } else if (requestCode == REQ_PERM_RECORD_VIDEO) {
            startVideoCapture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Every denied request shows the same snackbar, with an action that leads to the settings.
        Snackbar.make(getMyContentView(), "前往设置打开权限", Snackbar.LENGTH_SHORT).setAction("前往设置", new AppSettingsClickListener(this)).show();
    }

    private void selectPicFromCamera() {
        // Keeps the returned path, which the REQ_CODE_TAKE_PHOTO_FROM_CAMERA result later sends.
        cameraPhotoPath = MediaCaptureHelper.takePhotoFromCamera(this, REQ_CODE_TAKE_PHOTO_FROM_CAMERA);
    }

    private void startVideoCapture() {
        // A new video file is created for each capture and its path is given to the recorder; the
        // result comes back under REQ_CODE_TAKE_VIDEO.
        MediaCaptureHelper.startVideoCaptureActivity(this, 30, FileCacheUtils2.createVideoFile(this).getAbsolutePath(), REQ_CODE_TAKE_VIDEO);
    }

    /**
     * Bundle key that carries cameraPhotoPath across recreation.
     */
    private static final String STATE_CAMERA_PHOTO_PATH = "state_camera_photo_path";

    private String cameraPhotoPath;

    private void selectPicFromAlbum() {
        // Single-pick picker with a three-column grid; its result is handled in onActivityResult
        // under PickConfig.PICK_REQUEST_CODE.
        new PickConfig.Builder(this).pickMode(PickConfig.MODE_SINGLE_PICK).spanCount(3).toolbarColor(R.color.colorPrimary).build();
    }

    /**
     * 根据系统图库图片URI地址拿到对应的bitmap
     *
     * @return 图片的bitmap，失败时为null
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        // Returns null on any failure, with the error logged.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return bitmap;
    }

    /**
     * With a cursor, reads the media DATA column from the first row and turns the literal text
     * "null" into null. Without a cursor, treats the URI path as a file path and returns it only
     * if that file exists.
     */
    private String getPathFromUri(Uri uri) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            path = cursor.getString(columnIndex);
            cursor.close();
            if (path != null) {
                if ("null".equals(path)) {
                    return null;
                }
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
            // Posts through a Handler on the calling thread's looper, so the scroll runs after the
            // current work, such as a notifyDataSetChanged just issued, has been handled.
            new Handler().post(new ScrollToLastRunnable(this));
        }
    }

    /**
     * @param items 消息列表
     */
    final void addItems(List<MessageEntity> items) {
        // Adds every item first and notifies once, so the list redraws a single time; a null or
        // empty list changes nothing.
        if (items != null && !items.isEmpty()) {
            for (MessageEntity entity : items) {
                chatAdapter.addItem(entity);
            }
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param item 单条消息
     */
    private void addItem(MessageEntity item) {
        // Each single add triggers its own redraw.
        chatAdapter.addItem(item);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 批量添加消息
     *
     * @param notify 传给适配器的标志
     * @param items  消息列表
     */
    private void addItem(boolean notify, List<MessageEntity> items) {
        // The notify flag goes to the adapter's batch add; the list is redrawn here either way.
        chatAdapter.addItem(notify, items);
        chatAdapter.notifyDataSetChanged();
    }

    private void clearMessages() {
        chatAdapter.clearItems();
        chatAdapter.notifyDataSetChanged();
    }

    private void updateMsgSendStatus(String tagid, MessageEntity item, int status) {
        // The adapter finds the message by tag id and sets its status code: 18 after success, 19
        // after an error or a timeout in this class.
        chatAdapter.updateMessageSendState(tagid, item, status);
    }

    /**
     * 启动DoctorChatActivity 需要以下参数
     *
     * @param entity
     * @return 启动参数
     */
    public static Bundle createArguments(FriendShowItemEntity entity) {
        // The session id is the doctor user id plus "&", so doctor "123" gives session "123&" and
        // to-id "123". The entity itself is passed too, for the info screen and for back().
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SESSION_ID, entity.getDoctoruserid() + "&");
        bundle.putString(EXTRA_TO_ID, entity.getDoctoruserid());
        bundle.putString(EXTRA_DOCTOR_NAME, entity.getName());
        bundle.putString(EXTRA_DOCTOR_PORTRAIT, entity.getPhoto());
        bundle.putParcelable(EXTRA_ENTITY, entity);
        return bundle;
    }

    @Override
    public void onNotify(String title, String id, String type) {
        // Acts only on this notice type, and only when it concerns the doctor of this chat.
        if (type.equals(IMMessageType.MSG_TYPE_20_31) && id.equals(toId)) {
            showPromptDialog("消息", doctorName + "医生开启了好友验证，你还不是他(她)的好友。请发送好友验证请求，通过验证后，才能聊天。", "确认", null,
                    new FriendVerifyConfirmListener(this), null, false);
        }
    }

    @Override
    public void onReceiveMessage(String fromId, IMMessageManager.MessageType chatType) {
        // Only posts to the handler, so handling of MSG_RECEIVE_MESSAGE happens on the main
        // thread.
        handler.sendEmptyMessage(MSG_RECEIVE_MESSAGE);
    }

    @Override
    public void onPollMessage(boolean flag) {
        // A false flag posts nothing.
        if (flag)
            handler.sendEmptyMessage(MSG_NEW_MESSAGE);
    }

    private List<MessageEntity> queryHistoryMessages() {
        // Fetches at most 20 rows for this user and session, passing the current cursor. When rows
        // come back, the cursor moves to the index of the first row so the next call continues
        // from there; a null or empty result leaves it unchanged.
        List<MessageEntity> queryList = dbManager.queryHistoryMessage(UserManager.getInstance().getUserId(), sessionId, 0, MSG_LIMIT_COUNT, firstHistoryMsgIndex);
        if (queryList != null && !queryList.isEmpty()) {
            firstHistoryMsgIndex = queryList.get(0).getIndex();
        }
        return queryList;
    }

    private void back() {
        // Messages of this session still in progress are marked failed before leaving. The caller
        // then gets the session id, the entity and the list position it passed in, or -1 if it
        // passed none.
        dbManager.updateMessageProgressToFailed(UserManager.getInstance().getUserId(), sessionId);
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        int index = this.getIntent().getIntExtra("req_code_click_item", -1);
        Intent intent = new Intent();
        intent.putExtra("result_chat_session_id", sessionId);
        intent.putExtra("result_chat_entity", friendEntity);
        intent.putExtra("req_code_click_item", index);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Given to the adapter in initViews; it is built during field initialization, before onCreate
     * runs.
     */
    private WithDrawListener iWithDrawListener = new MessageWithdrawListener(this);

    final IMWithDrawResponseObserver responseWithDraw(String msgId) {
        // Builds a response observer tied to a single withdrawn message id.
        return new WithdrawResponseObserver(this, msgId, this);
    }

    final void addMessagesAndScroll(List<MessageEntity> mergeList) {
        // Marks every message read in the database before showing it, then adds them in one batch
        // and scrolls.
        for (MessageEntity entity : mergeList) {
            // 更新为已读状态
            IMDBManager.getInstance().updateMessageReadStatus(entity.getMsgId(), 1);
        }
        addItems(mergeList);
        scrollToBottomListItem();
    }

    final void handleNewMessage(List<MessageEntity> messageList) {
        for (MessageEntity entity : messageList) {
            // 更新为已读状态
            IMDBManager.getInstance().updateMessageReadStatus(entity.getMsgId(), 1);
        }
        // Batch add with notify false, then a scroll to the bottom.
        addItem(false, messageList);
        scrollToBottomListItem();
        // With no paging cursor yet, the cursor comes from the adapter's second item, or from its
        // first item when the adapter holds only one. For example, a fresh chat that receives two
        // messages takes item 1's index, so a later pull-to-refresh can page from it.
        if (firstHistoryMsgIndex == -1) {//下拉加载更多消息时查询数据库用的索引
            Object messageEntity;
            if (chatAdapter.getCount() > 1) {
                messageEntity = chatAdapter.getItem(1);
            } else {
                messageEntity = chatAdapter.getItem(0);
            }
            // The instanceof check skips items that are not messages, leaving the cursor at -1.
            if (messageEntity instanceof MessageEntity) {
                firstHistoryMsgIndex = ((MessageEntity) messageEntity).getIndex();
            }
        }
    }

    @Override
    public void onSuccess(String tagId, MessageEntity message) {
        // Status 18 is stored on the message before the handler is told.
        updateMsgSendStatus(tagId, message, 18); // 发送成功
        handler.sendEmptyMessage(MSG_SEND_SUCCESS);
    }

    @Override
    public void onError(MessageEntity message, Throwable message1) {
        // Errors and timeouts both set status 19 and post MSG_SEND_FAILED with a short text in
        // obj, "send failed" here and "send timed out" below.
        updateMsgSendStatus(message.getMsgId(), message, 19); // 待重发
        Log.e(TAG, "ChatActivity onSendFailed:" + message1);
        Message m = handler.obtainMessage(MSG_SEND_FAILED);
        m.obj = "发送失败";
        handler.sendMessage(m);
    }

    @Override
    public void onTimeout(MessageEntity entity) {
        updateMsgSendStatus(entity.getMsgId(), entity, 19); // 待重发
        Message durationTimeOut = handler.obtainMessage(MSG_SEND_FAILED);
        durationTimeOut.obj = "发送超时";
        handler.sendMessage(durationTimeOut);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // values[0] is the proximity reading; the voice manager picks its mode from it and the
        // sensor's maximum range.
        sensorValue = sensorEvent.values[0];
        Log.v("tag", "--> " + sensorValue + " | " + proximitySensor.getMaximumRange());
        audioManagerHelper.changeToMode(sensorValue, proximitySensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onRefresh() {
        // With no cursor, no history query has returned rows yet, so the pull does nothing and the
        // refresh indicator is not reset here.
        if (firstHistoryMsgIndex != -1) {
            historyMessages = null;
            // The query runs synchronously on the main thread, and its result is left in
            // historyMessages for MSG_LOAD_HISTORY.
            historyMessages = queryHistoryMessages();
            handler.sendEmptyMessage(MSG_LOAD_HISTORY);
            messageList.resetRefreshing();
        }
    }

    private void loadDoctorInfo(String doctorUserId) {
        GetInfoEntity getInfoEntity = new GetInfoEntity();
        getInfoEntity.setRid(doctorUserId);
        // Posts the doctor's user id as rid; the reply goes to DoctorInfoResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/duser", "doctorbaseinfobyuserid",
                getInfoEntity, DoctorGetInfoEntity.class, new DoctorInfoResponseHandler(this));
    }

    void applyDoctorInfo(DoctorGetInfoEntity doctorGetInfoEntity) {
        // Only the portrait URL is taken from the reply.
        doctorPortrait = doctorGetInfoEntity.getPhoto();
    }

    /**
     * Watches the input to swap between the send button and the add-photo button and to enforce a
     * 1000-character limit on the trimmed text.
     */
    private class InputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every text change also scrolls to the last message.
            scrollToBottomListItem();
            String editable = s.toString();
            int c = editable.trim().length();

            // Trimmed length from 1 to 999 enables sending. At 1000 or more, a warning is shown
            // once and the send button keeps its disabled background. Blank text brings back the
            // add button and hides the send button. For example, "  hi " trims to 2 and enables
            // sending, while 1000 spaces trim to 0 and hide it.
            if (editable.trim().length() > 0 && c < 1000) {
                sendButton.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.GONE);
                sendButton.setBackgroundResource(R.drawable.default_right_angle_btn_bg);//设置是否可以发送
                textSizeLock = false;
            } else if (c >= 1000) {
                if (!textSizeLock) {
                    textSizeLock = true;
                    Toast.makeText(getBaseContext(), "对不起，你输入的文字过多，超过了1000", Toast.LENGTH_SHORT).show();
                }
                sendButton.setBackgroundResource(R.drawable.btn_send_msg_disable);//设置是否可以发送
                sendButton.setVisibility(View.VISIBLE);
                addPhotoButton.setVisibility(View.GONE);
            } else {
                addPhotoButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

}
