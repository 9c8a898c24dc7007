/*
 * Base chat screen for a multi-party consultation group. It loads paged group history into a chat
 * adapter, sends text, audio, image and video messages at once, and reacts to live messages for
 * its own session. initData reads the group, service, role and menu flags from the launching
 * Intent, then either loads history or hands off to the subclass through loadDataFromNotify. Each
 * sent message is added to the adapter first and later marked by the observer from response(),
 * keyed by message id. An incoming end-of-consultation message clears meunIsvisable and hides the
 * keyboard, after which the video and report actions refuse to run.
 */
package com.norrivia.consulation.im;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.norrivia.app.utils.StorageUtil;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.api.ResonseObserver;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.consulation.IMConsulationMessageType;
import com.norrivia.consulation.R;
import com.norrivia.consulation.api.ConversationDao;
import com.norrivia.consulation.api.DialogObserverSubscriber;
import com.norrivia.consulation.api.MessageDao;
import com.norrivia.consulation.entities.Conversation;
import com.norrivia.consulation.ui.ConversationFragment;
import com.norrivia.consulation.ui.Role;
import com.norrivia.consulation.ui.ShowReportActivity;
import com.norrivia.consulation.ui.WriteReportActivity;
import com.peldenia.utils.MediaCaptureHelper;
import com.norrivia.consulation.utils.VideoUtil;
import com.norrivia.imkit.BaseChatActivity;
import com.norrivia.imkit.IMKitUtils;
import com.torbevio.im.IMConversationManager;
import com.torbevio.im.IMMessageGroupManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMResponseObserver;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.utils.MessageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.crosswall.photo.pick.PickConfig;
import module.android.com.library.conversation.ConversationActivity;
import module.android.com.library.conversation.Params;
import sj.keyboard.widget.FuncLayout;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多人会诊聊天抽象基类
 */
public abstract class ConsulationChatActivity extends BaseChatActivity implements View.OnClickListener, lib.permission.core.PermissionHelper.PermissionCallback, ChatMenuOnClickListener {

    /**
     * Intent extra keys read in initData; whether GROUP_ID is present decides if the screen loads
     * its own history or hands off to loadDataFromNotify.
     */
    public static final String GROUP_ID = "group_id";
    public static final String ROLE_TYPE = "ROLE_TYPE";
    public static final String MENU_VISIBLE = "MENU_VISIBLE";
    public static final String TOP_TIME_SET = "TOP_TIME_SET";
    public static final String TOP_TIME_TIPS = "TOP_TIME_TIPS";
    public static final String ROOM_NAME = "room_name";
    public static final String SERVICE_ID = "service_id";

    /**
     * Index of the oldest loaded history message; -1 means nothing has been loaded yet, which
     * makes the shared subscriber replace the list instead of prepending to it.
     */
    double firstHistoryMsgIndex = -1;

    /**
     * Replaced in initData by the GROUP_ID extra, so the initializer only holds until then;
     * getSessionId and every send and sync call are built from this value.
     */
    protected String groupid = "g600";
    private String mAccountType = "0000";
    protected String roomName;
    protected Role mRole;
    protected int mTimeSet;
    protected String mTimeString;

    protected String serviceId;
    /**
     * Cleared by the launch Intent or by an end-of-consultation control message; while false the
     * menu is not added, the input keyboard is hidden, and entering video or writing a report is
     * refused with a toast.
     */
    protected boolean meunIsvisable = true;

    /**
     * RC_CAMERA_PERM and RC_SET_PERM are codes for the permission helper and the settings screen;
     * the other two identify the camera and album results in onActivityResult.
     */
    private static final int RC_CAMERA_PERM = 31;
    private static final int RC_SET_PERM = 37;
    private static final int REQ_CODE_TAKE_PHOTO_FROM_CAMERA = 49;
    private static final int REQ_CODE_TAKE_PHOTO_FROM_ALBUM = 50;

