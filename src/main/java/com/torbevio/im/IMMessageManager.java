/*
 * Handles the message side of an Android instant-messaging client: it logs in to a message server
 * over HTTP, keeps the returned token, and persists the token and connection host and port in
 * preferences before asking IMConnectManager to open the socket connection. Incoming messages,
 * notices and poll results become MessageEntity objects, which are saved through IMDBManager,
 * written as session rows through SessionProvider, added to IMUnreadMessageManager, and sent out
 * as app broadcasts. This same instance receives those broadcasts in onAction and passes them on
 * to every registered NotifyObserver. Outgoing messages may first have their media uploaded, then
 * go into a queue that one background thread drains by posting each one to the server and storing
 * status 18 or 19. The cached sync indices maxReceiverIndex and maxSenderIndex are shared by the
 * poll, reset and index getter methods.
 */
package com.torbevio.im;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.WorkerThread;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.norrivia.app.http.FileUploadTask;
import com.norrivia.app.http.HttpRequest;
import com.norrivia.app.http.entity.UploadRadioResponse;
import com.norrivia.app.http.entity.UploadResponse;
import com.norrivia.app.http.entity.UploadVideoResponse;
import com.norrivia.app.utils.AppUtils;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.PrefUtils;
import com.norrivia.app.utils.StorageUtil;
import com.torbevio.im.callback.MessageSendCallback;
import com.torbevio.im.common.IMInterface;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.IMMsgLoginEntity;
import com.torbevio.im.entity.LiveGroupEnterMessage;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.OnlineStatus;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.entity.StatusListResponse;
import com.torbevio.im.entity.StatusResponse;
import com.torbevio.im.exception.IMMessageException;
import com.torbevio.im.provider.SessionProvider;
import com.torbevio.im.service.IMService;
import com.torbevio.im.service.IMServiceHelper;
import com.torbevio.im.utils.BitmapUtils;
import com.torbevio.im.utils.GsonUtil;
import com.torbevio.im.utils.HttpClientUtil;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.MD5Util;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.utils.NetworkUtil;
import com.torbevio.im.utils.SpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息管理器
 */
public class IMMessageManager extends IMManager implements IMServiceHelper.ActionListener {

    /**
     * Content type for the POST bodies built in this class: the login, online-status, push and the
     * three group requests all send a JSONObject serialized with it.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Log tag taken from the simple class name, shared by every LogUtil call here and by the login
     * thread.
     */
    static final String TAG = IMMessageManager.class.getSimpleName();

    /**
     * Distinguishes the three kinds of received-message broadcast. DOCTOR and PATIENT are chosen
     * by whether the message has a service id, and GROUP is used for group traffic and for notices
     * of type 503x.
     */
    public enum MessageType{
        PATIENT, DOCTOR, GROUP
    }

    /**
     * Each action is prefixed with IMChatManager.sBaseImAction, so it is scoped to that configured
     * base. The first four are registered in registerActions and come back to this object through
     * onAction. The two MS_* actions are only sent from here.
     */
    public static final String ACTION_RECEIVE_MESSAGE = IMChatManager.sBaseImAction + ".im.action.RECEIVE_MESSAGE";
    public static final String ACTION_RECEIVE_NOTIFY = IMChatManager.sBaseImAction + ".im.action.RECEIVE_NOTIFY";
    public static final String ACTION_POLL_MESSAGE = IMChatManager.sBaseImAction + ".im.action.POLL_MESSAGE";
    public static final String ACTION_LOGIN_SUCCESS = IMChatManager.sBaseImAction + ".im.action.LOGIN_SUCCESS";
    /**
     * The action text ends with a space, so any receiver has to use these constants rather than
     * retype the string.
     */
    public static final String ACTION_LOGIN_MS_SUCCESS = IMChatManager.sBaseImAction + ".im.action.LOGIN_MS_SUCCESS ";
    public static final String ACTION_LOGIN_MS_FAIL = IMChatManager.sBaseImAction + ".im.action.LOGIN_MS_FAIL ";

    /**
     * Preference key for the persisted "logged in to message server" flag. loginMsgServer writes
     * true to it, and isLoingMS reads it when the in-memory flag is false.
     */
    public static final String PRFRESS_KEY_MS_IS_LOGIN = "com.torbevio.im.ms.is.login";

    //----------------------------------------------------  超时配置 ------------------------------------------------

    /**
     * 连接超时
     */
    private static final int CONNECTION_TIMEOUT = 30000;

    /**
     * 读超时
     */
    private static final int SO_TIMEOUT = 30000;

    //----------------------------------------------------  Message 配置 ------------------------------------------------

    /**
     * 最大重连数
     */
    private static final int MAX_RECTONNECT_COUNT = 3;
    /**
     * What-code of the delayed retry message that onLoginMSFail posts to reConnectHandler two
     * seconds after a failed login.
     */
    private static final int MSG_WHAT_RECONNECT = 5000;

    //----------------------------------------------------  Notify 配置 ------------------------------------------------
    //最大间隔3秒
    private static final int MAX_NOTIFY_INTERVAL = 3000;
    /**
     * Time in milliseconds of the last system notification shown by handleReceivedNotify. Its
     * default of 0 lets the first notification through. After that a new one appears only once
     * more than MAX_NOTIFY_INTERVAL (3000 ms) has passed, so a burst of notices produces one
     * alert.
     */
    private long lastNotifyTime;

    //通知内容分隔符
    public static final String NOTIFICATION_DIVIDE_FLAG = "^^";

    //----------------------------------------------------  Members ------------------------------------------------
    /**
     * Token 拉取消息使用
     */
    private String msToken;
    /**
     * The current sender worker thread. sendMessage also uses it as the monitor for the start-up
     * handshake with SendMessageRunnable.run, and stopSendMessageThread interrupts it.
     */
    private Thread sendMsgThread;

    /**
     * 是否中断发送消息线程
     */
    private volatile boolean isSendMsgThreadInterrupt = true;
    /**
     * Runnable of the current worker. sendMessage calls wakeUp on it after every enqueue, and its
     * own monitor is the one waitMsg waits on, so it must belong to the thread that is running.
     */
    private SendMessageRunnable sendMessageRunnable;

    /**
     * 待发送的消息队列
     */
    private ConcurrentLinkedQueue<MessageEntity> awaitSendMessageQueue = new ConcurrentLinkedQueue<>();

    /**
     * 拉消息的状态
     */
    private volatile boolean hasPollMessage = false;

    /**
     * Highest server sequence indices for sent and received messages. A value of -1 or 0 means
     * "reload from the database": handlePollMessage and the getters then query IMDBManager.
     * resetNetworkErrorStatus sets both to -1 after every successful poll.
     */
    private long maxSenderIndex;
    private long maxReceiverIndex;
    /**
     * Number of consecutive failed polls. onPollMessageSuccess resets it to 0, and
     * onPollMessageFail increments it.
     */
    private int pollCount;

    public final static String NOTIFY_NOT_SHOW = "1";

    /**
     * 消息回调
     */
    MessageCallback messageCallback;

    /**
     * In-memory login flag. loginMsgServer sets it true at the start of every attempt, and
     * reConnectHandler sets it false once the retries are used up.
     */
    AtomicBoolean isLoginMS = new AtomicBoolean(false);

