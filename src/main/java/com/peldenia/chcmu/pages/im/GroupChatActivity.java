/*
 * Runs one group chat screen. onCreate resolves the team either from a serialized TeamItem in the
 * extras or saved state, or, when opened from a notice, by posting the group id to the team-info
 * API. From the team it derives groupId "g<rid>" and sessionId "g<rid>&", which key the database
 * queries, unread queues and drafts. Outgoing text, image, video and voice messages are built by
 * MessageFactory, appended to MessageAdapter2 at once and then handed to IMMessageManager. Its
 * send and receive callbacks post codes to a main-thread Handler driven by handlerCallback. Voice
 * recording is driven by press, move and release gestures, and older history pages use
 * firstHistoryMsgIndex as a cursor.
 */
package com.peldenia.chcmu.pages.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMNotificationManager;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.team.TeamHome;
import com.peldenia.chcmu.entities.team.TeamItem;
import com.peldenia.chcmu.pages.home.VoiceRecordManager;
import com.peldenia.chcmu.view.emogrid.EmoGridView;
import com.peldenia.chcmu.widgets.TopAutoRefreshListView;
import com.peldenia.utils.FileCacheUtils2;
import com.peldenia.utils.MediaCaptureHelper;
import com.peldenia.utils.VideoUtils;

import app.permission.core.PermissionHelper;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;

/**
 * 群组聊天界面
 */