    /**
     * Used both as the activity-result code for the capture screen and as the permission request
     * code, so onActivityResult and onRequestPermissionsResult each recognise it for video.
     */
    private static final int REQ_CODE_TAKE_VIDEO = 1;
    /**
     * Output path returned by MediaCaptureHelper when the camera is launched and read back when
     * the camera result arrives, because that result branch only checks RESULT_OK.
     */
    private String cameraPhotoPath;

    /**
     * Shared by the first-page load and pull-to-refresh; both completion and error stop the
     * refresh spinner.
     */
    private Observer<List<MessageEntity>> subscriber = new Observer<List<MessageEntity>>() {
        @Override
        public void onCompleted() {
            getSwipeRefreshLayout().setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            getSwipeRefreshLayout().setRefreshing(false);
            Toast.makeText(ConsulationChatActivity.this, "error", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        @Override
        public void onNext(List<MessageEntity> msgs) {
            if (msgs != null && msgs.size() != 0) {
                // First page: the list is replaced and scrolled to the newest message. Later pages
                // hold older messages, so they go in at position 0 and the view jumps to
                // msgs.size(); after prepending 20 messages, position 20 is the message that was
                // on top before, which keeps the reader's place.
                if (firstHistoryMsgIndex == -1) {
                    getChatAdapter().clear();
                    getChatAdapter().addAll(msgs);
                    getChatAdapter().notifyDataSetChanged();
                    scrollToBottom();
                } else {
                    getChatAdapter().addAll(0, msgs);
                    getChatAdapter().notifyDataSetChanged();
                    scrollToPosition(msgs.size());
                }
                if (!msgs.isEmpty()) {
                    // The first element is treated as the oldest of the batch, so the next page is
                    // anchored on it.
                    firstHistoryMsgIndex = msgs.get(0).getIndex();
                }
            }
        }
    };

    private IMMessageManager.NotifyObserver onIMMessageListener =
            new IMMessageManager.NotifyObserver() {
                @Override
                public void onReceiveMessage(
                        String sessionId, IMMessageManager.MessageType messageType) {
                    // Messages for other sessions are ignored; only the group shown here triggers
                    // a reload.
                    if (sessionId.equals(getSessionId())) {
                        handleNewMessage(getSessionId());
                    }
                }

                @Override
                public void onNotify(
                        String title,
                        String summary,
                        String extra) {

                }

                @Override
                public void onPollMessage(boolean newMessage) {
                }
            };

    /**
     * Adapter callbacks for the action buttons inside chat items; installed on the adapter in
     * initView.
     */
    private IConsultationListener iConsultationListener = new IConsultationListener() {
        //进入视频会诊
        @Override
        public void onEnterConsultation(View v, MessageEntity entity) {
            if (!meunIsvisable) {
                ToastUtils.makeText(getApplicationContext(), "视频会诊已经结束，请勿点击。");
                return;
            }
            // Room number, user and signature are fetched for this serviceId while
            // DialogObserverSubscriber shows a progress dialog, then the video conversation screen
            // opens with them. mRole must already be set, and initData sets it only when a group
            // id was supplied.
            ConversationDao.getRoomNumAndStatus(serviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DialogObserverSubscriber(new ResonseObserver<Conversation>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(Conversation conversation) {
                            startActivity(ConversationActivity.INTENT_PROVIDER.createIntent(
                                    ConsulationChatActivity.this,
                                    ConversationFragment.class)
                                    .putExtra("key_args_params",
                                            new Params(0 /* SDK app id */, conversation.getUser(), "0000", conversation.getSign()))
                                    .putExtra("key_args_room_id", conversation.getRoom())
                                    .putExtra("key_args_role", mRole.name())
                                    .putExtra("key_session_id", getSessionId())
                                    .putExtra("key_service_id", serviceId));
                        }
                    }, DialogUtils.progressIndeterminateDialog(ConsulationChatActivity.this)));
        }

        @Override
        public void onShowPatient(View v, MessageEntity entity) {
            showPatient(v);
        }

        @Override
        public void writeReport(View v, MessageEntity entity) {
            // Same guard as entering video: once the consultation has ended, report writing is
            // blocked, while showReport below stays available.
            if (!meunIsvisable) {
                ToastUtils.makeText(getApplicationContext(), "会诊已经结束,不可撰写报告。");
                return;
            }
            Intent intent = WriteReportActivity.startIntent(getApplicationContext(), serviceId);
            startActivity(intent);
        }

        @Override
        public void showReport(View v, MessageEntity entity) {
            Intent intent = ShowReportActivity.startIntent(getApplicationContext(), serviceId);
            startActivity(intent);
        }

        @Override
        public void reSendMessage(MessageEntity entity) {
            String msgType = entity.getMsgType();
            // The type suffix picks the call: "01" uses send, "02" sendAudio, "03" sendImageFile,
            // "05" sendVideoFile; any other suffix resends nothing. Each result is tracked by msg
            // id through response(), like a fresh send.
            if (msgType.endsWith("01")) {
                addSubscription(IMConversationManager.getInstance()
                        .send(getApplicationContext(), entity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(entity.getMsgId())));
            } else if (msgType.endsWith("02")) {
                addSubscription(IMConversationManager.getInstance()
                        .sendAudio(getApplicationContext(), entity, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(entity.getMsgId())));
            } else if (msgType.endsWith("03")) {
                addSubscription(IMConversationManager.getInstance()
                        .sendImageFile(getApplicationContext(), entity, true, false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(entity.getMsgId())));
            } else if (msgType.endsWith("05")) {
                addSubscription(IMConversationManager.getInstance()
                        .sendVideoFile(getApplicationContext(), entity, true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response(entity.getMsgId())));
            }
        }
    };

    protected Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Paired with unRegisterNotify in onDestroy so the manager stops delivering messages to
        // this screen once it is gone.
        IMMessageManager.getInstance().registerNotify(onIMMessageListener);
    }