    /**
     * 重连处理handler
     */
    private Handler reConnectHandler = new Handler(new Handler.Callback() {

        // The Handler is created without an explicit Looper, so it binds to the looper of
        // whichever thread first calls getInstance, and that thread must have one. Retries run on
        // that looper thread, while the login request itself starts its own thread in
        // loginMSServer.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_RECONNECT:
                    reConnectCount += 1;
                    // With MAX_RECTONNECT_COUNT 3 the limit test is count > 2. After
                    // ACTION_LOGIN_SUCCESS resets the counter to 0, the first failure makes it 1
                    // and retries, the second makes it 2 and retries, and the third makes it 3,
                    // which clears isLoginMS and broadcasts ACTION_LOGIN_MS_FAIL instead of
                    // retrying.
                    if (reConnectCount > MAX_RECTONNECT_COUNT - 1) {
                        isLoginMS.set(false);
                        Context context = getContext();
                        context.sendBroadcast(new Intent(ACTION_LOGIN_MS_FAIL));
                        break;
                    }
                    loginMSServer();
                    break;
                default:
                    break;
            }
            // Returning false lets the message fall through to Handler.handleMessage, which is the
            // empty default here because the Handler is not subclassed.
            return false;
        }
    });
    /**
     * Retries counted since the last ACTION_LOGIN_SUCCESS. It is written from onAction and from
     * the handler callback, and it is compared against MAX_RECTONNECT_COUNT.
     */
    int reConnectCount;
    private static IMMessageManager instance;
    /**
     * Guard that keeps to one the login threads started through loginMSServer. It is set before
     * the thread starts, and cleared in loginMsgServer's finally block or when no user id is
     * available.
     */
    volatile boolean isLoginMSServer = false;
    private IMServiceHelper imServiceHelper = new IMServiceHelper();
    /**
     * Plain list of observers. registerNotify skips duplicates by equals, and the notifyAll*
     * methods iterate it directly.
     */
    private List<NotifyObserver> notifyObservers = new ArrayList<>();
    /**
     * Read once when the class is initialized, so IMChatManager must already hold its options
     * before IMMessageManager is first used. getInstance and handleReceivedNotify rely on it.
     */
    private static IMOptions imOptions = IMChatManager.getInstance().getImOptions();

    private IMMessageManager(Context context) {
        super(context);
    }

    /**
     * Creates the single instance under the class lock on the first call, using the application
     * context from imOptions. Later calls return that same object.
     */
    public static IMMessageManager getInstance() {
        synchronized (IMMessageManager.class) {
            if (instance == null) {
                instance = new IMMessageManager(imOptions.getApplicationContext());
            }
        }
        return instance;
    }

    @Override
    public void registerActions() {
        LogUtil.i(TAG, "IMMessageManager registerActions");
        LogUtil.logFile(TAG, "IMMessageManager registerActions");
        List<String> list = new ArrayList<>();
        list.add(ACTION_RECEIVE_MESSAGE);
        list.add(ACTION_RECEIVE_NOTIFY);
        list.add(ACTION_POLL_MESSAGE);
        list.add(ACTION_LOGIN_SUCCESS);
        imServiceHelper.registerIMReceiver(getContext(), list, -1, this);
    }

    @Override
    public void unRegisterActions() {
        LogUtil.i(TAG, "IMMessageManager unRegisterActions");
        LogUtil.logFile(TAG, "IMMessageManager unRegisterActions");
        imServiceHelper.unRegisterIMReceiver(getContext());
    }

    @Override
    public void onAction(String action, Intent intent, BroadcastReceiver broadcastReceiver) {
        LogUtil.i(TAG, "IMMessageManager onAction:[" + action + "]");
        if (action.equals(ACTION_RECEIVE_MESSAGE)) {
            Bundle bundle = intent.getExtras();
            String sessionId = bundle.getString("sessionId");
            // broadcastMessage stores the enum with putExtra as a Serializable, so it is read back
            // and cast the same way.
            MessageType messageType = (MessageType) bundle.getSerializable("messageType");
            notifyAllReceiveMessage(sessionId, messageType);
        } else if (action.equals(ACTION_RECEIVE_NOTIFY)) {
            Bundle bundle = intent.getExtras();
            String type = bundle.getString("type");
            // broadcastNotify callers pass the message's service id as the session id, so the
            // "sessionId" extra holds a service id on this path.
            String serviceId = bundle.getString("sessionId");
            String msgId = bundle.getString("msgId");
            notifyAllNotify(msgId,serviceId, type);
        } else if (action.equals(ACTION_POLL_MESSAGE)) {
            Bundle bundle = intent.getExtras();
            boolean hasOfflineMesage = bundle.getBoolean("hasOfflineMessage");
            notifyAllPollMessage(hasOfflineMesage);
        } else if (action.equals(ACTION_LOGIN_SUCCESS)) {
            // A successful login elsewhere restarts the message-server login with a full retry
            // budget of two retries.
            reConnectCount = 0;
            loginMSServer();
        }
    }

    /**
     * A true in-memory flag is returned as is. A false flag is first refreshed from preferences,
     * so a login recorded before a process restart is still reported.
     */
    public boolean isLoingMS() {
        if (!isLoginMS.get()) {
            isLoginMS.set(SpUtil.getBoolean(getContext(), PRFRESS_KEY_MS_IS_LOGIN, false));
        }

        return isLoginMS.get();
    }

    /**
     * Entry point for a one-to-one message from the socket. It decodes the message, handles a
     * withdrawal, saves it and counts it as unread, then broadcasts it if it is unread.
     */
    public void onReceiveMessage(IMMessageEntity info) {
        LogUtil.i(TAG, "onMessageReceive...");
        MessageEntity messageEntity = decodeMessageInfo(info);
        // For withdraw notices (40_99 and 50_99) the original message is deleted first, and the
        // notice takes the original's session id before handleReceivedMessage saves and files it.
        if (messageEntity.getMsgType().equals(IMMessageType.MSG_TYPE_40_99) ||
                messageEntity.getMsgType().equals(IMMessageType.MSG_TYPE_50_99)) {
            handleWithDrawMsg(messageEntity);
        }
        // isSelf is true when the sender id pi equals the logged-in user id. handleReceivedMessage
        // uses it to decide the session row's key order.
        boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());
        handleReceivedMessage(messageEntity, isSelf);

        // A message with no service id counts as DOCTOR and one with a service id as PATIENT.
        // insertSession applies the same test to choose its content URI.
        MessageType messageType = TextUtils.isEmpty(messageEntity.getServiceId()) ? MessageType.DOCTOR : MessageType.PATIENT;
        broadcastMessage(messageEntity.getSessionId(), messageType, info);
    }

    /**
     * 处理撤回消息
     *
     * @param messageEntity
     */
    private void handleWithDrawMsg(MessageEntity messageEntity) {
        // Reads the id of the message being withdrawn from the payload. If that message is not
        // stored locally, nothing is deleted and the notice keeps its own session id.
        String withDrawId = MessageFactory.getPayloadValue(messageEntity, "withdrawId");
        MessageEntity withDrawMessage = IMDBManager.getInstance().getMessageByMsgId(withDrawId);
        if (withDrawMessage != null) {
            //delete msg
            IMDBManager.getInstance().deleteMessage(withDrawId);

            //set session id
            messageEntity.setSessionId(withDrawMessage.getSessionId());
        }
    }

    /**
     * Group variant of onReceiveMessage. It has no withdraw handling, and it always broadcasts
     * with MessageType.GROUP when the message is unread.
     */
    public void onReceiveGroupMessage(IMMessageEntity info) {
        LogUtil.i(TAG, "onMessageReceive...");
        MessageEntity messageEntity = decodeMessageInfo(info);
        boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());
        handleReceivedMessage(messageEntity, isSelf);
        broadcastMessage(messageEntity.getSessionId(), MessageType.GROUP, info);
    }

    /**
     * The isSelf argument does not mean "sent by me" here: it only allows handleReceivedNotify to
     * show a system notification. The real sender test is repeated as isSelf1 for the 503x branch.
     */
    public void onReceiveNotify(IMMessageEntity info, boolean isSelf) {
        LogUtil.i(TAG, "IMMessageManager onReceiveNotify");
        MessageEntity messageEntity = decodeMessageInfo(info);
        handleReceivedNotify(isSelf, messageEntity);
        String msgType = "";
        try {
            msgType = info.getT2();
            // String.valueOf turns a null t2 into "null", which goes down the notify path. Types
            // beginning with 503 are instead treated like group messages: broadcast as GROUP,
            // counted as unread and written as a session row.
            if(!String.valueOf(msgType).startsWith("503")){
                broadcastNotify(info.getId(), messageEntity.getServiceId(), messageEntity.getMsgType(), info);
            }else{
                boolean isSelf1 = info.getPi().equals(IMChatManager.getInstance().getUserId());
                broadcastMessage(messageEntity.getSessionId(), MessageType.GROUP, info);
                IMUnreadMessageManager.getInstance().add(messageEntity.getSessionId(),messageEntity);
                insertSession(messageEntity, isSelf1);
                // For type 5030 a per-session preference flag is set true. For session 88 the key
                // is "consultation_patient_info_updated_88".
                if("5030".equalsIgnoreCase(msgType)){
                    PrefUtils.putBoolean(getContext(), String.format("consultation_patient_info_updated_%s",messageEntity.getSessionId()),true);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Type 51_13 group notices are only broadcast as notify events. Every other group system
     * notice is saved, counted as unread and broadcast as a GROUP message.
     */
    public void onReceiveGroupNotify(IMMessageEntity info) {
        LogUtil.i(TAG, "onMessageReceive...");
        MessageEntity messageEntity = decodeMessageInfo(info);
        String msgType = info.getT2();
        if(!IMMessageType.MSG_TYPE_51_13.equals(msgType)) {
            handleReceivedGroupSystemMessage(messageEntity);
            broadcastMessage(messageEntity.getSessionId(), MessageType.GROUP, info);
        }else{
            broadcastNotify(messageEntity.getMsgId(), messageEntity.getServiceId(), messageEntity.getMsgType(), info);
        }
    }

    /**
     * Reloads the unread rows of one session from the database into the in-memory unread manager.
     * A null or empty result adds nothing.
     */
    public void queryUnreadMessageIfExists(String sessionId) {
        List<MessageEntity> unreadItems = IMDBManager.getInstance().queryUnreadMessage(sessionId);
        if (unreadItems != null && !unreadItems.isEmpty()) {
            for (MessageEntity item : unreadItems) {
                IMUnreadMessageManager.getInstance().add(item.getSessionId(), item);
            }
        }
    }

    /**
     * Handles the login reply. The token is cached in memory, and the token, host and port are
     * persisted before the socket connection is started and ACTION_LOGIN_MS_SUCCESS is broadcast.
     * The three preference keys written here are the ones getToken reads and clearMsData removes.
     */
    public void onLoginMSSuccess(String responseJson) {
        IMMsgLoginEntity info = new Gson().fromJson(responseJson, IMMsgLoginEntity.class);
        LogDebug.d(info.toString());
        msToken = info.getToken();
        SpUtil.putString(getContext(), "com.torbevio.im.mc.host", info.getMcHost());
        SpUtil.putInt(getContext(), "com.torbevio.im.mc.prot", info.getMcPort());
        SpUtil.putString(getContext(), "com.torbevio.im.ms.token", info.getToken());
        IMConnectManager.getInstance().connectMsgServer(getContext());
        Context context = getContext();
        context.sendBroadcast(new Intent(ACTION_LOGIN_MS_SUCCESS));
    }

    /**
     * Loads the token lazily from preferences when the in-memory copy is null. The other methods
     * treat an empty result from this getter as "not logged in".
     */
    public String getToken() {
        if (msToken == null) {
            Context context = getContext();
            msToken = SpUtil.getString(context, "com.torbevio.im.ms.token");
        }

        LogDebug.d("msToken loaded:" + !TextUtils.isEmpty(msToken));
        return msToken;
    }

    /**
     * Schedules a retry two seconds later. The handler applies the retry limit.
     */
    public void onLoginMSFail() {
        reConnectHandler.sendEmptyMessageDelayed(MSG_WHAT_RECONNECT, 2000);
    }

    /**
     * 群聊拉取消息结果处理
     *
     * @param infoList
     */
    private List<MessageEntity> onPollGroupMessageSuccess(List<IMMessageEntity> infoList) {
        // Converts group poll results for the caller without saving them or touching unread
        // counts. Each entry gets read status 2, the value this class uses for messages that are
        // not counted as unread. A null or empty input gives an empty list.
        List<MessageEntity> messageEntities = new ArrayList<>();
        if (infoList != null && !infoList.isEmpty()) {
            int infoCount = infoList.size();
            for (int i = 0; i < infoCount; i++) {
                IMMessageEntity info = infoList.get(i);
                boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());

                MessageEntity messageItem = new MessageEntity(info, isSelf);
                messageItem.setMsgReadStatus(2);
                messageEntities.add(messageItem);
            }
        }
        return messageEntities;
    }

    /**
     * 拉取消息结果
     *
     * @param infoList
     */
    public void onPollMessageSuccess(List<IMMessageEntity> infoList) {
        // A success clears the failure count and sets both cached indices to -1, so the next poll
        // re-reads the maximum indices from the database, which by then includes the messages
        // saved below.
        pollCount = 0;
        resetNetworkErrorStatus();
        //If there is no data, the polling ended, and the waiting for the next poll.
        if (infoList == null || infoList.isEmpty()) {
            // An empty reply means the server has nothing more to send. Observers get
            // hasOfflineMessage false.
            broadcastPollMessage(false);
        } else {
            IMDBManager imdbManager = IMDBManager.getInstance();
            IMUnreadMessageManager unreadMessageManager = IMUnreadMessageManager.getInstance();

            int infoCount = infoList.size();
            for (int i = 0; i < infoCount; i++) {
                IMMessageEntity info = infoList.get(i);
                boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());

                MessageEntity messageItem = new MessageEntity(info, isSelf);
                int readStatus = info.getRd();
                // Session types 20 and 10 carry system notices. They go through
                // handleReceivedNotify, which saves them unless they are 10_90, and they are
                // broadcast as notify events rather than filed as chat messages.
                if (messageItem.getSessionType().equals("20") || messageItem.getSessionType().equals("10")) {
                    //server turn to message from system
                    if (readStatus == 0) {
                        // Which notices may show a system notification: unread with payload ot "1"
                        // gives no alert, unread with any other ot may alert, and already read
                        // never alerts.
                        IMMessageEntity.PayLoad pl = info.getPl();
                        if (pl.getOt() != null && pl.getOt().equals("1")) {
                            handleReceivedNotify(false, messageItem);
                        } else {
                            handleReceivedNotify(true, messageItem);
                        }
                    } else {
                        handleReceivedNotify(false, messageItem);
                    }
                    broadcastNotify(messageItem.getMsgId(), messageItem.getServiceId(), messageItem.getMsgType(), info);
                } else if (messageItem.getMsgType().equals(IMMessageType.MSG_TYPE_51_13)) {
                    broadcastNotify(messageItem.getMsgId(), messageItem.getServiceId(), messageItem.getMsgType(), info);
                } else {
                    // An unread message from someone else is added to the unread manager. Own
                    // messages and messages the server marks as read are stored with status 2, so
                    // they are never counted.
                    if (readStatus == 0 && !isSelf) {
                        unreadMessageManager.add(messageItem.getSessionId(), messageItem);
                    } else {
                        messageItem.setMsgReadStatus(2);
                    }

                    // Save and session-row failures are printed per message, and the loop
                    // continues with the next entry.
                    try {
                        //add msg table
                        imdbManager.saveMessage(messageItem, isSelf);
                        //add session
                        insertSession(messageItem, isSelf);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // True is broadcast for any non-empty batch, even one made up only of notices.
            broadcastPollMessage(true);
        }
        // Cleared only after the whole batch is processed, so pollMessageFromMSServer cannot start
        // an overlapping poll while it runs.
        hasPollMessage = false;
    }

    /**
     * Clears the in-progress flag so another poll can start. For the first six consecutive
     * failures the socket is also closed. From the seventh failure until a success resets
     * pollCount, failures are only counted.
     */
    public void onPollMessageFail() {
        hasPollMessage = false;
        pollCount++;
        if (pollCount <= 6) {
            LogUtil.logFile(TAG, "poll message count: " + pollCount);
            IMConnectManager.getInstance().closeSocket();
        }
    }

    public SessionEntity obtainSessionMessage(String sessionId) {
        // Same as the two-argument form for a one-to-one session.
        return obtainSessionMessage(sessionId, false);
    }

    /**
     * Builds a session summary from every stored message of the session. The last element of the
     * query result is taken as the latest message. Its unread entries are also pushed into the
     * unread manager.
     */
    public SessionEntity obtainSessionMessage(String sessionId, boolean isGroupMsg) {
        String userId = IMChatManager.getInstance().getUserId();
        List<MessageEntity> messageItems = IMDBManager.getInstance().queryMessagesBySessionId(userId, sessionId, isGroupMsg);
        MessageEntity entity = null;
        String lastMessageOverview = "";

        List<MessageEntity> unReadMessageEntries = null;
        IMUnreadMessageManager unreadMessageManager = null;
        int unreadMessageCount = 0;
        long messageTimeMillis = 0;
        long updateTime = 0;
        String lastMessageUser = "";
        if (messageItems != null && !messageItems.isEmpty()) {
            unReadMessageEntries = new ArrayList<>();
            unreadMessageManager = IMUnreadMessageManager.getInstance();
            for (MessageEntity messageEntity : messageItems) {
                int readStatus = messageEntity.getMsgReadStatus();
                // Withdraw notices (40_99) are kept in the unread list but not counted. Three
                // unread rows, one of them a withdraw notice, give a count of 2 and a list of 3.
                if (readStatus == 0) {
                    if (!messageEntity.getMsgType().equals(IMMessageType.MSG_TYPE_40_99)) {
                        unreadMessageCount++;
                    }
                    unReadMessageEntries.add(messageEntity);
                }
            }

            // The last row supplies the preview text, send time, local update time and sender
            // name. A null overview leaves the preview empty.
            entity = messageItems.get(messageItems.size() - 1);
            if (entity.getMsgOverview() != null) {
                lastMessageOverview = entity.getMsgOverview();
            }

            //Set Message Time Time Differentiation
            messageTimeMillis = entity.getTime();
            updateTime = entity.getUpdateTime();
            lastMessageUser = entity.getFromName();

            // The list is pushed only when the count is above 0, so a session whose only unread
            // rows are withdraw notices adds nothing to the unread manager.
            if (unreadMessageCount > 0) {
                unreadMessageManager.addList(sessionId, unReadMessageEntries);
            }
        }

        // For a session with no stored messages, messageTimeMillis stays 0, so the time
        // description is built from the epoch date and the summary's message is null.
        String timeDesc = IMDateUtil.getNewTimeDiffDesc(new Date(messageTimeMillis));

        SessionEntity sessionEntity = new SessionEntity();
        sessionEntity.setSessionId(sessionId);
        sessionEntity.setLastMessageOverview(lastMessageOverview);
        sessionEntity.setUnreadMessageCount(unreadMessageCount);
        sessionEntity.setTime(messageTimeMillis);
        sessionEntity.setTimeDesc(timeDesc);
        sessionEntity.setLocalTime(updateTime);
        sessionEntity.setLastSendUserName(lastMessageUser);
        sessionEntity.setMessage(entity);

        return sessionEntity;
    }

    /**
     * Summary for a notification session: unread count, the latest message's content after its
     * "^^" title separator, and a relative time text. Unread rows are pushed into the unread
     * manager.
     */
    public SessionEntity obtainNotifycationMessage(String sessionId) {
        String userId = IMChatManager.getInstance().getUserId();
        List<MessageEntity> messageItems = IMDBManager.getInstance().queryNotificationBySessionId(userId, sessionId);

        List<MessageEntity> unReadMessageEntries = null;
        IMUnreadMessageManager unreadMessageManager = null;
        int unreadMessageCount = 0;

        String lastMessage = "";
        String time = "";
        if (messageItems != null && !messageItems.isEmpty()) {
            unReadMessageEntries = new ArrayList<>();
            unreadMessageManager = IMUnreadMessageManager.getInstance();
            for (MessageEntity messageEntity : messageItems) {
                int readStatus = messageEntity.getMsgReadStatus();
                if (readStatus == 0) {
                    unreadMessageCount++;
                    unReadMessageEntries.add(messageEntity);
                }
            }
            lastMessage = messageItems.get(messageItems.size() - 1).getMsgContent();
            if (!TextUtils.isEmpty(lastMessage)) {
                // Only the text after the first "^^" is kept when the separator appears after
                // index 0. "Title^^Body" has the separator at 5 and becomes the substring from 7,
                // "Body". If the separator is missing or at index 0, the whole text is kept.
                int changeIndex = lastMessage.indexOf(NOTIFICATION_DIVIDE_FLAG);
                lastMessage = lastMessage.substring(changeIndex > 0 ? changeIndex + 2 : 0);
            }

            long messageTimeMillis = messageItems.get(messageItems.size() - 1).getTime();
            // Notifications use getTimeDiffDesc, while chat sessions use getNewTimeDiffDesc. Only
            // the description is stored here, not the raw time.
            time = IMDateUtil.getTimeDiffDesc(new Date(messageTimeMillis));
            if (unreadMessageCount > 0) {
                unreadMessageManager.addList(sessionId, unReadMessageEntries);
            }
        }

        SessionEntity sessionEntity = new SessionEntity();
        sessionEntity.setSessionId(sessionId);
        sessionEntity.setLastMessageOverview(lastMessage);
        sessionEntity.setUnreadMessageCount(unreadMessageCount);
        sessionEntity.setTimeDesc(time);

        LogUtil.i(TAG, "IMMessageManager obtainSessionMessage : " + sessionEntity);
        return sessionEntity;
    }

    /**
     * Broadcasts a notice only when the server marks it unread (rd 0). A null info broadcasts
     * unconditionally.
     */
    private void broadcastNotify(String msgId, String sessionId, String msgType, IMMessageEntity info) {
        if (info != null) {
            int readStatus = info.getRd();
            if (readStatus == 0) {
                broadcastNotify(msgId, sessionId, msgType);
            }
        } else {
            broadcastNotify(msgId, sessionId, msgType);
        }
    }


    /**
     * Writes the extras that onAction's ACTION_RECEIVE_NOTIFY branch reads back under the same
     * keys.
     */
    private void broadcastNotify(String msgId, String sessionId, String msgType) {
        Intent intent = new Intent(IMMessageManager.ACTION_RECEIVE_NOTIFY);
        intent.putExtra("type", msgType);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("msgId",msgId);
        Context context = getContext();
        context.sendBroadcast(intent);
    }

    /**
     * Same unread filter as broadcastNotify. Read messages are stored but stay silent.
     */
    private void broadcastMessage(String sessionId, MessageType messageType, IMMessageEntity info) {
        if (info != null) {
            int readStatus = info.getRd();
            if (readStatus == 0) {
                broadcastMessage(sessionId, messageType);
            }
        } else {
            broadcastMessage(sessionId, messageType);
        }
    }

    /**
     * messageType is put as a Serializable enum, and onAction casts it back.
     */
    private void broadcastMessage(String sessionId, MessageType messageType) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.putExtra("sessionId", sessionId);
        intent.putExtra("messageType", messageType);
        Context context = getContext();
        context.sendBroadcast(intent);
    }

    /**
     * The flag tells observers whether the finished poll returned any messages.
     */
    private void broadcastPollMessage(boolean hasOfflineMessage) {
        Intent intent = new Intent(ACTION_POLL_MESSAGE);
        intent.putExtra("hasOfflineMessage", hasOfflineMessage);
        Context context = getContext();
        context.sendBroadcast(intent);
    }

    private MessageEntity decodeMessageInfo(IMMessageEntity info) {
        // Marks the entity as the user's own when the sender id pi equals the logged-in user id.
        boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());
        MessageEntity messageEntity = new MessageEntity(info, isSelf);
        return messageEntity;
    }

    private void handleReceivedMessage(MessageEntity messageEntity, boolean isSelf) {
        if (!isSelf) {
            //隐藏消息处理
            IMMessageEntity.PayLoad payLoad = messageEntity.getPayLoadObj();
            if (payLoad != null && payLoad.getOt() != null && payLoad.getOt().equals("1")) {
            }
        }
        // Every received chat message is added to the unread manager, whoever sent it.
        String sessionId = messageEntity.getSessionId();
        IMUnreadMessageManager.getInstance().add(sessionId, messageEntity);
        IMMessageEntity.PayLoad pl = messageEntity.getPayLoadObj();
        // Saving and the session row are skipped when the payload's ndx is "1" or the session type
        // is "70". A missing payload or ndx still saves. A save failure is printed, and
        // insertSession still runs.
        if ((pl == null || pl.getNdx() == null || !pl.getNdx().equals("1")) && !messageEntity.getSessionType().equals("70")) {
            try {
                //add msg table
                IMDBManager.getInstance().saveMessage(messageEntity, isSelf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            insertSession(messageEntity, isSelf);
        }
    }

    /**
     * add session update
     */
    private void insertSession(MessageEntity messageEntity, boolean isSelf) {
        // Does nothing until SessionProvider.isStart is set. Messages with no service id go to the
        // doctor-to-doctor URI, and the rest go to the doctor-to-patient URI. A new
        // SessionProvider is constructed and its insert is called directly, and failures are only
        // printed.
        if ( SessionProvider.isStart ) {
            Uri uri = TextUtils.isEmpty(messageEntity.getServiceId()) ? SessionProvider.SESSION_DOCTOR_TO_DOCTOR_URI : SessionProvider.SESSION_DOCTOR_TO_PATIENT_URI;
            try {
                ContentValues cv = getReceivedMessageContentValues(messageEntity, isSelf);
                SessionProvider sessionProvider = new SessionProvider();
                sessionProvider.insert(uri, cv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the session row. Its _id is the two participant ids concatenated, peer first, then
     * the service id if there is one, and the result is parsed as a long.
     */
    private ContentValues getReceivedMessageContentValues(MessageEntity messageEntity, boolean isSelf) {
        long resultValue = 0;
        try {
            String result = "";
            // Ordering to-then-from for own messages and from-then-to for others puts the peer id
            // first either way. With me = 34 and peer = 12, both directions give "1234", and with
            // service id 56 both give 123456. Non-digit ids or a value beyond the long range leave
            // _id 0.
            if (isSelf) {
                result = messageEntity.getToId() + messageEntity.getFromId();
                result = TextUtils.isEmpty(messageEntity.getServiceId()) ? result : result + messageEntity.getServiceId();
            } else {
                result = messageEntity.getFromId() + messageEntity.getToId();
                result = TextUtils.isEmpty(messageEntity.getServiceId()) ? result : result + messageEntity.getServiceId();
            }
            resultValue = Long.parseLong(result);
        } catch (Exception e) {
            e.fillInStackTrace();
        }

        ContentValues cv = new ContentValues();
        cv.put("_id", resultValue);
        cv.put("msg_pi", messageEntity.getFromId());
        cv.put("msg_pn", messageEntity.getFromName());
        cv.put("msg_ri", messageEntity.getToId());
        cv.put("msg_d", messageEntity.getCreateTime());
        cv.put("msg_c", messageEntity.getMsgContent());
        cv.put("msg_oi", messageEntity.getServiceId());
        cv.put("json", messageEntity.getPayLoad());
        return cv;
    }

    /**
     * Shows at most one system notification per 3000 ms, and only when isSelf is true and the
     * options allow notifications. The notice is then stored unless its type is 10_90.
     */
    private void handleReceivedNotify(boolean isSelf, MessageEntity messageEntity) {
        if (isSelf && imOptions.isShowNotify()) {
            long currentNotifyTime = System.currentTimeMillis();
            if (currentNotifyTime - lastNotifyTime > MAX_NOTIFY_INTERVAL) {
                String content = messageEntity.getMsgContent();
                if (!TextUtils.isEmpty(content)) {
                    IMNotificationManager notificationManager = IMNotificationManager.getInstances(getContext());
                    // The "^^" title separator becomes ":" for display, so "A^^B" is shown as
                    // "A:B". Empty content shows nothing and leaves the throttle time unchanged.
                    content = content.indexOf(NOTIFICATION_DIVIDE_FLAG) != -1 ? content.replace(NOTIFICATION_DIVIDE_FLAG, ":") : content;
                    NotificationCompat.Builder builder = notificationManager.getNotification(1, messageEntity, true, content);
                    builder.setContentTitle("示例应用提醒");
                    builder.setContentText(content);
                    notificationManager.show(1, builder.build());
                    lastNotifyTime = currentNotifyTime;
                }
            }
        }
        try {
            // The notice is saved with isSelf false whatever the caller passed, and a save failure
            // is printed and ignored.
            if (!IMMessageType.MSG_TYPE_10_90.equals(messageEntity.getMsgType()))
                IMDBManager.getInstance().saveMessage(messageEntity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group system notices are counted as unread and saved, but no session row is written for
     * them.
     */
    private void handleReceivedGroupSystemMessage(MessageEntity messageEntity) {
        String sessionId = messageEntity.getSessionId();
        IMUnreadMessageManager.getInstance().add(sessionId, messageEntity);
        try {
            IMDBManager.getInstance().saveMessage(messageEntity, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to the lock-free queue that the worker drains. The call happens before wakeUp, which
     * waitMsg's empty check relies on.
     */
    private boolean awaitSendMessageEnqueue(MessageEntity messageEntity) {
        LogUtil.d(TAG, "IMMessageManager awaitSendMessageEnqueue :" + messageEntity);
        LogUtil.logFile(TAG, "IMMessageManager awaitSendMessageEnqueue ");
        return awaitSendMessageQueue.add(messageEntity);
    }

    private MessageEntity awaitSendMessageDequeue() {
        // Returns null when the queue is empty, which handleSendMessage takes as the end of a
        // batch.
        MessageEntity messageEntity = awaitSendMessageQueue.poll();
        LogUtil.d(TAG, "IMMessageManager awaitSendMessageDequeue :" + messageEntity);
        LogUtil.logFile(TAG, "IMMessageManager awaitSendMessageDequeue :");
        return messageEntity;
    }

    /**
     * Setting the flag first means that when interrupt makes waitMsg's wait throw, the loop sees
     * the stop flag and ends. The next sendMessage then starts a fresh worker.
     */
    public void stopSendMessageThread() {
        isSendMsgThreadInterrupt = true;
        if (sendMsgThread != null) {
            sendMsgThread.interrupt();
        }
    }

    /**
     * 发送消息
     *
     * @param messageEntity 消息对象
     */
    final void sendMessage(MessageEntity messageEntity) {
        // The session row is written before queueing, so the conversation list updates before the
        // network send completes.
        insertSession(messageEntity, true);
        awaitSendMessageEnqueue(messageEntity);
        // Starts a worker when none is running. The caller holds the thread's monitor from start
        // until wait releases it, so run's notifyAll cannot fire before this wait, and the caller
        // returns only once the worker is running.
        if (isSendMsgThreadInterrupt) {
            sendMessageRunnable = new SendMessageRunnable();
            sendMsgThread = new Thread(sendMessageRunnable, "lly-send-msg-thread");
            isSendMsgThreadInterrupt = false;
            synchronized (sendMsgThread) {
                try {
                    sendMsgThread.start();
                    sendMsgThread.wait();
                } catch (InterruptedException e) {
                    // If the wait is interrupted, the flag is set back so the next sendMessage
                    // tries again to start a worker.
                    isSendMsgThreadInterrupt = true;
                }
            }
        }
        // Wakes the worker if it is parked in waitMsg. Because the message was enqueued first, the
        // worker finds it either way.
        sendMessageRunnable.wakeUp();
    }

    /**
     * 发送文字消息
     */
    public void sendText(MessageEntity messageEntity) {
        // The message is stored locally as the user's own before its wire form is generated and it
        // is queued. Any exception is printed, and the message is then not queued.
        if (messageEntity != null) {
            try {
                IMDBManager.getInstance().saveMessage(messageEntity, true);

                IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                messageEntity.setImMessage(imMessageEntity);

                sendMessage(messageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as sendText but nothing is written to the database first.
     */
    public void sendTextNoSave(MessageEntity messageEntity) {
        if (messageEntity != null) {
            try {
                IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                messageEntity.setImMessage(imMessageEntity);

                IMMessageEntity.TextPayLoad pl = (IMMessageEntity.TextPayLoad) messageEntity.getIMMessage().getPl();

                sendMessage(messageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queues a command message without saving it. The flow is the same as sendTextNoSave.
     */
    public void sendCMDText(MessageEntity messageEntity) {
        if (messageEntity != null) {
            try {
                IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                messageEntity.setImMessage(imMessageEntity);
                sendMessage(messageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送卡片消息
     */
    public void sendCard(MessageEntity messageEntity) {
        // Card messages follow the sendText flow: save, generate the wire form, queue.
        if (messageEntity != null) {
            try {
                IMDBManager.getInstance().saveMessage(messageEntity, true);

                IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                messageEntity.setImMessage(imMessageEntity);

                sendMessage(messageEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImage(MessageEntity messageEntity, boolean duplicateCache) {
        // Sends an image and keeps it in the local database.
        sendImage(messageEntity, duplicateCache, true);
    }

    public void sendImageNoSave(final MessageEntity messageEntity, boolean duplicateCache) {
        // Sends an image without writing or updating any database row for it.
        sendImage(messageEntity, duplicateCache, false);
    }

    /**
     * Image flow: optionally compress, upload, then on success set the URL, regenerate the wire
     * form and queue the message. A failure reports to messageCallback and marks the message with
     * status 19.
     */
    public void sendImage(final MessageEntity messageEntity, final boolean duplicateCache, final boolean isSave) {
        if (messageEntity == null) {
            return;
        }
        try {
            // New images (duplicateCache false) are recompressed and their path replaced. Resends
            // pass true and upload the file already at the stored path.
            if (!duplicateCache) {
                String path = messageEntity.getPath();
                String compressImagePath = getCompressImagePath(path);
                messageEntity.setPath(compressImagePath);
            }

            HttpRequest.uploadChatImg(new File(messageEntity.getPath()), new FileUploadTask.ProgressImageListener() {
                @Override
                public void onPreExecute() {
                    // Only new images that are meant to be saved are inserted, just before the
                    // upload starts, so the row exists before the URL update in onSuccess.
                    if (!duplicateCache && isSave) {
                        try {
                            IMDBManager.getInstance().saveMessage(messageEntity, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onProgressUpdate(Integer progress) {
                }

                @Override
                public void onSuccess(UploadResponse response) {
                    if (response != null) {
                        // The first returned name becomes the message URL. An empty name list is
                        // handled as a failed upload.
                        if (response.getPname() != null && response.getPname().size() > 0) {
                            String url = response.getPname().get(0);
                            messageEntity.setUrl(url);
                            if (isSave) {
                                IMDBManager.getInstance().updateMessageContent(messageEntity.getMsgId(), messageEntity.getMessageContent());
                            }
                            IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                            messageEntity.setImMessage(imMessageEntity);
                            sendMessage(messageEntity);

                            LogUtil.d(TAG, "upload Image success : " + url);
                            LogUtil.logFile(TAG, "upload Image success : " + url);
                        } else {
                            //upload image failed
                            if (messageCallback != null) {
                                messageCallback.onError(messageEntity, null);
                            }
                            updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                        }
                    } else {
                        //upload image failed
                        if (messageCallback != null) {
                            messageCallback.onError(messageEntity, null);
                        }
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }
                }

                @Override
                public void onError(String message) {
                    if (messageCallback != null) {
                        // An upload error reports a new Throwable with no message. Status 19 is
                        // written only for saved messages on this path.
                        messageCallback.onError(messageEntity, new Throwable());
                    }
                    if (isSave) {
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }
                    LogUtil.d(TAG, "upload Image failed : " + message);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Compression or upload set-up errors end here. They are logged to file, reported to
            // messageCallback and marked with status 19.
            e.printStackTrace();
            LogUtil.logFile(TAG, "send image failed " + e.getMessage());
            if (messageCallback != null) {
                messageCallback.onError(messageEntity, e);
            }
            updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
        }
    }

    /**
     * Decodes the source passing 720 and 1280 as size bounds, writes it as JPEG at quality 95 into
     * a new file from StorageUtil, and copies the source's EXIF onto it. Any IOException goes to
     * the caller, and sendImage handles it as a failed send.
     */
    public String getCompressImagePath(String sourcePath) throws IOException {
        String compressPath;
        File compressfile = StorageUtil.createImageFile(getContext());
        compressPath = compressfile.getAbsolutePath();
        Bitmap bm = BitmapUtils.getBitmapByPath(sourcePath, BitmapUtils.getOptions(sourcePath), 720, 1280);
        File compressFile = new File(compressPath);
        compressFile.createNewFile();
        FileOutputStream fos = new FileOutputStream(compressFile);
        bm.compress(Bitmap.CompressFormat.JPEG, 95, fos);
        fos.flush();
        fos.close();
        if (bm != null) {
            bm.recycle();
        }
        BitmapUtils.setExif(sourcePath, compressPath);

        LogDebug.d(sourcePath + ">>" + compressPath);
        return compressPath;
    }

    /**
     * 发送语音
     */
    public void sendAudio(final MessageEntity messageEntity, final boolean duplicateCache) {
        // Audio flow: save the message unless it is a resend, upload the file, store the returned
        // name as the URL, update the saved content, then queue. Each failure is reported and
        // marked with status 19.
        if (messageEntity != null) {
            try {
                HttpRequest.uploadChatAudio(new File(messageEntity.getPath()), new FileUploadTask.ProgressRadioListener() {
                    @Override
                    public void onPreExecute() {
                        if (!duplicateCache) {
                            try {
                                IMDBManager.getInstance().saveMessage(messageEntity, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(Integer progress) {
                    }

                    @Override
                    public void onSuccess(UploadRadioResponse response) {
                        if (response != null) {
                            if (!TextUtils.isEmpty(response.getRname())) {
                                String url = response.getRname();
                                messageEntity.setUrl(url);

                                // Audio always updates the stored content, since unlike images
                                // there is no no-save variant.
                                IMDBManager.getInstance().updateMessageContent(messageEntity.getMsgId(), messageEntity.getMessageContent());

                                IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();

                                messageEntity.setImMessage(imMessageEntity);

                                sendMessage(messageEntity);

                                LogUtil.d(TAG, "upload audio success : " + url);
                            } else {
                                //upload audio failed
                                if (messageCallback != null) {
                                    messageCallback.onError(messageEntity, null);
                                }
                                updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                            }
                        } else {
                            //upload audio failed
                            if (messageCallback != null) {
                                messageCallback.onError(messageEntity, null);
                            }
                            updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                        }

                    }

                    @Override
                    public void onError(String message) {
                        if (messageCallback != null) {
                            messageCallback.onError(messageEntity, new Throwable());
                        }
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }

                    @Override
                    public void onFinish() {

                    }
                });

            } catch (Exception e) {
                if (messageCallback != null) {
                    messageCallback.onError(messageEntity, e);
                }
                updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
            }
        }
    }

    /**
     * 发送视频
     */
    public void sendVideo(final MessageEntity messageEntity, final boolean duplicateCache) {

        // Video is sent in two uploads. The thumbnail goes through the image endpoint first, then
        // sendVideoFile uploads the video, and only after both succeed is the message queued.
        if (messageEntity != null) {
            try {
                HttpRequest.uploadChatImg(new File(messageEntity.getThumbnailPath()), new FileUploadTask.ProgressImageListener() {
                    @Override
                    public void onPreExecute() {
                        if (!duplicateCache) {
                            try {
                                IMDBManager.getInstance().saveMessage(messageEntity, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onProgressUpdate(Integer progress) {

                    }

                    @Override
                    public void onSuccess(UploadResponse response) {
                        if (response != null) {
                            if (response.getPname() != null && response.getPname().size() > 0) {
                                String url = response.getPname().get(0);
                                // The thumbnail URL must be set before sendVideoFile, so the
                                // regenerated wire form carries both URLs.
                                messageEntity.setThumbnailUrl(url);

                                sendVideoFile(messageEntity, duplicateCache);

                            } else {
                                //upload image failed
                                if (messageCallback != null) {
                                    messageCallback.onError(messageEntity, null);
                                }
                                updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                            }
                        } else {
                            //upload image failed
                            if (messageCallback != null) {
                                messageCallback.onError(messageEntity, null);
                            }
                            updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (messageCallback != null) {
                            messageCallback.onError(messageEntity, new Throwable());
                        }
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } catch (Exception e) {
                if (messageCallback != null) {
                    messageCallback.onError(messageEntity, e);
                }
                updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
            }
        }
    }

    /**
     * Second step of sendVideo: uploads the video file, stores its name as the URL, updates the
     * saved content and queues the message. An empty or failed response reports the error and
     * marks status 19.
     */
    final void sendVideoFile(final MessageEntity messageEntity, final boolean duplicateCache) {

        HttpRequest.uploadChatVideo(new File(messageEntity.getPath()), new FileUploadTask.ProgressVideoListener() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onProgressUpdate(Integer progress) {
            }

            @Override
            public void onSuccess(UploadVideoResponse response) {
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getVname())) {
                        String url = response.getVname();
                        messageEntity.setUrl(url);

                        IMDBManager.getInstance().updateMessageContent(messageEntity.getMsgId(), messageEntity.getMessageContent());

                        IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
                        messageEntity.setImMessage(imMessageEntity);
                        sendMessage(messageEntity);
                    } else {
                        //upload video failed
                        if (messageCallback != null) {
                            messageCallback.onError(messageEntity, null);
                        }
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }

                } else {
                    //upload video failed
                    if (messageCallback != null) {
                        messageCallback.onError(messageEntity, null);
                    }
                    updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                }
            }

            @Override
            public void onError(String message) {
                if (messageCallback != null) {
                    messageCallback.onError(messageEntity, new Throwable());
                }
                updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Retries a message by its type. Text (40_01), 40_06 and 40_07 are re-encoded and queued
     * directly. Audio, image and video are uploaded again with duplicateCache true, so there is no
     * recompression and no second insert. Any other type does nothing.
     */
    public void reSendMessage(MessageEntity messageEntity) {
        String type = messageEntity.getMsgType();
        if (IMMessageType.MSG_TYPE_40_01.equals(type)) {
            IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
            messageEntity.setImMessage(imMessageEntity);
            sendMessage(messageEntity);
        } else if (IMMessageType.MSG_TYPE_40_02.equals(type)) {
            //Audio
            sendAudio(messageEntity, true);
        } else if (IMMessageType.MSG_TYPE_40_03.equals(type)) {
            //Image
            sendImage(messageEntity, true);
        } else if (IMMessageType.MSG_TYPE_40_05.equals(type)) {
            //Video
            sendVideo(messageEntity, true);
        } else if (IMMessageType.MSG_TYPE_40_06.equals(type)) {
            IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
            messageEntity.setImMessage(imMessageEntity);
            sendMessage(messageEntity);
        } else if (IMMessageType.MSG_TYPE_40_07.equals(type)) {
            IMMessageEntity imMessageEntity = messageEntity.generateIMMessage();
            messageEntity.setImMessage(imMessageEntity);
            sendMessage(messageEntity);
        }
    }

    //-------------------------MS Api ----------------------------------------
    public void loginMSServer() {
        // Only one login thread runs at a time. The flag is set on the calling thread before the
        // thread starts, so a second call in between only logs.
        if (isLoginMSServer) {
            LogUtil.d(IMMessageManager.TAG, "正在登录ing");
        } else {
            isLoginMSServer = true;
            Runnable loginRunnable = new Runnable() {
                @Override
                public void run() {
                    String userId, userName, userType;
                    IMChatManager chatManager = IMChatManager.getInstance();
                    userId = chatManager.getUserId();
                    userName = chatManager.getUserName();
                    userName = TextUtils.isEmpty(userName) ? "" : userName;
                    // The value from IMChatManager.getToken() is what loginMsgServer sends as its
                    // platform field "pt".
                    userType = chatManager.getToken();
                    if (!TextUtils.isEmpty(userId)) {
                        loginMsgServer(userId, userName, userType);
                    } else {
                        // Without a user id no request is made, and the guard is cleared so a
                        // later call can try again.
                        isLoginMSServer = false;
                    }
                }
            };
            new Thread(loginRunnable, "LoginMSServerThread").start();
        }
    }

    /**
     * 登录到消息服务器
     */
    public void loginMsgServer(String userId, String userName, String platform) {
        LogUtil.d(TAG, "Begin login msg server...");
        LogUtil.logFile(TAG, "Begin login msg server...");

        // The login flag is persisted and set before the request is made, so isLoingMS reports
        // true while the attempt is running, and on failure until reConnectHandler gives up.
        SpUtil.putBoolean(getContext(), PRFRESS_KEY_MS_IS_LOGIN, true);
        isLoginMS.set(true);
        OkHttpClient client;
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("ui", userId);
            jsonParam.put("un", userName);
            // The "pd" field is a hash of the user id and name. See generatePd.
            jsonParam.put("pd", generatePd(userId, userName));
            jsonParam.put("ai", IMChatManager.getInstance().getImOptions().getAppId());
            jsonParam.put("av", AppUtils.getAndroidDes(getContext()));
            jsonParam.put("pt", platform);
            jsonParam.put("mf", Build.MANUFACTURER);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(JSON, jsonParam.toString());
        LogUtil.d(TAG, "jsonParam ui:[" + userId + "]");
        LogUtil.logFile(TAG, "login:[" + userId + "]");
        client = HttpClientUtil.getOkHttpClient2(getContext());
        Request request = new Request.Builder()
                .url(IMInterface.getLoginUrl())
                .post(body)
                .build();
        try {
            // A blocking call, so this method must run off the main thread, as loginMSServer does.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                LogUtil.d(TAG, "login result received");
                LogUtil.logFile(TAG, "login MS success");
                onLoginMSSuccess(result);
            } else {
                LogUtil.e(TAG, "Method failed:" + response.code());
                LogUtil.logFile(TAG, "login MS failed:" + response.code());
                // A non-2xx reply and an IOException both go to onLoginMSFail, which schedules a
                // retry that the handler caps.
                onLoginMSFail();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "IM login failed" + e.getMessage(), e);
            LogUtil.logFile(TAG, "IM login failed" + e.getMessage());
            onLoginMSFail();
        } finally {
            // Cleared in finally so the delayed retry's loginMSServer call can start a new thread.
            isLoginMSServer = false;
        }

    }

    /**
     * 获取状态列表
     *
     * @return
     */
    public List<OnlineStatus> getStatusList() {
        // Without a token no request is made and null is returned.
        if (TextUtils.isEmpty(getToken())) {
            return null;
        }

        List<OnlineStatus> result = null;
        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());
        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_GET_STATUS_LIST).newBuilder();
        httpBuilder.addQueryParameter("token", getToken())
                .addQueryParameter("ui", IMChatManager.getInstance().getUserId());

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultStr = response.body().string();
                LogUtil.d(TAG, "result:" + resultStr);
                StatusListResponse infoResponse = GsonUtil.fromJson(resultStr, StatusListResponse.class);
                String code = infoResponse.getCode();
                // "000" is the success code that every endpoint in this class is checked against.
                if ("000".equals(code)) {
                    result = infoResponse.getR();
                } else {
                    LogUtil.e(TAG, "get status list failed:" + infoResponse.getCode());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
        }
        // Null means HTTP failure, a non-"000" code or an IOException. Otherwise the "r" list from
        // the response is returned.
        return result;
    }

    /**
     * 设置在线状态
     *
     * @param status
     * @return {@code true} if set status success else {@code false}
     */
    public boolean setOnlineStatus(OnlineStatus status) {
        // Returns false without a request when there is no token.
        if (TextUtils.isEmpty(getToken())) {
            return false;
        }

        boolean result = false;
        OkHttpClient client;
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("ui", IMChatManager.getInstance().getUserId());
            jsonParam.put("token", getToken());
            jsonParam.put("respTitle", status.getRespTitle());
            jsonParam.put("respContents", status.getRespContents());
            jsonParam.put("respState", status.getRespState());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d(TAG, "respState:[" + status.getRespState() + "]");
        RequestBody body = RequestBody.create(JSON, jsonParam.toString());
        client = HttpClientUtil.getOkHttpClient2(getContext());
        Request request = new Request.Builder()
                .url(IMInterface.MSG_SET_ONLINE_STATUS)
                .post(body)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultStr = response.body().string();
                LogUtil.d(TAG, "result:" + resultStr);
                JSONObject json = new JSONObject(resultStr);
                String code = json.getString("code");
                // True only for a 2xx reply whose JSON code is "000". JSON and IO errors are
                // logged and give false.
                if ("000".equals(code)) {
                    result = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * Unlike getStatusList, returns the whole parsed response on success, or null when there is no
     * token or on any failure.
     */
    public StatusResponse getOnlineStatus() {
        if (TextUtils.isEmpty(getToken())) {
            LogUtil.d(TAG, "getOnlineStatus: not login.....");
            return null;
        }

        StatusResponse result = null;
        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());
        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_GET_ONLINE_STATUS).newBuilder();
        httpBuilder.addQueryParameter("token", getToken())
                .addQueryParameter("ui", IMChatManager.getInstance().getUserId());

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultStr = response.body().string();
                LogUtil.d(TAG, "result:" + resultStr);
                StatusResponse infoResponse = GsonUtil.fromJson(resultStr, StatusResponse.class);
                String code = infoResponse.getCode();
                if ("000".equals(code)) {
                    result = infoResponse;
                } else {
                    LogUtil.e(TAG, "get status list failed:" + infoResponse.getCode());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * 推送0x20消息
     *
     * @param messageEntity
     * @param token
     * @param messageCallback
     */
    public void push0x20Msg(MessageEntity messageEntity, String token, MessageSendCallback messageCallback) {
        LogUtil.d(TAG, "Begin push 0x20...");
        LogUtil.logFile(TAG, "Begin push 0x20...");
        // Missing arguments throw, unlike the other failure cases, which are reported through
        // callbacks.
        if (messageEntity == null || TextUtils.isEmpty(token) || messageCallback == null) {
            throw new IllegalArgumentException("params cannot be empty.");
        }

        // With no network the error goes to the manager-wide messageCallback field, not to the
        // per-call callback, and the method returns.
        if (!NetworkUtil.isNetWorkAvailable(getContext())) {
            //检查网络
            if (this.messageCallback != null) {
                this.messageCallback.onError(messageEntity, new IMMessageException("-1001", "no network"));
            }
            return;
        }

        OkHttpClient client;
        JSONObject jsonParam = new JSONObject();
        IMMessageEntity message = messageEntity.getIMMessage();
        // A message with no generated IMMessage is only logged, and no callback is invoked.
        if (message == null) {
            LogUtil.e(TAG, "IMMessageManager push0x20Msg IMMessageEntity cannot be empty.");
            LogUtil.logFile(TAG, "IMMessageManager push0x20Msg IMMessageEntity cannot be empty.");
        } else {
            try {
                jsonParam.put("ai", IMChatManager.getInstance().getImOptions().getAppId());
                jsonParam.put("pi", message.getPi());
                jsonParam.put("pn", message.getPn());
                jsonParam.put("ri", message.getRi());
                jsonParam.put("t1", message.getT1());
                jsonParam.put("t2", message.getT2());

                // The payload is serialized with Gson and parsed back into a JSONObject, so it is
                // nested as an object in the body instead of as a quoted string.
                Gson gson = new Gson();
                String pl = gson.toJson(message.getPl());
                JSONObject plJson = new JSONObject(pl);
                jsonParam.put("pl", plJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtil.d(TAG, "jsonParam:[" + jsonParam + "]");
            LogUtil.logFile(TAG, "TO:" + message.getPi());

            client = HttpClientUtil.getOkHttpClient2(getContext());

            RequestBody body = RequestBody.create(JSON, jsonParam.toString());

            HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_PUSH0x20_URL).newBuilder();
            // The query token comes from getToken(). The token argument is only checked for
            // emptiness above.
            httpBuilder.addQueryParameter("token", getToken());
            HttpUrl url = httpBuilder.build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    LogUtil.d(TAG, "result:" + result);
                    LogUtil.logFile(TAG, "result:" + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        if ("000".equals(code)) {
                            // On success the server returns a new id, push time "d" and index "v".
                            // The old local id is passed on so the callback can find the stored
                            // row, and an empty "v" gives index -1. A missing key throws
                            // JSONException and is reported as "-400".
                            String oldMsgId = messageEntity.getMsgId();
                            String id = json.getString("id");
                            long d = json.getLong("d");
                            long index = !TextUtils.isEmpty(json.getString("v")) ? json.getLong("v") : -1;
                            //update msgId
                            messageEntity.setMsgId(id);
                            messageEntity.setPushTime(d);
                            messageEntity.setIndex(index);
                            messageCallback.onSuccess(oldMsgId, messageEntity);
                        } else {
                            String msg = json.getString("msg");
                            messageCallback.onFailed(messageEntity, code, new IMMessageException(code, msg));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, e.getMessage(), e);
                        LogUtil.logFile(TAG, e.getMessage());
                        messageCallback.onFailed(messageEntity, "-400", e);
                    }
                } else {
                    LogUtil.e(TAG, "Method failed:" + response.code());
                    LogUtil.logFile(TAG, "Method failed:" + response.code());
                    // Every transport, HTTP or parse failure is reported with code "-400". Only
                    // server-side refusals carry the server's own code, such as "10007".
                    messageCallback.onFailed(messageEntity, "-400", new IMMessageException("", "Method failed:" + response.code()));
                }
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage(), e);
                LogUtil.logFile(TAG, e.getMessage());
                messageCallback.onFailed(messageEntity, "-400", e);
            }
        }
    }

    /**
     * 消息拉取
     * 消息拉取.
     *
     * @param token 登录返回的token
     * @param ri    用户ID
     * @param vi    消息服务器接收消息同步序列号
     * @param svi   消息服务器发送消息同步序列号
     */
    public void pollMessage(String token, String ri, String vi, String svi) {
        LogUtil.d(TAG, "Begin pollMessage...");
        LogUtil.logFile(TAG, "Begin pollMessage...");

        // An empty token or user id throws before any request.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(ri)) {
            LogUtil.d(TAG, "RI=" + ri);
            throw new IllegalArgumentException("params cannot be empty.");
        }

        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());
        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_POLL_URL).newBuilder();

        // vi is the receive index and svi the send index. handlePollMessage passes
        // maxReceiverIndex and maxSenderIndex as these.
        httpBuilder.addQueryParameter("token", token)
                .addQueryParameter("ri", ri)
                .addQueryParameter("ai", String.valueOf(IMChatManager.getInstance().getImOptions().getAppId()))
                .addQueryParameter("vi", String.valueOf(vi))
                .addQueryParameter("svi", String.valueOf(svi));

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());
        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                LogUtil.d(TAG, "result:" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    // "r" is read before the code is checked, so a failure reply without "r" lands
                    // in the JSONException branch, which still calls onPollMessageFail.
                    JSONArray array = json.getJSONArray("r");
                    if ("000".equals(code)) {
                        //message dispatch
                        List<IMMessageEntity> msgList = MessageFactory.parseMessageArray(array);
                        // A successful reply hands the parsed list to onPollMessageSuccess on this
                        // same thread.
                        onPollMessageSuccess(msgList);
                    } else {
                        String msg = json.getString("msg");
                        onPollMessageFail();
                        LogUtil.e(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                        LogUtil.logFile(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                    }
                } catch (JSONException e) {
                    onPollMessageFail();
                    e.printStackTrace();
                }
            } else {
                onPollMessageFail();
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
            LogUtil.logFile(TAG, e.getMessage());
            onPollMessageFail();
        }
    }

    /**
     * 查询聊天历史记录
     */
    public List<MessageEntity> queryChatHistory(String orderId, String userId, String pageNum, String pageSize) {
        List<MessageEntity> messageEntities = null;
        Log.d(TAG, "Begin query chat history...");
        // Without a token no request is made and null is returned.
        if (!TextUtils.isEmpty(getToken())) {
            OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());

            HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_QUERY_CV_ORDER_URL).newBuilder();
            httpBuilder.addQueryParameter("token", getToken())
                    .addQueryParameter("oi", orderId)
                    .addQueryParameter("ui", userId)
                    .addQueryParameter("p", pageNum)
                    .addQueryParameter("pz", pageSize);

            HttpUrl url = httpBuilder.build();
            LogUtil.d(url.encodedPath());
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                if (response != null && response.isSuccessful()) {
                    String result = response.body().string();
                    LogUtil.d(TAG, "result:" + result);
                    LogUtil.logFile(TAG, "result: 查询chat history");
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = json.getString("code");
                        JSONArray array = json.getJSONArray("r");
                        if ("000".equals(code)) {
                            //解析json
                            List<IMMessageEntity> msgList = MessageFactory.parseMessageArrayAsRead(array);
                            messageEntities = imMessage2MessageEntity(msgList);
                        } else {
                            String msg = json.getString("msg");
                            LogUtil.e(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                            LogUtil.logFile(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, e.getMessage());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e(TAG, "Method failed:");
                LogUtil.logFile(TAG, "Method failed:");
            }
        }
        return messageEntities;
    }

    /**
     * 回执
     *
     * @param userId
     * @param token
     * @param version
     */
    public void backVersion(String userId, String token, String version) {
        LogUtil.d(TAG, "IMMessageManager backVersion");
        // Reports the highest read index back to the server. Missing arguments throw, and no
        // network returns silently.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("params cannot be empty.");
        }

        if (!NetworkUtil.isNetWorkAvailable(getContext())) {
            return;
        }

        OkHttpClient client;
        client = HttpClientUtil.getOkHttpClient2(getContext());

        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_BACKVERSION_URL).newBuilder();
        httpBuilder.addQueryParameter("token", token)
                .addQueryParameter("ui", userId)
                .addQueryParameter("version", version);
        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());

        Request request = new Request.Builder()
                .url(url)
                .build();
        try {
            Response response = client.newCall(request).execute();
            // Only the outcome is logged. The caller gets no result from this method.
            if (response.isSuccessful()) {
                String result = response.body().string();
                LogUtil.d(TAG, "result:" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("code");
                    if ("000".equals(code)) {
                        LogUtil.d(TAG, "IMMessageManager backVersion success...");
                        LogUtil.logFile(TAG, "IMMessageManager backVersion success...");
                    } else {
                        String msg = json.getString("msg");
                        LogUtil.e(TAG, "IMMessageManager backVersion Fail, message:" + msg);
                        LogUtil.logFile(TAG, "IMMessageManager backVersion Fail, message:" + msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage(), e);
            LogUtil.logFile(TAG, e.getMessage());
        }

    }

    //--------------------------- Group Poll ----------------------------------

    @WorkerThread
    protected LiveGroupEnterMessage groupEnterPollMessage(String targetId, String groupId, String maxvi) throws JSONException, IOException {
        // Blocking group-enter request. IO and JSON errors are thrown to the caller. On "000" the
        // returned item holds the reversed message list and the server's "idx", and otherwise it
        // is an empty item.
        LogUtil.d(TAG, "Begin enterGroupPollMessage...");
        LogUtil.logFile(TAG, "Begin enterGroupPollMessage...");
        LiveGroupEnterMessage item = new LiveGroupEnterMessage();

        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());

        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_GROUP_ENTER).newBuilder();
        httpBuilder.addQueryParameter("token", getToken());

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ui", targetId);
        jsonParam.put("gi", groupId);
        jsonParam.put("maxvi", maxvi);
        LogUtil.d(TAG, "params:" + jsonParam.toString());
        RequestBody body = RequestBody.create(JSON, jsonParam.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            String result = response.body().string();
            LogUtil.d(TAG, "result:" + result);
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            JSONArray array = null;
            JSONObject rJsn = null;
            if ("000".equals(code)) {
                //message dispatch
                rJsn = json.getJSONObject("r");
                String idx = rJsn.getString("idx");
                array = rJsn.getJSONArray("data");
                List<IMMessageEntity> msgList = MessageFactory.parseMessageArray(array);
                List<com.torbevio.im.entity.MessageEntity> entities = this.onPollGroupMessageSuccess(msgList);
                //消息倒叙
                Collections.reverse(entities);
                item.setList(entities);
                item.setIdx(idx);
            } else {
                String msg = json.getString("msg");
                LogUtil.e(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                LogUtil.logFile(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
            }
        }
        // Closes the response body after it has been read.
        if (response != null && request.body() != null) {
            response.body().close();
        }
        return item;
    }

    @WorkerThread
    protected List<MessageEntity> groupSynPollMessage(String targetId, String groupid, String vi, String pz) throws JSONException, IOException {
        // Blocking group sync request that fetches up to pz messages from index vi. It returns the
        // reversed, unsaved list, or null on HTTP failure or a non-"000" code.
        LogUtil.d(TAG, "Begin enterGroupPollMessage...");
        LogUtil.logFile(TAG, "Begin enterGroupPollMessage...");
        List<com.torbevio.im.entity.MessageEntity> rEntities = null;
        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());

        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_GROUP_SYN).newBuilder();
        httpBuilder.addQueryParameter("token", getToken());

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ui", targetId);
        jsonParam.put("gi", groupid);
        jsonParam.put("vi", vi);
        jsonParam.put("pz", pz);
        RequestBody body = RequestBody.create(JSON, jsonParam.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            String result = response.body().string();
            LogUtil.d(TAG, "result:" + result);
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            JSONArray array = null;
            if ("000".equals(code)) {
                //message dispatch
                array = json.getJSONArray("r");
                List<IMMessageEntity> msgList = MessageFactory.parseMessageArray(array);
                rEntities = this.onPollGroupMessageSuccess(msgList);
                //消息倒叙
                Collections.reverse(rEntities);
            } else {
                String msg = json.getString("msg");
                LogUtil.e(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                LogUtil.logFile(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
            }
        }
        if (response != null && request.body() != null) {
            response.body().close();
        }

        return rEntities;
    }

    @WorkerThread
    protected boolean groupQuitMessage(String targetId, String groupId) throws IOException, JSONException {
        // Blocking request to leave a group. It returns true only for a 2xx reply with code "000",
        // and IO and JSON errors are thrown.
        LogUtil.d(TAG, "Begin groupQuitMessage...");
        LogUtil.logFile(TAG, "Begin groupQuitMessage...");
        boolean isSuccess = false;

        OkHttpClient client = HttpClientUtil.getOkHttpClient2(getContext());

        HttpUrl.Builder httpBuilder = HttpUrl.parse(IMInterface.MSG_GROUP_QUIT).newBuilder();
        httpBuilder.addQueryParameter("token", getToken());

        HttpUrl url = httpBuilder.build();
        LogUtil.d(url.encodedPath());

        JSONObject jsonParam = new JSONObject();
        jsonParam.put("ui", targetId);
        jsonParam.put("gi", groupId);
        RequestBody body = RequestBody.create(JSON, jsonParam.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            String result = response.body().string();
            LogUtil.d(TAG, "result:" + result);
            JSONObject json = new JSONObject(result);
            String code = json.getString("code");
            if ("000".equals(code)) {
                isSuccess = true;
            } else {
                String msg = json.getString("msg");
                LogUtil.e(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
                LogUtil.logFile(TAG, "IMMessageManager pollMessage Fail, message:" + msg);
            }
        }
        if (response != null && request.body() != null) {
            response.body().close();
        }
        return isSuccess;
    }
    //--------------------------- Group Poll End -------------------------------

    /**
     * Convert IMMessageEntity to MessageEntity.
     *
     * @param infoList The list of IMMessageEntity.
     * @return The list of MessageEntity.
     */
    private List<MessageEntity> imMessage2MessageEntity(List<IMMessageEntity> infoList) {
        // Wraps each message with its "sent by me" flag, without saving anything. A null or empty
        // input gives an empty list.
        List<MessageEntity> messageEntities = new ArrayList<>();
        if (infoList != null && !infoList.isEmpty()) {
            for (IMMessageEntity info : infoList) {
                boolean isSelf = info.getPi().equals(IMChatManager.getInstance().getUserId());
                MessageEntity messageItem = new MessageEntity(info, isSelf);
                messageEntities.add(messageItem);
            }
        }
        return messageEntities;
    }

    /**
     * 登录密码：userId + userName + 固定后缀 的 MD5
     */
    private String generatePd(String userId, String userName) {
        // The id and name are joined with no separator and a fixed suffix is appended before
        // hashing, so id 7 with name Ann hashes the text "7Ann" followed by the suffix.
        // loginMMServer's callers pass an empty name for a missing one.
        StringBuffer signBuf = new StringBuffer(userId)
                .append(userName)
                .append("YOUR_PD_SALT");
        return MD5Util.MD5(signBuf.toString());
    }

    public void setOnMessageHandlerCallback(MessageCallback messageCallback) {
        // Replaces any previous callback. It receives send success, error and timeout for every
        // queued message.
        this.messageCallback = messageCallback;
    }

    public void registerNotify(NotifyObserver observer) {
        // Observers are compared with equals, so registering the same observer twice adds it once.
        if (!notifyObservers.contains(observer)) {
            notifyObservers.add(observer);
        }
    }

    public void unRegisterNotify(NotifyObserver observer) {
        notifyObservers.remove(observer);
    }

    /**
     * The observer list is iterated directly, so an observer must not register or unregister from
     * inside this callback.
     */
    public void notifyAllNotify(String msgId, String sessionId, String msgType) {
        LogUtil.d(TAG, "IMMessageManager notifyAllNotify : " + notifyObservers.size());
        LogUtil.logFile(TAG, "IMMessageManager notifyAllNotify : " + notifyObservers.size());
        if (notifyObservers.size() > 0) {
            for (NotifyObserver observer : notifyObservers) {
                observer.onNotify(msgId,sessionId, msgType);
            }
        }
    }

    /**
     * Called from onAction for each unread message broadcast. It passes the session id and message
     * kind to every observer.
     */
    public void notifyAllReceiveMessage(String sessionId, MessageType messageType) {
        LogUtil.d(TAG, "IMMessageManager notifyAllReceiveMessage : " + notifyObservers.size());
        LogUtil.logFile(TAG, "IMMessageManager notifyAllReceiveMessage : " + notifyObservers.size());
        if (notifyObservers.size() > 0) {
            for (NotifyObserver observer : notifyObservers) {
                observer.onReceiveMessage(sessionId, messageType);
            }
        }
    }

    /**
     * Called from onAction once a poll has been processed.
     */
    public void notifyAllPollMessage(boolean hasOfflineMessage) {
        LogUtil.d(TAG, "IMMessageManager notifyAllPollMessage : " + notifyObservers.size());
        LogUtil.logFile(TAG, "IMMessageManager notifyAllPollMessage : " + notifyObservers.size());
        if (notifyObservers.size() > 0) {
            for (NotifyObserver observer : notifyObservers) {
                observer.onPollMessage(hasOfflineMessage);
            }
        }
    }

    /**
     * Pull messages from the server.
     *
     * @return If the token has been obtained and no polling is currently in progress, return true, otherwise false.
     */
    @Deprecated
    public boolean pollMessageFromMSServer() {
        // Starts a poll only when there is a token and none is running. On the main thread the
        // blocking poll runs on a new thread, and elsewhere it runs on the caller's thread before
        // returning true.
        String token = getToken();
        if (!TextUtils.isEmpty(token) && hasPollMessage == false) {
            if(Looper.myLooper() == Looper.getMainLooper()) {
                //run in thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handlePollMessage();
                    }
                }).start();
            }else {
                handlePollMessage();
            }
            return true;
        }
        return false;
    }

    /**
     * Snapshots the current maximum send and receive indices from the database into the cached
     * fields.
     */
    public void setNetworkErrorStatus() {
        String sessionId = IMChatManager.getInstance().getUserId();
        maxSenderIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, true);
        maxReceiverIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, false);
        LogUtil.d(TAG, "maxSenderIndex:" + maxSenderIndex);
        LogUtil.d(TAG, "maxReceiverIndex:" + maxReceiverIndex);

    }

    /**
     * -1 marks both indices as stale, so the next read reloads them from the database.
     */
    public void resetNetworkErrorStatus() {
        maxSenderIndex = -1;
        maxReceiverIndex = -1;
    }

    /**
     * Receive index used as "vi". It is reloaded from the database when the cache is -1 or 0.
     */
    public String getMsgIndexVi() {
        if (maxReceiverIndex == -1 || maxReceiverIndex == 0) {
            String sessionId = IMChatManager.getInstance().getUserId();
            maxReceiverIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, false);
        }
        return String.valueOf(maxReceiverIndex);
    }

    /**
     * Send index used as "svi". It is reloaded from the database under the same -1 or 0 rule.
     */
    public String getMsgIndexSVi() {
        if (maxSenderIndex == -1 || maxSenderIndex == 0) {
            String sessionId = IMChatManager.getInstance().getUserId();
            maxSenderIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, true);
        }
        return String.valueOf(maxSenderIndex);
    }

    final void handlePollMessage() {
        LogUtil.i(TAG, "IMMessageManager handlePollMessage");
        LogUtil.logFile(TAG, "IMMessageManager handlePollMessage");
        // The flag is set before the blocking request. onPollMessageSuccess and onPollMessageFail
        // clear it.
        hasPollMessage = true;
        if (maxSenderIndex == -1 || maxSenderIndex == 0) {
            String sessionId = IMChatManager.getInstance().getUserId();
            maxSenderIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, true);
        }

        if (maxReceiverIndex == -1 || maxReceiverIndex == 0) {
            String sessionId = IMChatManager.getInstance().getUserId();
            maxReceiverIndex = IMDBManager.getInstance().queryMaxMessageIndexBySendStatus(sessionId, false);
        }

        // Uses the cached indices, reloaded from the database if they are -1 or 0, with the
        // receive index as vi and the send index as svi.
        pollMessage(getToken(), IMChatManager.getInstance().getUserId(), String.valueOf(maxReceiverIndex), String.valueOf(maxSenderIndex));
    }

    /**
     * The row is found by msgId, while the values rewrite msg_id from the entity. After a push
     * success the row stored under the old local id therefore takes the server's id, push time and
     * index. This class writes status 18 for sent and 19 for failed.
     */
    final void updateMessageSendStatus(String msgId, MessageEntity messageEntity, int status) {
        ContentValues values = new ContentValues();
        values.put("msg_id", messageEntity.getMsgId());
        values.put("push_time", messageEntity.getPushTime());
        values.put("msg_send_status", status);
        values.put("message_index", Double.valueOf(messageEntity.getIndex()));
        IMDBManager.getInstance().update(msgId, values);
    }

    /**
     * Full teardown: stops receiving and sending, clears the poll flag, and removes the persisted
     * token, host and port.
     */
    public void release() {
        unRegisterActions();
        stopSendMessageThread();
        reset();
        clearMsData();
    }

    private void reset() {
        hasPollMessage = false;
    }

    /**
     * Like release, but only the in-memory token is dropped, so getToken can reload it from
     * preferences.
     */
    public void releaseConnect() {
        unRegisterActions();
        stopSendMessageThread();
        reset();
        msToken = null;
    }

    /**
     * Removes the token and the message-server host and port, in memory and in preferences.
     * getToken then finds no stored token.
     */
    public void clearMsData() {
        msToken = null;
        SpUtil.remove(getContext(), "com.torbevio.im.mc.host");
        SpUtil.remove(getContext(), "com.torbevio.im.mc.prot");
        SpUtil.remove(getContext(), "com.torbevio.im.ms.token");
    }


    //---------------------------------------- Inner Class ---------------------------
    class SendMessageRunnable implements Runnable {

        /**
         * Signals the starter waiting in sendMessage, then repeatedly drains the queue and sleeps
         * until woken. An exception from a batch sets the stop flag, so the loop ends once the
         * waitMsg in finally returns.
         */
        @Override
        public void run() {
            LogUtil.d(TAG, "sendMessageRunnable started.");
            LogUtil.logFile(TAG, "sendMessageRunnable started.");
            synchronized (sendMsgThread) {
                sendMsgThread.notifyAll();
            }
            while (!isSendMsgThreadInterrupt) {
                try {
                    handleSendMessage();
                } catch (Exception e) {
                    isSendMsgThreadInterrupt = true;
                    LogUtil.e(TAG, "sendMessageRunnable error", e);
                    LogUtil.logFile(TAG, "sendMessageRunnable error:" + e.getMessage());
                } finally {
                    waitMsg();
                }
            }
            LogUtil.d(TAG, "sendMessageRunnable finished.");
            LogUtil.logFile(TAG, "sendMessageRunnable finished.");
        }

        /**
         * The empty check and the wait run under the runnable's monitor, which wakeUp also needs.
         * A message enqueued before the check is seen. One enqueued after it is followed by a
         * notifyAll that can only run once wait has released the lock, so no wake-up is lost.
         */
        private void waitMsg() {
            synchronized (this) {
                try {
                    LogUtil.d(TAG, "sendMessageRunnable thread wait.");
                    LogUtil.logFile(TAG, "sendMessageRunnable thread wait.");
                    if (awaitSendMessageQueue.isEmpty()) {
                        this.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from stopSendMessageThread ends the worker loop through the
                    // stop flag.
                    isSendMsgThreadInterrupt = true;
                }
            }
        }

        /**
         * Called by sendMessage after each enqueue. It notifies under the same monitor waitMsg
         * waits on.
         */
        private void wakeUp() {
            synchronized (this) {
                LogUtil.d(TAG, "sendMessageRunnable thread wakeUp.");
                LogUtil.logFile(TAG, "sendMessageRunnable thread wakeUp.");
                this.notifyAll();
            }
        }

        /**
         * Sends queued messages one at a time until the queue is empty. Each push is blocking, so
         * its callback runs on this worker thread before the next message is taken.
         */
        private void handleSendMessage() throws Exception {
            LogUtil.d(TAG, "sendMessageRunnable handleSendMessage");
            LogUtil.logFile(TAG, "sendMessageRunnable handleSendMessage");
            MessageEntity messageEntity = null;
            while (true) {
                messageEntity = awaitSendMessageDequeue();
                LogUtil.d(TAG, "sendMessageRunnable handleSendMessage:" + messageEntity);
                LogUtil.logFile(TAG, "sendMessageRunnable handleSendMessage:");
                if (messageEntity == null) {
                    LogUtil.d(TAG, "sendMessageRunnable handleSendMessage finish.");
                    LogUtil.logFile(TAG, "sendMessageRunnable handleSendMessage finish.");
                    return;
                }

                //Check whether login first.
                String token = getToken();
                // Without a token or a live connection the message fails with "-1000", the IM
                // service is reset, and the batch stops. Messages still queued wait for the next
                // wake-up.
                if (TextUtils.isEmpty(token) || !IMConnectManager.getInstance().checkConnect()) {
                    LogUtil.d(TAG, "not Login");
                    LogUtil.logFile(TAG, "not Login");
                    if (messageCallback != null) {
                        messageCallback.onError(messageEntity, new IMMessageException("-1000", "not login error"));
                    }
                    updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);

                    //重置IMService
                    IMChatManager.getInstance().resetIMService();
                    break;
                }
                //检查网络
                if (!NetworkUtil.isNetWorkAvailable(getContext())) {

                    //消息发送失败
                    if (messageCallback != null) {
                        // The message is still passed to push0x20Msg below, whose own network
                        // check returns early in this case.
                        messageCallback.onError(messageEntity, new IMMessageException("-1000", "not login error"));
                    }
                    updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                }
                //发送消息
                push0x20Msg(messageEntity, getToken(), new MessageSendCallback() {
                    @Override
                    public void onSuccess(String oldMsgId, MessageEntity messageEntity) {
                        if (messageCallback != null) {
                            messageCallback.onSuccess(oldMsgId, messageEntity);
                        }
                        //更新消息状态
                        updateMessageSendStatus(oldMsgId, messageEntity, 18);
                    }

                    @Override
                    public void onFailed(MessageEntity messageEntity, String failCode, Throwable e) {
                        //消息发送失败
                        if (messageCallback != null) {
                            messageCallback.onError(messageEntity, e);
                        }
                        // Failure code "10007" makes the client drop the socket and log in to the
                        // message server again.
                        if ("10007".equals(failCode)) {
                            IMConnectManager.getInstance().disConnectMsgServer();
                            loginMSServer();
                        }
                        //更新消息状态
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }

                    @Override
                    public void onTimeout(MessageEntity messageEntity) {
                        if (messageCallback != null) {
                            messageCallback.onTimeout(messageEntity);
                        }
                        updateMessageSendStatus(messageEntity.getMsgId(), messageEntity, 19);
                    }
                });
            }
        }
    }

    /**
     * App-level listener for queued sends. The reason passed to onError can be null when an upload
     * returns an empty response.
     */
    public interface MessageCallback {
        void onSuccess(String oldId, MessageEntity messageEntity);


        void onError(MessageEntity messageEntity, Throwable reason);

        void onTimeout(MessageEntity messageEntity);
    }

    /**
     * Receives the broadcasts that this manager sends and picks up again in onAction.
     */
    public interface NotifyObserver {

        void onReceiveMessage(String sessionId, MessageType messageType);

        void onPollMessage(boolean hasOfflineMessage);

        /**
         * sessionId carries the message's service id, as every broadcastNotify call site in this
         * class passes it.
         */
        void onNotify(String msgId,String sessionId, String type);

    }

    /**
     * Asks for a new login by broadcasting IMService.ACTION_RE_LOGIN.
     */
    public void resetLogin() {
        Intent intent = new Intent(IMService.ACTION_RE_LOGIN);
        getContext().sendBroadcast(intent);
    }

    /**
     * 更新 Index（消息重新拉取）
     */
    public void updateIndex() {

        // Does nothing without a token. Otherwise the database lookup and the backVersion request
        // run on a new thread.
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                String userId = IMChatManager.getInstance().getUserId();
                String token = IMMessageManager.this.getToken();
                // A maximum read index of 0 means there is nothing to report, so no request is
                // sent.
                long maxMessageIndex = IMDBManager.getInstance().queryMaxMessageIndexByReadStatus(userId);
                if (maxMessageIndex != 0) {
                    String version = String.valueOf(maxMessageIndex);
                    backVersion(userId, token, version);
                }
            }
        }).start();
    }

    /**
     * 网络可用性判断
     *
     * @return
     */
    public boolean isNetWorkAvailable() {
        // Shorthand for NetworkUtil.isNetWorkAvailable with this manager's context.
        return NetworkUtil.isNetWorkAvailable(getContext());
    }
}