public class GroupChatActivity extends TitleBarActivity implements SensorEventListener, View.OnClickListener,
        View.OnTouchListener, PermissionHelper.PermissionCallback, IMMessageManager.NotifyObserver,
        IMMessageManager.MessageCallback, TopAutoRefreshListView.RefreshListener {
    /**
     * Extra key for the group id string when the screen is opened from a notice; loadTeamInfo
     * removes the "g" characters from it to get the rid.
     */
    public static  final String GROUP_ID = "GROUP_ID";
    public static final int MODIFY_TEAM_NAME = 1000;
    public static final int MODIFY_TEAM_DES = 1001;
    private static final int RC_CAMERA_PERM = 31;
    private static final int RC_SET_PERM = 37;
    /**
     * Request codes checked in onActivityResult: the photo result reuses cameraPhotoPath, and the
     * video result reads the output path from the returned Intent.
     */
    private static final int REQ_CODE_TAKE_PHOTO_FROM_CAMERA = 49;
    private static final int REQ_CODE_TAKE_VIDEO = 48;
    public static final String IS_FROM = "IS_FROM";
    public static final String ARG_ENTITY = "arg_entity";


    public static final String ARG_SESSION_ID = "arg_session_id";
    public static final String ARG_TO_ID = "arg_to_id";
    public static final int FROM_NOTICE = 4106;
    public static final int FROM_TEAM = 4107;



    private static final int REQ_CODE_VIDEO_PERMISSION = 32;
    /**
     * Codes posted to handler and dispatched by handlerCallback; onSuccess, onError and onTimeout
     * all use MSG_SEND_RESULT, and error and timeout attach a text in msg.obj.
     */
    private static final int MSG_SEND_RESULT = 1;
    private static final int MSG_LOAD_FIRST = 5;
    private static final int MSG_LOAD_HISTORY = 16;//IM 加载历史记录刷新
    private static final int MSG_POLL_NEW = 17;
    private static final int MSG_RECEIVE_NEW = 18;
    /**
     * Page size passed to queryGroupHistoryMessage for the first page and for each pull-to-refresh
     * page.
     */
    private static final int MSG_LIMIT_COUNT = 20;
    private static final int MAX_VOICE_SECONDS = 60;
    private static final int MSG_SHOW_TOAST = 1;

    public static final int REQ_MODIFY_TEAM_AVATAR = 1002;
    public static final int REQ_MODIFY_TEAM_BACKGROUND = 1003;
    public static final int REQ_TEAM_HOME = 1004;
    public static final int REQ_TEAM_UPDATE = 1005;
    private static final int REQ_CODE_QUIT_TEAM = 51;
    public static final int REQ_MODIFY_TEAM_PRICE = 3000;
    public static final int VOICE_STATE_RECORDING = 1;
    public static final int VOICE_STATE_CANCEL = 2;
    public static final int VOICE_STATE_TOO_SHORT = 3;

    public static final String ARG_TEAM_HOME_ENTITY = "arg_team_home_entity";
    public static final int REQ_CODE_QUIT_TEAM_RESULT = 52;

    public static final String ARG_DOCTOR_NAME = "arg_doctor_name";
    public static final String ARG_DOCTOR_PORTRAIT = "arg_doctor_portrait";

    static final String TAG = GroupChatActivity.class.getSimpleName();

    /**
     * Set from the IS_FROM extra in onCreate, and any value other than FROM_TEAM is rewritten to
     * FROM_NOTICE there; onCreate, onStart and onResume only run their chat-loading steps for
     * FROM_TEAM.
     */
    private int fromSource = FROM_TEAM;

    /**
     * Sets no IS_FROM extra, so onCreate keeps the FROM_TEAM default and reads the TeamItem back
     * with getSerializable("team").
     */
    public static void launch(Context context,TeamItem teamItem){
        Intent intent = new Intent(context,GroupChatActivity.class);
        intent.putExtra("team",teamItem);
        context.startActivity(intent);
    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(R.layout.group_chat_activity, null);
    }

    /**
     * 输入框输入的文字监听
     */
    private class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke so the list stays at its last message while the keyboard and
            // input change height.
            scrollToBottomListItem();
            String str = s.toString();
            int num = str.trim().length();// 统计字符串的长度
            // Example: 12 trimmed characters show an enabled send button; 1000 show the disabled
            // background and, once, the toast; going back to 999 clears the lock so a later
            // overflow toasts again; whitespace only brings back the add-photo button.
            if (s.toString().trim().length() > 0 && num < 1000) {
                sendMessageBtn.setVisibility(View.VISIBLE);
                addPhotoBtn.setVisibility(View.GONE);
                sendMessageBtn.setBackgroundResource(R.drawable.default_right_angle_btn_bg);
                textSizeLock = false;
            } else if (num >= 1000) {
                if (!textSizeLock) {
                    textSizeLock = true;
                    Toast.makeText(getBaseContext(), "对不起，你输入的文字过多，超过了1000", Toast.LENGTH_SHORT).show();
                }
                sendMessageBtn.setBackgroundResource(R.drawable.btn_send_msg_disable);
                sendMessageBtn.setVisibility(View.VISIBLE);
                addPhotoBtn.setVisibility(View.GONE);
            } else {
                addPhotoBtn.setVisibility(View.VISIBLE);
                sendMessageBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private String groupId;
    /**
     * Stays empty until a TeamItem is resolved, either in onCreate or in updateTeamItem.
     */
    String sessionId = "";

    public Handler handler = null;
    List<MessageEntity> messages;
    MessageAdapter2 chatAdapter = null;
    /**
     * Reset to zero on ACTION_DOWN and compared with 1 on release: under one second the recording
     * is discarded, otherwise its whole-second part is sent as the voice length.
     */
    float voiceDuration = 0f;// 语音时长，单位秒
    /**
     * Volume level that setDialogImage maps onto one of the nine recording frames; it is set back
     * to zero when the finger lifts.
     */
    double voiceValue = 0.0;// 录音音量
    /**
     * Set while the finger is more than 150 px above the press point; on release it picks
     * cancelRecord instead of sending, and it is cleared after every release.
     */
    boolean isVoiceCancelled = false;
    /**
     * isVoiceRecording marks a recording in progress and is cleared on release; isTouchDown keeps
     * a second down event from starting another recording, and ResetSendingFlagTask is posted 500
     * ms after each release.
     */
    boolean isVoiceRecording = false;
    boolean isTouchDown = false;// 按下录音按钮
    float touchStartY;// 按下时Y轴的值
    String voicePath = null;
    VoiceRecordManager voiceManager = null;
    Dialog mRecordDialog;
    TextView recordDialogText;// 录音文本
    private ImageView recordDialogImage;
    private IMDBManager imdbManager;
    InputMethodManager inputMethodManager;
    private LinearLayout panelContainer;
    EditText messageText = null;// 输入框
    private TextView sendMessageBtn = null;// 发文本按钮
    private Button recordVoiceBtn = null;// 发语音按钮
    private ImageView showKeyboardBtn = null;// 显示键盘小按钮
    private ImageView voiceBtn = null;// 语音小按钮
    private ImageView addPhotoBtn = null;// 添加图片小按钮
    private ImageView emoBtn = null;// 发送表情小按钮
    EmoGridView emoGridView = null;
    View addOthersPanel = null;
    private InputTextWatcher textWatcher = new InputTextWatcher();// 输入框输入的文字监听
    private boolean textSizeLock = false;
    TopAutoRefreshListView messageList;
    /**
     * Paging cursor: -1 means no history index is known yet. queryHistoryMessages passes it to the
     * database and then moves it to the index of element 0 of the returned page, and onRefresh
     * only pages while it is not -1.
     */
    double firstHistoryMsgIndex = -1;
    /**
     * Output path of the pending camera capture; it is kept across recreation through
     * onSaveInstanceState so the photo can still be sent when the result arrives.
     */
    private String cameraPhotoPath;
    private View netStateLayout;
    private boolean isChatVisible;
    /**
     * When set, onStop interrupts it and cancels the recording that is in progress.
     */
    private Thread voiceRecordThread;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private TeamItem teamItem;
    private String teamname;
    private View.OnTouchListener listTouchListener = new HideKeyboardTouchListener2(this);
    private EmoGridView.EmoGridItemClickListener emoItemClickListener = new EmoGridItemClickListener(this);
    /**
     * Posted by onTouch 150 ms after recording starts, and removed on release.
     */
    Runnable voiceCheckTask = new RecordAmplitudeTask(this);
    public Handler delayedHandler = new RecordVoiceHandler(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets the pending camera path back here, so the
        // REQ_CODE_TAKE_PHOTO_FROM_CAMERA result can still find the photo.
        if (savedInstanceState != null) {
            cameraPhotoPath = savedInstanceState.getString(STATE_CAMERA_PHOTO_PATH);
        }
        Bundle arguments = getIntent().getExtras();
        fromSource = getIntent().getIntExtra(IS_FROM,FROM_TEAM);
        if(fromSource == FROM_TEAM)
        {
            // Falls back to the saved state when the Intent carries no extras.
            if (arguments == null) {
                arguments = savedInstanceState;
            }

            if (arguments != null) {
                teamItem = (TeamItem) arguments.getSerializable("team");
                if(teamItem!=null){
                    // Example: rid 42 gives groupId "g42" and sessionId "g42&"; the same format is
                    // rebuilt in updateTeamItem.
                    groupId = String.format("g%s", teamItem.getRid());
                    sessionId = String.format("%s&", groupId);
                    teamname = teamItem.getTeamname();
                }

            }
        }
        else
        {
            String ID = getIntent().getStringExtra(GROUP_ID);
            LogDebug.d("FROM_NOTICE ID:" + ID);
            // Any launch not marked FROM_TEAM is handled as a notice launch: the team is fetched
            // asynchronously, and setupChat is not run from onCreate on this path.
            fromSource = FROM_NOTICE;
            loadTeamInfo(ID);
        }

        imdbManager = IMDBManager.getInstance();

        voiceManager = VoiceRecordManager.getInstance();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // handlerCallback is a field initializer, so it is already set when this runs, and the
        // handler works on the main looper, where every posted code and scroll runs.
        handler = new Handler(handlerCallback);
        // Registers this activity for IM notifications, message callbacks and the end of audio
        // playback; onDestroy undoes all three.
        IMMessageManager.getInstance().registerNotify(this);
        IMMessageManager.getInstance().setOnMessageHandlerCallback(this);
        VoiceRecordManager.getInstance().setAudioCompleteListener(new ChatSelectListener(this));
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);

        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // 距离感应器
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Must come before setupChat, which uses panelContainer, messageText and chatAdapter, all
        // of which bindViews assigns.
        bindViews();// 绑定事件
        if(fromSource == FROM_TEAM)
        {
            setupChat();
        }

    }
    /**
     * Order matters: the draft is restored and the scroll observer is registered before any data
     * reaches the adapter, then the first database page is loaded, and any unread messages still
     * queued are appended last as new messages.
     */
    final void setupChat() {
        // action bar
        String title = teamname;
        if(TextUtils.isEmpty(teamname)){
            // An empty team name falls back to a generic title.
            title = "会话";
        }
        setMyActionBarTitle(title);

        showInputPanel();
        registerAdapterObserver();
        loadFirstPage();//加载数据库历史记录
        // Whatever is still queued for this session after loadFirstPage is marked read on a
        // background thread and appended.
        List<MessageEntity> msgs = IMUnreadMessageManager.getInstance().pop(sessionId);
        if (msgs != null && !msgs.isEmpty()) {
            handleNewMessage(msgs);
        }

    }

    /**
     * Registered on chatAdapter in setupChat and removed in onDestroy, so adapter data changes can
     * trigger a scroll to the bottom.
     */
    private DataSetObserver adapterObserver = new ScrollToBottomObserver(this);
    private void registerAdapterObserver() {
        if (chatAdapter != null) {
            chatAdapter.registerDataSetObserver(adapterObserver);
        }
    }

    private void unregisterAdapterObserver() {
        if (chatAdapter != null) {
            chatAdapter.unregisterDataSetObserver(adapterObserver);
        }
    }

    boolean isFirstLoad = true;
    /**
     * Pops the session's unread queue only when its count is above zero and marks those messages
     * read on a worker thread through MarkMessagesReadTask. It then reads the first history page
     * synchronously and posts MSG_LOAD_FIRST so the page is handled on the main looper.
     */
    private void loadFirstPage() {

        //首次进入聊天页面时，取出该会话的未读消息并标记为已读
        if(IMUnreadMessageManager.getInstance().getUnreadMessageCount(
                sessionId) > 0){
            List<MessageEntity> msgs = IMUnreadMessageManager.getInstance().pop(sessionId);

            if (msgs != null && !msgs.isEmpty()) {
                Log.i(TAG, "ChatActivity loadFirst: 收到 " + msgs.size() + "条未读消息");
                new Thread(new MarkMessagesReadTask(this, msgs)).start();
            }
        }

        // The page is stored in the shared messages field before MSG_LOAD_FIRST is posted, and the
        // same field is reused for later history pages.
        messages = null;
        messages = queryHistoryMessages();
        handler.sendEmptyMessage(MSG_LOAD_FIRST);

    }

    @Override
    protected void onStart() {
        super.onStart();
        isChatVisible = true;
        // Clears the shown IM notifications and tells IMChatManager not to show new ones while
        // this page is visible; onStop turns them back on.
        IMNotificationManager.getInstances(this).cancelAll();
        IMChatManager.getInstance().setShowNotifyOnPage(false);
        if(fromSource==FROM_TEAM){
            // Picks up messages that were queued for this session while the screen was stopped.
            loadUnreadMessages();
        }
    }

    final void loadUnreadMessages() {
        List<MessageEntity> msgs = IMUnreadMessageManager.getInstance().pop(sessionId);
        if (msgs != null && !msgs.isEmpty()) {
            handleNewMessage(msgs);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (voiceManager != null) {
            // The headset receiver is registered here and removed in onPause, so both calls always
            // happen in pairs across the foreground period.
            voiceManager.registerHeadsetReceiver(this);
        }
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if(fromSource==FROM_TEAM){
            onResumeRefresh();
        }
    }

    final void onResumeRefresh() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voiceManager != null) {
            voiceManager.unregisterHeadsetReceiver(this);

        }
        sensorManager.unregisterListener(this);//取消距离感应监控

    }

    @Override
    protected void onStop() {
        super.onStop();

        // A recording still running when the screen stops is cancelled, not sent.
        if (voiceRecordThread != null) {
            voiceRecordThread.interrupt();
            voiceManager.cancelRecord();
        }

        //停止播放声音
        if (voiceManager.isPlaying()) {
            voiceManager.stopPlay();
        }
        isChatVisible = false;
        IMChatManager.getInstance().setShowNotifyOnPage(true);
    }

    @Override
    protected void onDestroy() {
        // Drops every IM and audio registration made in onCreate before teardown. Clearing both
        // handlers afterwards keeps pending scrolls, amplitude checks and dialog dismissals from
        // running on a destroyed activity.
        IMMessageManager.getInstance().unRegisterNotify(this);
        IMMessageManager.getInstance().setOnMessageHandlerCallback(null);
        VoiceRecordManager.getInstance().removeOnAudioCompleteListener();
        unregisterAdapterObserver();
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        delayedHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_message_btn:// 发送文本
                sendText();
                break;

            // Switches to voice mode: hides the keyboard, text box and both panels. Clearing the
            // text fires the watcher, which brings back the add-photo button.
            case R.id.voice_btn:// 切换到语音输入
                inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
                messageText.setVisibility(View.GONE);
                voiceBtn.setVisibility(View.GONE);
                recordVoiceBtn.setVisibility(View.VISIBLE);
                showKeyboardBtn.setVisibility(View.VISIBLE);

                emoGridView.setVisibility(View.GONE);
                addOthersPanel.setVisibility(View.GONE);
                emoBtn.setVisibility(View.GONE);
                messageText.setText("");
                break;
            // Returns to text mode; the panels stay hidden until they are opened again.
            case R.id.show_keyboard_btn:
                recordVoiceBtn.setVisibility(View.GONE);
                showKeyboardBtn.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                voiceBtn.setVisibility(View.VISIBLE);
                emoBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.message_text:
                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                }
                emoGridView.setVisibility(View.GONE);
                break;
            // Toggles the emoji grid after hiding the keyboard, and always closes the attachment
            // panel so only one panel is open at a time.
            case R.id.show_emo_btn:
                inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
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

            // Toggles the attachment panel, hiding the keyboard only when the panel opens, and
            // closes the emoji grid if it is showing.
            case R.id.show_add_photo_btn:

                if (addOthersPanel.getVisibility() == View.VISIBLE) {
                    addOthersPanel.setVisibility(View.GONE);
                } else if (addOthersPanel.getVisibility() == View.GONE) {
                    addOthersPanel.setVisibility(View.VISIBLE);
                    inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
                }

                if (emoGridView != null && emoGridView.getVisibility() == View.VISIBLE) {
                    emoGridView.setVisibility(View.GONE);
                }
                scrollToBottomListItem();
                break;
            case R.id.take_photo_btn:

                requestOpenCamera();
                break;
            case R.id.take_video_btn:
                recordVideoWithPermission();
                break;
            case R.id.select_photo_btn:
                selectPicFromAlbum();
                break;

            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Uses the path stored when the capture started, restored in onCreate if the activity
            // was recreated.
            case REQ_CODE_TAKE_PHOTO_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    sendImage(cameraPhotoPath);
                }
                break;
            case REQ_CODE_TAKE_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder returns its output path in an Intent extra. Clips that round
                    // down to under one second are rejected with a toast, and the method returns
                    // early.
                    String videoPath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                    int duration = VideoUtils.getVideoDurationSeconds(videoPath);
                    if (duration < 1) {
                        showToast("录制的视频太短!", Toast.LENGTH_SHORT);
                        return;
                    }
                    Bitmap thumb = VideoUtils.getVideoThumbnail(videoPath);
                    sendVideo(videoPath, duration, thumb);
                }
                break;
            // The picker is set to single pick, so only the first returned path is sent.
            case PickConfig.PICK_REQUEST_CODE:
                //选择照片回传
                if (data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
                    if (photos != null && photos.size() >= 1) {
                        LogDebug.d(photos.get(0));
                        sendImage(photos.get(0));
                    }
                }
                break;
            // Result of renaming the team: updates the in-memory item and the title bar.
            case MODIFY_TEAM_NAME:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String reqTeamName = data.getStringExtra("reqTeamName");
                    if (teamItem != null) {
                        teamItem.setTeamname(reqTeamName);
                    }
                    setMyActionBarTitle(reqTeamName);
                }
                break;
            case MODIFY_TEAM_DES:
                if (data != null) {
                    String reqTeamDes = data.getStringExtra("reqTeamDes");

                    if (teamItem != null) {
                        teamItem.setDesc(reqTeamDes);
                    }

                }
                break;

            case REQ_MODIFY_TEAM_AVATAR:
                if (data != null) {
                    String argTeamAvatar = data.getStringExtra("argTeamAvatar");
                    if (teamItem != null) {
                        teamItem.setPname(argTeamAvatar);
                    }
                }
                break;
            case REQ_MODIFY_TEAM_BACKGROUND:
                if (data != null) {
                    String argTeamBackground = data.getStringExtra("req_team_background");
                    if (teamItem != null) {
                        teamItem.setBackground(argTeamBackground);
                    }
                }
                break;
            // Applies name, background and description returned by the team home page to teamItem
            // and to the title.
            case REQ_TEAM_HOME:
                if (data != null) {
                    TeamHome teamHome = (TeamHome) data.getSerializableExtra(ARG_TEAM_HOME_ENTITY);
                    if (teamHome != null) {
                        teamname = teamHome.name;
                        teamItem.setTeamname(teamname);
                        setMyActionBarTitle(teamname);
                        teamItem.setBackground(teamHome.background);
                        teamItem.setDesc(teamHome.desc);
                    }
                }
                break;
            // Finishes only when the returned DELETE_OK flag is true.
            case REQ_CODE_QUIT_TEAM:
                if (resultCode == Activity.RESULT_OK && data != null)//是否删除了
                {
                    boolean isDelete = data.getBooleanExtra("DELETE_OK", false);
                    if (isDelete) {
                        finish();
                    }
                }
                break;
            // Passes RESULT_OK on to whoever started this chat, then closes it.
            case REQ_CODE_QUIT_TEAM_RESULT:
                if(resultCode == Activity.RESULT_OK)
                {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                }
                break;
            // Replaces teamItem with the returned copy and sets the title again, using the same
            // empty-name fallback as setupChat.
            case REQ_TEAM_UPDATE:

                if (resultCode == Activity.RESULT_OK && data != null) {
                    // update
                    TeamItem team = (TeamItem) data.getExtras().getSerializable("team");
                    if (team != null) {
                        teamItem = team;
                        String title = teamname = teamItem.teamname;
                        if(TextUtils.isEmpty(teamname)){
                            title = "会话";
                        }
                        setMyActionBarTitle(title);

                    }
                }

                break;
            case REQ_MODIFY_TEAM_PRICE:

                if (data != null) {
                    String price = data.getStringExtra("arg_team_price");
                    teamItem.setPrice(price);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The draft is saved before leaving, so the text comes back on the next visit to the same
        // session.
        saveDraft();
        back();
    }

    /**
     * Press-and-hold voice recording: a press starts recording into a new sound file, moving more
     * than 150 px upward marks the recording as cancelled, and release either sends, discards as
     * too short, or cancels. Returning false leaves the event to the view's own handling as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    voiceDuration = 0f;
                    touchStartY = event.getY();
                    if (!isTouchDown) {// down事件不连续，检查防止多次录音
                        isVoiceRecording = true;
                        isTouchDown = true;
                    }
                    v.setPressed(true);

                    File soundFile = FileCacheUtils2.createSoundFile(getApplicationContext());
                    // Recording starts only when this touch set the recording flag and a sound
                    // file could be created.
                    if (isVoiceRecording && soundFile != null) {
                        voicePath = soundFile.getAbsolutePath();
                        voiceManager.startRecord(voicePath);
                        handler.postDelayed(voiceCheckTask, 150);
                        showVoiceDialog(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Posted on every release, even when no recording was started.
                    handler.postDelayed(new ResetSendingFlagTask(this), 500);
                    if (!isVoiceRecording)
                        break;

                    isVoiceRecording = false;
                    handler.removeCallbacks(voiceCheckTask);
                    v.setPressed(false);
                    if (mRecordDialog.isShowing()) {
                        mRecordDialog.dismiss();
                    }
                    voiceValue = 0.0;

                    if (!isVoiceCancelled) {
                        // Example: releasing after 0.6 s cancels the recording, shows the "too
                        // short" state and dismisses it 1000 ms later; releasing after 3.4 s stops
                        // the recording and sends it with a length of 3.
                        if (voiceDuration < 1) {
                            voiceManager.cancelRecord();
                            showVoiceDialog(2);
                            handler.postDelayed(new RecordDialogDismissTask(this), 1000);
                        } else {
                            voiceManager.stopRecord();
                            // 录音完成后直接发送消息
                            sendAudio(voicePath, (int) voiceDuration);
                            voicePath = null;
                            voiceDuration = 0f;
                        }
                    } else {
                        voiceManager.cancelRecord();
                    }
                    isVoiceCancelled = false;

                    break;
                case MotionEvent.ACTION_MOVE:

                    if (isTouchDown) {
                        if (isVoiceRecording) {
                            float offset = event.getY() - touchStartY;
                            // Upward movement gives a negative offset. Example: pressed at y 800
                            // and now at 620 gives -180, which marks the recording cancelled;
                            // moving back to 700 gives -100 and clears the mark.
                            if (offset < -1 * 150) {
                                isVoiceCancelled = true;
                                showVoiceDialog(1);
                            } else {
                                isVoiceCancelled = false;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            ToastUtils.makeText(this,"录音权限被禁用，请在设置中开打权限!");
        }

        return false;
    }

    /**
     * 发送文本消息
     */
    final void sendText() {
        String content = messageText.getText().toString();
        // The limit here is the untrimmed length, while the watcher counts trimmed length. The
        // message is shown in the list before sending, and its final state comes later through
        // onSuccess, onError or onTimeout.
        if (content.length() <= 1000) {
            MessageEntity message = MessageFactory.newTextMessage50(this, groupId, "", content);
            if (message != null) {
                addItem(message);
                messageText.setText("");
                scrollToBottomListItem();

                IMMessageManager.getInstance().sendText(message);
            }
        }

        // After a send the box is empty, so this removes the stored draft; text over 1000
        // characters stays and is saved as the draft.
        saveDraft();
    }

    /**
     * 发图片
     */
    private void sendImage(String filePath) {
        // A null message from the factory ends the send silently; otherwise the bubble is added
        // before the upload is handed to IMMessageManager.
        MessageEntity message = MessageFactory.newPlainFileMessage50(this, groupId, "", filePath, "");
        if (message == null) {
            return;
        }

        addItem(message);
        scrollToBottomListItem();
        message.setPath(filePath);
        IMMessageManager.getInstance().sendImage(message, false);
    }

    /**
     * Copies the stream into the file in 4 KiB chunks and returns true only when every write and
     * the flush succeed. Errors are printed and give false. The output stream is closed in all
     * cases, and the input stream is left to the caller.
     */
    private boolean writeStreamToFile(File file, InputStream input) {
        boolean success = false;
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }

    /**
     * 发视频
     */
    private void sendVideo(String filePath, int duration, Bitmap thumb) {
        // A video is only sent with a thumbnail: the bitmap is encoded as PNG into a temp file,
        // and both the bitmap and the file path go into the message.
        if (thumb == null) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }

        File thumbFile = FileCacheUtils2.createTempFile(getApplicationContext());

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect on the output.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        boolean saved = writeStreamToFile(thumbFile, new ByteArrayInputStream(baos.toByteArray()));

        if (!saved) {
            showToast("发送失败...", Toast.LENGTH_SHORT);
            return;
        }

        MessageEntity message = MessageFactory.newVideoMessage50Ack(this, groupId, "", filePath, "", duration,
                thumb, thumbFile.getAbsolutePath());
        if (message == null) {
            return;
        }

        addItem(message);
        scrollToBottomListItem();
        message.setPath(filePath);
        message.setPlayTime(duration);
        message.setThumbnail(thumb);
        message.setThumbnailPath(thumbFile.getAbsolutePath());

        IMMessageManager.getInstance().sendVideo(message, false);
    }

    /**
     * Dismisses the recording dialog and sets it to null, so the next showVoiceDialog builds a new
     * one. It then shows the voice bubble and hands the file to IMMessageManager.
     */
    final void sendAudio(String filePath, int duration) {
        if (mRecordDialog != null) {
            mRecordDialog.dismiss();
            mRecordDialog = null;
        }
        MessageEntity message = MessageFactory.newVoiceMessage50Ack(this, groupId, "", filePath, "", duration);

        if (message == null) {
            return;
        }
        addItem(message);
        scrollToBottomListItem();
        message.setPath(filePath);
        message.setPlayTime(duration);
        IMMessageManager.getInstance().sendAudio(message, false);

    }

    final void setDialogImage() {

        // Maps the recorded volume onto nine frames. Example: 2500 falls between 1800 and 3000 and
        // shows frame 04; anything above 12000 keeps the last frame.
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
        } else if (voiceValue > 12000.0) {
            recordDialogImage.setBackgroundResource(R.drawable.record_animate_09);
        }
    }

    /**
     * @param state 0 录音中, 1 上滑取消, 2 录音太短
     */
    final void showVoiceDialog(int state) {
        // The dialog and its two views are built once and reused until sendAudio clears the field.
        // States 0, 1 and 2 pick the image, colour and hint text; any other value only sets the
        // text size and shows the dialog.
        if (mRecordDialog == null) {
            mRecordDialog = new Dialog(this, R.style.DialogStyle);
            mRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mRecordDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mRecordDialog.setContentView(R.layout.record_dialog);
            recordDialogImage = (ImageView) mRecordDialog.findViewById(R.id.record_dialog_img);
            recordDialogText = (TextView) mRecordDialog.findViewById(R.id.record_dialog_txt);

        }
        switch (state) {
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

        recordDialogText.setTextSize(14);
        mRecordDialog.show();

    }

    private void bindViews() {


        setMyImageViewRight(R.drawable.ic_common_more);


        // The list gets a white cache hint, a transparent selector and no dividers. Touches go to
        // listTouchListener, and pulling at the top calls onRefresh.
        messageList = (TopAutoRefreshListView) findViewById(R.id.message_list);
        messageList.setCacheColorHint(0xffffffff);
        messageList.setSelector(new ColorDrawable(0x00000000));
        messageList.setDivider(null);
        messageList.setOnTouchListener(listTouchListener);
        messageList.setOnTopRefreshListener(this);
        // The adapter starts empty; history and new messages reach it only through the addItem
        // helpers.
        chatAdapter = new MessageAdapter2(new LinkedList<MessageEntity>(), this, voiceManager);
        messageList.setAdapter(chatAdapter);

        emoGridView = (EmoGridView) findViewById(R.id.emo_gridview);
        emoGridView.setOnEmoGridViewItemClick(emoItemClickListener);
        // The emoji pages are filled once here; taps go to emoItemClickListener.
        emoGridView.populatePages();
        panelContainer = (LinearLayout) findViewById(R.id.panel_container);

        sendMessageBtn = (TextView) findViewById(R.id.send_message_btn);
        sendMessageBtn.setOnClickListener(new SendTextClickListener(this));

        recordVoiceBtn = (Button) findViewById(R.id.record_voice_btn);
        // The record button is driven by a touch listener, not a click listener, because recording
        // follows press, move and release.
        recordVoiceBtn.setOnTouchListener(new VoiceRecordTouchListener(this));

        voiceBtn = (ImageView) findViewById(R.id.voice_btn);
        voiceBtn.setOnClickListener(this);

        messageText = (EditText) findViewById(R.id.message_text);
        messageText.setOnFocusChangeListener(new InputFocusChangeListener2(this));
        messageText.setOnClickListener(new HidePanelsClickListener(this));
        messageText.setOnTouchListener(new InputTouchListener(this));
        messageText.addTextChangedListener(textWatcher);

        showKeyboardBtn = (ImageView) findViewById(R.id.show_keyboard_btn);
        showKeyboardBtn.setOnClickListener(this);

        addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
        addPhotoBtn.setOnClickListener(this);

        emoBtn = (ImageView) findViewById(R.id.show_emo_btn);
        emoBtn.setOnClickListener(this);

        addOthersPanel = findViewById(R.id.add_others_panel);

        findViewById(R.id.take_photo_btn).setOnClickListener(new OpenCameraClickListener(this));
        findViewById(R.id.take_video_btn).setOnClickListener(new ChatActionClickListener(this));
        findViewById(R.id.select_photo_btn).setOnClickListener(new SelectAlbumClickListener(this));

        netStateLayout = findViewById(R.id.net_state_layout);
    }

    @Override
    public void clickMyLeftView() {
        saveDraft();
        back();
    }

    /**
     * Drafts are stored per session under "drafts:" plus sessionId, and an empty box removes the
     * key, so a stale draft is never shown.
     */
    private void saveDraft() {
        String text = messageText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            PrefUtils.putString(this, "drafts:" + sessionId, text);
        } else {
            PrefUtils.remove(this, "drafts:" + sessionId);
        }
    }

    @Override
    public void clickMyRightView() {
        super.clickMyRightView();
        inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
        // The keyboard is hidden first so the popup is not covered by it.
        showMoreMenu(getImageViewRight());
    }


    /**
     * Picks one of four popup menus by team type (1 to 4); any other type shows nothing. The x
     * offset is -(popup width + 16 dp - action bar height). Example: width 400 px, density 2 and
     * an action bar of 112 px give -(400 + 32 - 112) = -320 px.
     */
    private void showMoreMenu(View menuView) {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        switch (teamItem.getTeamType()) {
            case 1:
                GroupNormalPopupWindow groupNormalPopupWindow = new GroupNormalPopupWindow(this,teamItem);
                groupNormalPopupWindow.update();
                float groupChatPopWindowWidth = groupNormalPopupWindow.getWidth();
                groupNormalPopupWindow.showAsDropDown(menuView, -((int) (groupChatPopWindowWidth + 16 * dm.density - this.getResources().getDimensionPixelSize(R.dimen.actionbar_height))), 0);
                break;
            case 2:
                GroupChatPopupWindow groupRegisteredPopupWindow = new GroupChatPopupWindow(this,teamItem);
                groupRegisteredPopupWindow.update();
                float groupRegisteredPopWindowWidth = groupRegisteredPopupWindow.getWidth();
                groupRegisteredPopupWindow.showAsDropDown(menuView, -((int) (groupRegisteredPopWindowWidth + 16 * dm.density - this.getResources().getDimensionPixelSize(R.dimen.actionbar_height))), 0);

                break;
            case 3:
                GroupChatPopupWindow2 groupDoctorPopupWindow = new GroupChatPopupWindow2(this,teamItem);
                groupDoctorPopupWindow.update();
                float GroupDoctorChatWindowWidth = groupDoctorPopupWindow.getWidth();
                groupDoctorPopupWindow.showAsDropDown(menuView, -((int) (GroupDoctorChatWindowWidth + 16 * dm.density - this.getResources().getDimensionPixelSize(R.dimen.actionbar_height))), 0);
                break;
            case 4:
                GroupChatPopWindow groupChatPopWindow = new GroupChatPopWindow(this, teamItem);
                groupChatPopWindow.update();
                float popWindowWidth = groupChatPopWindow.getWidth();
                groupChatPopWindow.showAsDropDown(menuView, -((int) (popWindowWidth + 16 * dm.density - this.getResources().getDimensionPixelSize(R.dimen.actionbar_height))), 0);
                break;
        }


    }

    /**
     * 网络状态变化
     *
     * @param isConnectional true/ 有网络
     */
    @Override
    protected void actionWhenConnectChanged(boolean isConnectional) {
        super.actionWhenConnectChanged(isConnectional);
        // Shows the offline banner while there is no connection and hides it when the connection
        // returns.
        netStateLayout.setVisibility(isConnectional ? View.GONE : View.VISIBLE);
    }

    /**
     * Makes the input area visible and fills it with any saved draft for this session.
     */
    private void showInputPanel() {
        panelContainer.setVisibility(View.VISIBLE);
        restoreDraft();
    }

    private void restoreDraft() {
        String text = PrefUtils.getString(this, "drafts:" + sessionId);
        if (!TextUtils.isEmpty(text)) {
            messageText.setText(text);
        }
    }

    /**
     * With camera permission the capture starts at once; otherwise the permission request is made
     * with RC_CAMERA_PERM, and onPermissionsGranted resumes the same action.
     */
    final void requestOpenCamera() {

        if (PermissionHelper.hasPermissions(this.getApplicationContext(), Manifest.permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            PermissionHelper.requestPermissions(this, "获取拍照权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    /**
     * Video needs camera, audio and storage permissions together; if any one is missing, all three
     * are requested under REQ_CODE_VIDEO_PERMISSION.
     */
    final void recordVideoWithPermission() {
        if (PermissionHelper.hasPermissions(this.getApplicationContext(),
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startVideoCapture();
        } else {
            PermissionHelper.requestPermissions(this, "获取录制视频权限", REQ_CODE_VIDEO_PERMISSION,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_CAMERA_PERM) {
            selectPicFromCamera();
        } else if (requestCode == REQ_CODE_VIDEO_PERMISSION) {
            startVideoCapture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The same settings prompt is shown for every denied request code.
        Snackbar.make(getMyContentView(), "前往设置打开权限", Snackbar.LENGTH_SHORT)
                .setAction("前往设置", new OpenAppSettingsClickListener(this))
                .show();
    }

    private void selectPicFromCamera() {

        // The helper returns the photo's output path, which is kept for onActivityResult and saved
        // in onSaveInstanceState.
        cameraPhotoPath = MediaCaptureHelper
                .captureImageForResult(this, REQ_CODE_TAKE_PHOTO_FROM_CAMERA);
    }

    private static final String STATE_CAMERA_PHOTO_PATH = "state_camera_photo_path";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PHOTO_PATH, cameraPhotoPath);
    }

    private void startVideoCapture() {
        // A new file is created for each capture, and its path is passed to the recorder.
        File videoDir = FileCacheUtils2.createVideoFile(this);
        String videoFile = videoDir.getAbsolutePath();
        MediaCaptureHelper.startVideoCaptureActivity(this, 30, videoFile, REQ_CODE_TAKE_VIDEO);
    }

    final void selectPicFromAlbum() {
        // Configures the photo picker for a single pick in a three-column grid; the result comes
        // back to onActivityResult under PickConfig.PICK_REQUEST_CODE.
        PickConfig.Builder photoPick = new PickConfig.Builder(this);
        photoPick.pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    /**
     * 从 Uri 解析出文件路径
     *
     * @param uri
     * @return
     */
    private String getPathFromUri(Uri uri) {
        String filePath = null;

        // 先按照系统相册的方式获取,获取不到就按文件方式获取
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();

            if (filePath != null && filePath.equals("null")) {
                filePath = null;
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists()) {
                filePath = file.getAbsolutePath();
            }
        }
        return filePath;
    }


    final void scrollToBottomListItem() {

        if (messageList != null) {
            // Posting waits until the current main-thread work, such as the adapter update just
            // made, has finished before scrolling.
            handler.post(new ScrollListToEndRunnable(this));
        }
    }

    /**
     * Adds every message first and then notifies once, so the list redraws a single time; null or
     * empty input does nothing.
     */
    final void addItems(List<MessageEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        for (MessageEntity msg : list) {
            chatAdapter.addItem(msg);
        }
        chatAdapter.notifyDataSetChanged();
    }

    private void addItem(MessageEntity message) {

        chatAdapter.addItem(message);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Passes the isAtTop flag through to the adapter, then notifies once.
     */
    private void addItem(boolean isAtTop, List<MessageEntity> messages) {
        chatAdapter.addItem(isAtTop, messages);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * The adapter finds and updates the message's send state; the id argument is not used here.
     */
    private void updateMsgSendStatus(String msgId, MessageEntity message, int type) {
        chatAdapter.updateMessageSendState(message, type);
    }

    /**
     * Builds launch arguments for a one-to-one doctor chat. The session id is the doctor user id
     * followed by "&"; for example, id "d7" gives "d7&".
     */
    public static Bundle createDoctorArguments(FriendShowItemEntity entity) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_SESSION_ID, entity.getDoctoruserid() + "&");
        arguments.putString(ARG_TO_ID, entity.getDoctoruserid());
        arguments.putString(ARG_DOCTOR_NAME, entity.getName());
        arguments.putString(ARG_DOCTOR_PORTRAIT, entity.getPhoto());
        arguments.putParcelable(ARG_ENTITY, entity);
        return arguments;
    }

    @Override
    public void onNotify(String msgId, String msgType, String fromId) {

    }

    /**
     * Only posts MSG_RECEIVE_NEW, so the new message is handled on the main looper.
     */
    @Override
    public void onReceiveMessage(String msgId, IMMessageManager.MessageType type) {
        handler.sendEmptyMessage(MSG_RECEIVE_NEW);
    }

    @Override
    public void onPollMessage(boolean hasNew) {
        // Posts a code only when the poll found new messages.
        if (hasNew) {
            handler.sendEmptyMessage(MSG_POLL_NEW);
        }
    }

    private Handler.Callback handlerCallback = new GroupChatHandlerCallback(this);

    /**
     * Reads up to MSG_LIMIT_COUNT messages for this user and session, starting from the current
     * cursor. When a page comes back, the cursor moves to the index of its element 0. Example: a
     * page whose first element has index 81 makes the next query pass 81.
     */
    private List<MessageEntity> queryHistoryMessages() {
        List<MessageEntity> historyMessages = imdbManager.queryGroupHistoryMessage(
                UserManager.getInstance().getUserId(), sessionId, 0, MSG_LIMIT_COUNT, firstHistoryMsgIndex);
        if (historyMessages != null && !historyMessages.isEmpty()) {
            firstHistoryMsgIndex = historyMessages.get(0).getIndex();
        }

        return historyMessages;
    }

    /**
     * If the caller passed req_click_item, the same value is returned with RESULT_OK before
     * finishing; without it no result is set.
     */
    private void back() {
        inputMethodManager.hideSoftInputFromWindow(messageText.getWindowToken(), 0);
        int itemIndex = getIntent().getIntExtra("req_click_item", -1);
        if (itemIndex != -1) {
            Intent data = new Intent();
            data.putExtra("req_click_item", itemIndex);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Sets each message's read status to 1 in the database, then appends all of them with a single
     * adapter notify and scrolls to the end.
     */
    final void markMessagesRead(List<MessageEntity> messages) {
        for (MessageEntity msg : messages) {
            IMDBManager.getInstance().updateMessageReadStatus(msg.getMsgId(), 1);
        }
        addItems(messages);
        scrollToBottomListItem();
    }

    /**
     * Marks the messages read on a worker thread while they are added to the list at once.
     */
    final void handleNewMessage(List<MessageEntity> messages) {
        new Thread(new MarkMessagesReadRunnable2(this, messages)).start();

        addItem(false, messages);
        scrollToBottomListItem();

        // When no cursor exists yet, it is taken from adapter item 1 if there is more than one
        // item, or else from item 0. Example: with five items the index of item 1 becomes the
        // cursor.
        if (firstHistoryMsgIndex == -1) {
            MessageEntity message;
            if (chatAdapter.getCount() > 1) {
                message = (MessageEntity) chatAdapter.getItem(1);
            } else {
                message = (MessageEntity) chatAdapter.getItem(0);
            }

            firstHistoryMsgIndex = message.getIndex();
        }
    }

    @Override
    public void onSuccess(String oldMessageId, MessageEntity message) {
        // Updates the bubble's send state first, then posts the result code with no text.
        updateMsgSendStatus(oldMessageId, message, 18);
        handler.sendEmptyMessage(MSG_SEND_RESULT);
    }

    @Override
    public void onError(MessageEntity message, Throwable e) {
        // The failure text travels in msg.obj, so the handler can tell an error from a success,
        // which has no text.
        updateMsgSendStatus(message.getMsgId(), message, 19);
        Log.e(TAG, "ChatActivity onSendFailed:" + e);
        Message msg = handler.obtainMessage(MSG_SEND_RESULT);
        msg.obj = "发送失败";
        handler.sendMessage(msg);
    }

    @Override
    public void onTimeout(MessageEntity message) {
        updateMsgSendStatus(message.getMsgId(), message, 19);
        Message msg = handler.obtainMessage(MSG_SEND_RESULT);
        msg.obj = "发送超时";
        handler.sendMessage(msg);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the proximity distance; it is passed with the sensor's maximum range so the
        // voice manager can choose its playback mode.
        float range = event.values[0];
        Log.v("tag", String.format("--> %s | %s",
                range,
                proximitySensor.getMaximumRange()));
        voiceManager.changeToMode(range,
                proximitySensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The volume keys change the voice manager's volume; the event still goes to super
        // afterwards, so the default key handling also runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                voiceManager.raiseVolume();
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                voiceManager.lowerVolume();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Pages only after a cursor exists. The page is posted as MSG_LOAD_HISTORY, and the
        // refresh indicator is reset right after posting.
        if (firstHistoryMsgIndex != -1) {
            messages = null;
            messages = queryHistoryMessages();
            handler.sendEmptyMessage(MSG_LOAD_HISTORY);
            messageList.resetRefreshing();
        }
    }

    private void loadTeamInfo(String ID) {
        // replace removes every "g" in the id; for example, "g42" gives rid "42".
        String pid = ID.replace("g","");
        HashMap params = new HashMap<String, String>();
        params.put("rid", pid);
        Type type = new TeamItemTypeToken(this).getType();
        // The response is parsed with the type from TeamItemTypeToken and handed to
        // TeamInfoResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/team", "dteambaseinfo", params, type, new TeamInfoResponseHandler(this));
    }


    /**
     * A null item shows an error toast and closes the screen. Otherwise it sets the same groupId,
     * sessionId and team name that onCreate derives from the launch TeamItem.
     */
    void updateTeamItem(TeamItem item) {
        if (item == null) {
            ToastUtils.makeText(getApplicationContext(), "系统异常！");
            finish();
            return;
        }

        teamItem = item;
        groupId = "g" + teamItem.getRid();
        sessionId = groupId + "&";
        teamname = teamItem.getTeamname();
    }
}