    @Override
    protected void initView() {
        super.initView();

        // The toolbar back arrow behaves like the system back key.
        getBar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getSwipeRefreshLayout().setColorSchemeResources(R.color.theme_color);
        getChatAdapter().setIConsultationListener(iConsultationListener);
        findViewById(R.id.select_photo_btn).setOnClickListener(this);
        findViewById(R.id.take_photo_btn).setOnClickListener(this);
        findViewById(R.id.take_video_btn).setOnClickListener(this);
        // Opening the function panel shrinks the list area, so the list scrolls to the newest
        // message to keep it visible.
        getEkBar().addOnFuncKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int i) {
                scrollToBottom();
            }

            @Override
            public void OnFuncClose() {
            }
        });
        mLayTips.setVisibility(View.GONE);
    }

    /**
     * Subclasses supply these: getCurrentUserId feeds the history query, getCurrentName is
     * attached as sender name to each outgoing message, and getChatAdapter returns the adapter
     * that every list update here goes through.
     */
    protected abstract int getMsgFromType();

    protected abstract void loadDataFromNotify(String serviceId);

    protected abstract String getCurrentUserId();

    protected abstract String getCurrentName();

    protected abstract BaseConsultationChatAdapter getChatAdapter();

    @Override
    protected void initData() {
        // Either extra may be absent; a null or empty GROUP_ID sends control to loadDataFromNotify
        // below instead of the local history load.
        serviceId = getIntent().getStringExtra(SERVICE_ID);
        groupid = getIntent().getStringExtra(GROUP_ID);
        //通过链接打开时，从链接中读取servicedetailid
        if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            // A VIEW intent is expected to carry a data Uri; its parameter replaces the SERVICE_ID
            // extra.
            serviceId = getIntent().getData().getQueryParameter("servicedetailid");
        }

        if (!TextUtils.isEmpty(groupid)) {
            roomName = getIntent().getStringExtra(ROOM_NAME);
            // ROLE_TYPE must hold the exact name of a Role constant, since Role.valueOf throws on
            // an unknown name or null. When their extras are missing, mTimeSet falls back to 0 and
            // meunIsvisable to true.
            mRole = Role.valueOf(getIntent().getStringExtra(ROLE_TYPE));
            meunIsvisable = getIntent().getBooleanExtra(MENU_VISIBLE, true);
            mTimeSet = getIntent().getIntExtra(TOP_TIME_SET, 0);
            mTimeString = getIntent().getStringExtra(TOP_TIME_TIPS);

            loadData();
        } else {
            // Without a group id the subclass must resolve the conversation from serviceId alone.
            loadDataFromNotify(serviceId);
        }
    }

    public void loadData() {
        // Called from initData after the extras are read, because the title, the menu and the
        // keyboard state depend on roomName and meunIsvisable.
        getBar().setTitle(roomName);
        // 会诊进行中显示菜单：患者资料、会诊成员
        if (meunIsvisable) {
            getBar().setMenu("菜单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ChatMenuPopWindow(ConsulationChatActivity.this, ConsulationChatActivity.this).showAsDropDown(v);
                }
            });
        }
        // The shared subscriber stops this spinner. On the first call firstHistoryMsgIndex is -1,
        // which leads to the replace-and-scroll-to-bottom path.
        getSwipeRefreshLayout().setRefreshing(true);
        loadMessage(firstHistoryMsgIndex);

        if (!meunIsvisable) {
            // An ended consultation stays read-only: history still loads, but the input bar is
            // hidden.
            getEkBar().getKeyBoard().setVisibility(View.GONE);
        }
    }

    @Override
    protected View getFuncView() {
        return View.inflate(this, R.layout.chat_fun_view, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Adapter cleanup and listener removal both run after super.onDestroy.
        getChatAdapter().onDestroy();
        IMMessageManager.getInstance().unRegisterNotify(onIMMessageListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_TAKE_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture screen returns the output file name it was launched with. Clips
                    // under one second by VideoUtil's count are rejected; a 0-second result shows
                    // the too-short toast and sends nothing.
                    String videoPath = data.getStringExtra(
                            "com.jmolsmobile.extraoutputfilename");
                    int seconds = VideoUtil.getVideoDurationSeconds(videoPath);
                    if (seconds < 1) {
                        ToastUtils.makeText(getApplicationContext(), "录制的视频太短!");
                    } else {
                        Bitmap thumbnailBitmap = VideoUtil.createVideoThumbnail(videoPath);
                        sendVideo(videoPath, seconds, thumbnailBitmap);
                    }
                }
                break;
            case REQ_CODE_TAKE_PHOTO_FROM_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // cameraPhotoPath was set by selectPicFromCamera when the camera was launched.
                    sendImage(cameraPhotoPath);
                }
                break;
            case REQ_CODE_TAKE_PHOTO_FROM_ALBUM:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // An album pick arrives as a Uri and is converted to a file path before it
                        // is sent.
                        String photoPath = getPathFromUri(uri);
                        sendImage(photoPath);

                    }
                }
                break;
            case PickConfig.PICK_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only the first picked path is sent, which matches the single-pick mode set
                    // in selectPicFromAlbum.
                    ArrayList<String> photos = data.getStringArrayListExtra("extra_string_array_list");
                    if (photos != null && photos.size() >= 1) {
                        String photoPath = photos.get(0);
                        sendImage(photoPath);

                    }
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.select_photo_btn) {
            selectPicFromAlbum();
        } else if (v.getId() == R.id.take_photo_btn) {
            requestOpenCamera();
        } else if (v.getId() == R.id.take_video_btn) {
            // Video needs both microphone and camera. If either is missing, both gaps are
            // requested with REQ_CODE_TAKE_VIDEO and capture starts from
            // onRequestPermissionsResult instead; otherwise a 30-second capture starts at once
            // into a new file from StorageUtil.
            String[] perms = permission();
            if (perms != null && perms.length != 0) {
                ActivityCompat.requestPermissions(this, perms, REQ_CODE_TAKE_VIDEO);
            } else {
                startVideoCaptureActivity(this, 30,
                        StorageUtil.createVideoFile(this).getAbsolutePath(),
                        REQ_CODE_TAKE_VIDEO);
            }
        }
    }

    /**
     * Collects only the permissions not yet granted, so the array is empty, never null, when
     * RECORD_AUDIO and CAMERA are both held.
     */
    private String[] permission() {
        ArrayList<String> tempArray = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            tempArray.add(Manifest.permission.RECORD_AUDIO);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            tempArray.add(Manifest.permission.CAMERA);
        }
        return tempArray.toArray(new String[tempArray.size()]);
    }

    @Override
    protected void sendTextMessage(String content) {
        // Text over 1000 characters is dropped silently: 1001 characters returns here with nothing
        // shown, while exactly 1000 is sent.
        if (content.length() > 1000) {
            return;
        }
        // All send methods follow this pattern: build the message locally, show it at once, then
        // send it off the main thread, and response() updates its state by msg id when the result
        // comes back. A null entity from the factory means nothing is shown or sent.
        MessageEntity messageEntity = MessageFactory.newGroupTextMessage50(this,
                groupid, serviceId, content, getCurrentName());
        if (messageEntity != null) {
            addItem(messageEntity);
            scrollToBottom();

            addSubscription(IMConversationManager.getInstance()
                    .sendText(this, messageEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response(messageEntity.getMsgId())));
        }
    }

    @Override
    protected void sendAudio(String audioUri, int playTime) {
        MessageEntity messageEntity =
                MessageFactory.newVoiceMessage50(this, groupid, serviceId,
                        audioUri, "", playTime, getCurrentName());
        if (messageEntity != null) {
            addItem(messageEntity);
            scrollToBottom();

            // Path and play time are also set on the entity directly before sending, in addition
            // to what the factory received.
            messageEntity.setPath(audioUri);
            messageEntity.setPlayTime(playTime);
            addSubscription(IMConversationManager.getInstance()
                    .sendAudio(this, messageEntity, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response(messageEntity.getMsgId())));
        }
    }

    protected void sendImage(String imageUri) {
        MessageEntity messageEntity = MessageFactory.newFileMessage50(this, groupid, serviceId,
                imageUri, "", getCurrentName());

        if (messageEntity != null) {
            addItem(messageEntity);
            scrollToBottom();

            messageEntity.setPath(imageUri);
            addSubscription(IMConversationManager.getInstance()
                    .sendImage(this, messageEntity, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response(messageEntity.getMsgId())));
        }
    }

    protected void sendVideo(String videoUri, int playTime, Bitmap thumbnail) {
        // Without a thumbnail no message is built. The thumbnail is saved to a file so that both
        // the bitmap and its saved path travel with the message.
        if (thumbnail == null) {
            ToastUtils.makeText(getApplicationContext(), "发送失败...");
            return;
        }
        String thumbnail_uri = IMKitUtils.saveBitmapToFile(getApplicationContext(),
                thumbnail);
        MessageEntity messageEntity = MessageFactory.newVideoMessage50(this, groupid, serviceId,
                videoUri, "", playTime, thumbnail, thumbnail_uri, getCurrentName());
        if (messageEntity != null) {
            addItem(messageEntity);
            scrollToBottom();

            messageEntity.setPath(videoUri);
            messageEntity.setPlayTime(playTime);
            messageEntity.setThumbnail(thumbnail);
            messageEntity.setThumbnailPath(thumbnail_uri);

            addSubscription(IMConversationManager.getInstance()
                    .sendVideo(this, messageEntity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response(messageEntity.getMsgId())));
        }
    }

    //处理界面聊天记录
    private void addItem(MessageEntity item) {
        // Appends one outgoing message at the end of the list; the caller does the scrolling.
        getChatAdapter().add(item);
        getChatAdapter().notifyDataSetChanged();
    }

    final void addItem(boolean isFirstPage, List<MessageEntity> itemList) {
        // When isFirstPage is true the batch is prepended, otherwise appended; handleNewMessage
        // passes false, so live messages land at the bottom.
        if (isFirstPage) {
            getChatAdapter().addAll(0, itemList);
        } else {
            getChatAdapter().addAll(itemList);
        }
        getChatAdapter().notifyDataSetChanged();
    }

    private void loadMessage(double firstHistoryMsgIndex) {
        // The index is the paging anchor, and -1 asks for the first page; results go to the shared
        // subscriber.
        addSubscription(MessageDao.getFirstConsultationGroupMessages(this,
                getCurrentUserId(), getSessionId(), serviceId, groupid, firstHistoryMsgIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        );
    }

    @Override
    public void onRefresh() {
        // Older history is anchored on the index of the item now on top. If that item has index
        // 340, twenty messages are requested relative to "340" and the shared subscriber prepends
        // them. An empty list falls back to the first-page load.
        if (getChatAdapter().getList().size() > 0) {

            String first_msg_ext_id =
                    String.valueOf(getChatAdapter().getList().get(0).getIndex());
            addSubscription(IMMessageGroupManager
                    .getInstance()
                    .groupSyn(groupid,
                            first_msg_ext_id,
                            String.valueOf(20))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber));
        } else {
            loadMessage(firstHistoryMsgIndex);
        }
    }

    final IMResponseObserver response(String id) {
        // On success the item is updated from the returned entity with state 18; on failure it is
        // found by id and given state 19. Each case is followed by a full adapter refresh.
        return new IMResponseObserver(id) {
            @Override
            public void sendMsgSuccess(MessageEntity msg) {
                getChatAdapter().updateMsgSendStatus(msg, 18);
                getChatAdapter().notifyDataSetChanged();
            }

            @Override
            public void sendMsgError(String id) {
                getChatAdapter().updateItemSendState(id, 19);
                getChatAdapter().notifyDataSetChanged();
            }
        };
    }

    final void handleNewMessage(String sessionId) {
        // The second argument is true only for the patient role. New messages are appended and
        // scrolled into view, then the same list is scanned for consultation control messages.
        MessageDao.handleGroupMessageNewRead(sessionId, (mRole == Role.PATIENT)).subscribe(new Observer<List<MessageEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<MessageEntity> messageEntityList) {
                if (messageEntityList != null && !messageEntityList.isEmpty()) {
                    addItem(false, messageEntityList);
                    scrollToBottom();
                }
                //处理多人会诊控制消息
                handleConsultationChatList(messageEntityList);
            }
        });
    }

    final void handleConsultationChatList(List<MessageEntity> messageEntityList) {
        // Each message in the batch is checked: MSG_TYPE_50_34 hides the input bar and clears
        // meunIsvisable, and MSG_TYPE_50_37 updates the top time fields.
        if (messageEntityList != null && !messageEntityList.isEmpty()) {
            for (MessageEntity entity : messageEntityList) {
                if (entity.getMsgType().equals(IMConsulationMessageType.MSG_TYPE_50_34)) {
                    getEkBar().getKeyBoard().setVisibility(View.GONE);
                    meunIsvisable = false;
                } else if (entity.getMsgType().equals(IMConsulationMessageType.MSG_TYPE_50_37)) {
                    handleConsultationSetTime(entity);
                }
            }
        }
    }

    private void handleConsultationSetTime(MessageEntity entity) {
        // The time setting is reset to 0, and the tip text becomes the last part of the payload
        // value stored under key "c".
        mTimeSet = 0;
        final String time = MessageFactory.getPayloadValue(entity, "c");
        mTimeString = IMKitUtils.getLastPart(time);
    }

    final String getSessionId() {
        // The same transform of groupid is used for history queries and for matching incoming
        // session ids, so both stay consistent.
        return IMKitUtils.appendAmpersand(groupid);
    }

    /**
     * Convenience method to quickly start the library with standard settings.
     *
     * @param activity               Needs reference to an Activity instance for
     *                               Intent and startActivityForResult()
     * @param videoDurationInSeconds Set the video capture duration in seconds
     * @param outputFilename         The output file name
     * @param requestCode            Request code for the identification of the result
     */
    public static void startVideoCaptureActivity(Activity activity, int videoDurationInSeconds,
                                                 String outputFilename, int requestCode) {
        // Fills in 720P resolution, HIGH quality and an on-screen recording time.
        startVideoCaptureActivity(activity,
                com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureResolution.RES_720P,
                com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureQuality.HIGH,
                videoDurationInSeconds, true, outputFilename, requestCode);
    }

    public static void startVideoCaptureActivity(Activity activity,
                                                 com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureResolution captureResolution,
                                                 com.jmolsmobile.landscapevideocapture.configuration.PredefinedCaptureConfigurations.CaptureQuality captureQuality,
                                                 int videoDurationInSeconds,
                                                 boolean showRecordingTime,
                                                 String outputFilename,
                                                 int requestCode) {
        //最大录制时长（毫秒）
        int maxDuration = videoDurationInSeconds * 1000 + 999;
        // Adds 999 ms beyond the whole seconds, so 30 seconds gives 30 * 1000 + 999 = 30999 ms.
        // The configuration and output name travel in extras under the library's keys, and the
        // same output name is read back in onActivityResult.
        CaptureConfiguration configuration = new CaptureConfiguration(
                captureResolution, captureQuality, maxDuration, -1, showRecordingTime);

        Intent intent = new Intent(activity, VideoCaptureActivity.class);
        intent.putExtra("com.jmolsmobile.extracaptureconfiguration", configuration);
        intent.putExtra("com.jmolsmobile.extraoutputfilename", outputFilename);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper sees every result, so its onPermissionsGranted and onPermissionsDenied
        // callbacks fire for requests it started, such as RC_CAMERA_PERM.
        lib.permission.core.PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        // Starts video capture once the permissions asked with the video request code are granted.
        if (requestCode == REQ_CODE_TAKE_VIDEO && permissions.length > 0 && lib.permission.core.PermissionHelper.hasPermissions(this, permissions)) {
            startVideoCaptureActivity(this, 30,
                    StorageUtil.createVideoFile(this).getAbsolutePath(), REQ_CODE_TAKE_VIDEO);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //部分权限允许
        if (requestCode == RC_CAMERA_PERM) {
            // Camera permission came through the helper with RC_CAMERA_PERM, so the camera opens
            // now; other request codes are ignored here.
            selectPicFromCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //被拒绝
        Snackbar.make(getRootView(),
                "前往设置打开权限",
                Snackbar.LENGTH_SHORT).setAction("前往设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any denied helper request shows this snackbar, whose action opens this app's
                // system details page with RC_SET_PERM; onActivityResult has no branch for that
                // code.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                startActivityForResult(intent, RC_SET_PERM);
            }
        }).show();
    }

    private View getRootView() {
        // The content root serves as the anchor view for the snackbar.
        return getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void requestOpenCamera() {
        // If camera permission is already held the camera opens directly; otherwise the helper
        // asks with a rationale and onPermissionsGranted continues the flow.
        if (lib.permission.core.PermissionHelper.hasPermissions(getApplicationContext(), Manifest.permission.CAMERA)) {
            selectPicFromCamera();
        } else {
            lib.permission.core.PermissionHelper.requestPermissions(this, "获取拍照权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    private void selectPicFromCamera() {
        // Stored so onActivityResult knows which file to send when the camera reports success.
        cameraPhotoPath = MediaCaptureHelper.takePhoto(this, REQ_CODE_TAKE_PHOTO_FROM_CAMERA);
    }

    private void selectPicFromAlbum() {

        // Single-pick picker in a three-column grid; onActivityResult handles its result under
        // PickConfig.PICK_REQUEST_CODE.
        new PickConfig.Builder(this)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .spanCount(3)
                .toolbarColor(R.color.colorPrimary)
                .build();
    }

    private String getPathFromUri(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};

        // The path comes from the MediaStore DATA column of the first row, and the literal string
        // "null" counts as no path. When the resolver returns no cursor, the Uri path is used
        // directly if that file exists; otherwise null is returned.
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(projection[0]);
            String filePath = cursor.getString(columnIndex);
            cursor.close();
            if (filePath != null && !filePath.equals("null")) {
                path = filePath;
            }
        } else {
            File file = new File(uri.getPath());
            if (file.exists())
                path = file.getAbsolutePath();
        }
        return path;
    }
}
