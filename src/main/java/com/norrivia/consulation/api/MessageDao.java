/*
 * Builds the RxJava observables that the consultation screens use to read group messages, mark
 * them read and turn consultations into list entries. Local messages come from IMDBManager and
 * IMUnreadMessageManager. Home entries join consultation records fetched through
 * ConsultationProvides with each group's session state from IMMessageManager. When no local
 * messages exist, history is fetched over HTTP with OkHttp. Observables made with
 * Observable.create do their work, including database writes, again on every subscription and on
 * the subscribing thread; only getSessionEntity picks its own schedulers.
 */
package com.norrivia.consulation.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.PrefUtils;
import com.norrivia.base.account.AccountHelper;
import com.norrivia.base.app.RxBus;
import com.norrivia.consulation.IMConsulationConfig;
import com.norrivia.consulation.IMConsulationMessageType;
import com.norrivia.consulation.R;
import com.norrivia.consulation.entities.ConsultationItem;
import com.norrivia.consulation.entities.HomeMessage;
import com.norrivia.consulation.entities.PConclusionOne;
import com.norrivia.consulation.entities.QuitRoom;
import com.norrivia.consulation.entities.SystemMessage;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.norrivia.imkit.IMKitUtils;
import com.torbevio.im.IMChatManager;
import com.torbevio.im.IMMessageGroupManager;
import com.torbevio.im.IMMessageManager;
import com.torbevio.im.IMUnreadMessageManager;
import com.torbevio.im.common.IMInterface;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.entity.SessionEntity;
import com.torbevio.im.utils.HttpClientUtil;
import com.torbevio.im.utils.IMDateUtil;
import com.torbevio.im.utils.LogUtil;
import com.torbevio.im.utils.MessageFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Has only static members and constants and keeps no state between calls.
 */
public class MessageDao {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Runs three steps in order: pops and marks the session's unread messages, loads and marks a
     * local page of 20 for firstHistoryMsgIndex, then chooses how to complete that page. The
     * result list can mix server and local messages, or come wholly from the server.
     */
    public static Observable<List<MessageEntity>> getFirstConsultationGroupMessages(
            final Context context, final String ui, final String sessionId, final String oi,
            final String gi, final double firstHistoryMsgIndex) {
        // The popped list is not used; this step only makes sure unread messages are marked before
        // the local page is read.
        return markGroupMessageRead(sessionId).flatMap(
                new Func1<List<MessageEntity>, Observable<List<MessageEntity>>>() {
                    @Override
                    public Observable<List<MessageEntity>> call(List<MessageEntity> messageEntities) {
                        return getMessageListBySessionMarkRead(context, ui, sessionId, 20, firstHistoryMsgIndex);
                    }
                })
                .flatMap(new Func1<List<MessageEntity>, Observable<? extends List<MessageEntity>>>() {
                    @Override
                    public Observable<? extends List<MessageEntity>> call(List<MessageEntity> messageEntities) {
                        Observable<List<MessageEntity>> observable;
                        // Ten or more local messages are emitted as they are. One to nine are
                        // topped up by groupSyn, anchored at the index of entity 0. For example, 7
                        // local messages sync from messageEntities.get(0).getIndex(). Null or
                        // empty falls back to the server history, which can emit null if that
                        // request fails.
                        if ((messageEntities != null && messageEntities.size() >= 10)) {
                            observable = Observable.just(messageEntities);
                        } else if (null != messageEntities && messageEntities.size() != 0) {
                            String index = String.valueOf(messageEntities.get(0).getIndex());
                            observable = groupSyn(gi, index, messageEntities);
                        } else {
                            // The server query takes its user id from IMChatManager at
                            // subscription time, not from ui.
                            observable = queryGroupMessageHistoryObservable(context, ui, oi);
                        }
                        return observable;
                    }
                });

    }

    /**
     * Requests a page of 20 messages for gi starting at index and builds a new list with the
     * synced messages first and localMessages after them. For example, 3 synced and 7 local give
     * 10 entries, with the synced ones at positions 0 to 2.
     */
    static Observable<List<MessageEntity>> groupSyn(String gi, final String index,
                                                    final List<MessageEntity> localMessages) {
        return IMMessageGroupManager
                .getInstance()
                .groupSyn(gi, index, String.valueOf(20))
                .map(new Func1<List<MessageEntity>, List<MessageEntity>>() {
                    @Override
                    public List<MessageEntity> call(List<MessageEntity> messageEntities) {
                        List<MessageEntity> result = new ArrayList<MessageEntity>();

                        result.addAll(messageEntities);
                        result.addAll(localMessages);
                        return result;
                    }
                });
    }


    /**
     * Pops and marks the unread messages first, then emits the local page of 20 for
     * firstHistoryMsgIndex without marking that page or asking the server.
     */
    public static Observable<List<MessageEntity>> getGroupMessageList(
            final Context context, final String ui, final String sessionId, final double firstHistoryMsgIndex) {
        return markGroupMessageRead(sessionId).flatMap(
                new Func1<List<MessageEntity>, Observable<List<MessageEntity>>>() {
                    @Override
                    public Observable<List<MessageEntity>> call(List<MessageEntity> messageEntities) {
                        return getMessageListBySession(context, ui, sessionId, 20, firstHistoryMsgIndex);
                    }
                });
    }

    /**
     * Calls queryGroupHistoryMessage synchronously when subscribed, passing ui, sessionId, 0,
     * messageCount and firstHistoryMsgIndex. Any exception is printed and then passed to onError,
     * so nothing is emitted in that case.
     */
    public static Observable<List<MessageEntity>> getMessageListBySession(
            final Context context, final String ui, final String sessionId, final int messageCount, final double firstHistoryMsgIndex) {
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                try {
                    subscriber.onStart();
                    subscriber.onNext(IMDBManager.getInstance().queryGroupHistoryMessage(ui, sessionId, 0, messageCount, firstHistoryMsgIndex));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Loads a local page of 20 and sets each entity's read status to 1 before passing the same
     * list on unchanged. A null or empty page is passed through untouched.
     */
    public static Observable<List<MessageEntity>> getMessageListBySessionMarkRead(
            final Context context, final String ui, final String sessionId, final int messageCount, final double firstHistoryMsgIndex) {
        return getMessageListBySession(context, ui, sessionId, 20, firstHistoryMsgIndex)
                .map(new Func1<List<MessageEntity>, List<MessageEntity>>() {
                    @Override
                    public List<MessageEntity> call(List<MessageEntity> messageEntities) {
                        if (messageEntities != null && messageEntities.size() > 0) {
                            for (MessageEntity messageEntity : messageEntities) {
                                // checkNotNeedIgnore returns true, so every entity in the page is
                                // marked.
                                if (checkNotNeedIgnore(messageEntity)) {
                                    //standard read msg
                                    IMDBManager.getInstance().updateMessageReadStatus(messageEntity.getMsgId(), 1);
                                }
                            }
                        }
                        return messageEntities;
                    }
                });
    }

    /**
     * Takes the session's unread list from IMUnreadMessageManager.pop and sets each entry's read
     * status to 1. The popped list, which may be null or empty, is then emitted as it is.
     * Exceptions from the pop or the database reach onError.
     */
    public static Observable<List<MessageEntity>> markGroupMessageRead(final String sessionId) {
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                subscriber.onStart();
                try {
                    List<MessageEntity> messageEntities = IMUnreadMessageManager.getInstance().pop(sessionId);
                    if (messageEntities != null && !messageEntities.isEmpty()) {
                        for (MessageEntity messageEntity : messageEntities) {
                            if (checkNotNeedIgnore(messageEntity)) {
                                IMDBManager.getInstance().updateMessageReadStatus(messageEntity.getMsgId(), 1);
                            }
                        }
                    }
                    // A null list is emitted as null; the flatMaps in this class that call this
                    // method ignore the value.
                    subscriber.onNext(messageEntities);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Filter used by each read-marking loop here. It returns true for any entity, so no message is
     * skipped.
     */
    static boolean checkNotNeedIgnore(MessageEntity messageEntity) {
        return true;
    }

    /**
     * Works like markGroupMessageRead and additionally posts a QuitRoom event, built from the
     * session id and the message type, on the default RxBus. It does this for each popped message
     * of type MSG_TYPE_50_35 or MSG_TYPE_50_36. Events are posted inside the loop, during the
     * subscription.
     */
    public static Observable<List<MessageEntity>> handleGroupMessageNewRead(final String sessionId, final boolean isSyn) {
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                subscriber.onStart();
                try {
                    List<MessageEntity> messageEntities = IMUnreadMessageManager.getInstance().pop(sessionId);
                    if (messageEntities != null && !messageEntities.isEmpty()) {
                        for (MessageEntity messageEntity : messageEntities) {
                            if (checkNotNeedIgnore(messageEntity)) {
                                IMDBManager.getInstance().updateMessageReadStatus(messageEntity.getMsgId(), 1);
                                // A message with a null type throws here; the catch turns this
                                // into onError after the earlier messages in the loop were already
                                // marked.
                                if (messageEntity.getMsgType().equals(IMConsulationMessageType.MSG_TYPE_50_35) ||
                                        messageEntity.getMsgType().equals(IMConsulationMessageType.MSG_TYPE_50_36)) {

                                    QuitRoom roomStatus =
                                            new QuitRoom(sessionId, messageEntity.getMsgType());
                                    RxBus.getDefault().send(roomStatus);
                                }
                            }

                        }
                    }
                    subscriber.onNext(messageEntities);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Source types for getHomeMessage and conclusionAll. Only TYPE_DT is ever compared, so TYPE_PT
     * or any other value takes the non-DT branch.
     */
    public static final int TYPE_DT = 1;
    public static final int TYPE_PT = 2;

    /**
     * Builds the home message list from all consultations of the given source type.
     */
    public static Observable<List<HomeMessage>> getHomeMessage(final Context context, final int msgFromType) {
        // Requests every consultation with type parameter "0" and converts the items in response
        // order. A null or empty response gives an empty list, not null.
        return conclusionAll("0", msgFromType)
                .map(new Func1<List<ConsultationItem>, List<HomeMessage>>() {
                    @Override
                    public List<HomeMessage> call(List<ConsultationItem> consultationItems) {
                        List<HomeMessage> ret = new ArrayList<HomeMessage>();

                        if (consultationItems != null && consultationItems.size() > 0) {
                            List<HomeMessage> messages = new ArrayList<HomeMessage>();
                            for (ConsultationItem item : consultationItems) {

                                messages.add(convertConsultationItem(item, msgFromType));

                            }
                            ret.addAll(messages);
                        }
                        return ret;
                    }
                });
    }

    /**
     * Reads the group's session by passing the group id through appendAmpersand, and takes the
     * unread count and chat time from it. A TYPE_DT entry shows the patient name with the default
     * head. Any other type shows the team head and a space-joined title; team "A", group "g1" and
     * detail "42" give "A g1 42". The service name picks how description and status are set. Names
     * other than the three handled leave both unset, and a null service name throws at equals.
     */
    private static HomeMessage convertConsultationItem(ConsultationItem item, int msgFromType) {
        SessionEntity sessionEntity = IMMessageManager.getInstance().obtainSessionMessage(
                IMKitUtils.appendAmpersand(item.getGroupid()), true);
        HomeMessage msg = new HomeMessage();
        msg.setCount(sessionEntity.getUnreadMessageCount());
        if (msgFromType == TYPE_DT) {
            msg.setHeadDefault(com.norrivia.consulation.R.drawable.ic_default_head);
            msg.setTitle(item.getPatientname());
        } else {
            msg.setHeadDefault(R.drawable.ic_team_head);
            msg.setTitle(item.getTeamname() + " "
                    + item.getGroupid() + " " + item.getServicedetailid());
        }
        msg.setHeadUrl(item.getHeadphoto());
        msg.setTime(IMDateUtil.getChatTime(sessionEntity.getTime()));
        if (item.getServicename().equals("consultationgroup")) {
            // The description must come from the session before handleMessageByTypeSpecialty,
            // because status 1 replaces it there with a fixed hint.
            msg.setDesc(getMessageDes(sessionEntity));
            handleMessageByTypeSpecialty(msg, item);
        } else if (item.getServicename().equals("consultationentrust")) {
            // Entrust entries get no session description; only status 1 sets one.
            handleMessageByTypeConsultationentrust(msg, item);
        } else if (item.getServicename().equals("consultation")) {
            msg.setDesc(getMessageDes(sessionEntity));
            handleMessageByTypeConsultation(msg, item);

        }
        // Every converted consultation uses item type 11, while system entries in this class use
        // 1.
        msg.setItemType(11);
        msg.setConsultationItem(item);
        return msg;
    }

    /**
     * Only statuses 1 and 4 set a status label; any other status leaves it unset.
     */
    static void handleMessageByTypeConsultation(HomeMessage msg, ConsultationItem item) {
        if (item.getStatus() == 1) {
            msg.setMessageStatus("进行中");
        } else if (item.getStatus() == 4) {
            msg.setMessageStatus("已完成");
        }

    }

    /**
     * Statuses 1 to 4 each map to their own label. Only status 1 also sets a fixed description, so
     * other entrust statuses keep no description at all.
     */
    static void handleMessageByTypeConsultationentrust(HomeMessage msg, ConsultationItem item) {
        if (item.getStatus() == 1) {
            msg.setDesc("温馨提示:这是一个委托");
            msg.setMessageStatus("待处理");
        } else if (item.getStatus() == 2) {
            msg.setMessageStatus("组织中");
        } else if (item.getStatus() == 3) {
            msg.setMessageStatus("待确认");
        } else if (item.getStatus() == 4) {
            msg.setMessageStatus("已完成");
        }
    }

    /**
     * Status 1 overwrites the session-based description with a fixed hint and a pending label,
     * status 4 sets only the label, and other statuses change nothing.
     */
    static void handleMessageByTypeSpecialty(HomeMessage msg, ConsultationItem item) {
        if (item.getStatus() == 1) {
            msg.setDesc("温馨提示:你有一个会诊消息");
            msg.setMessageStatus("待处理");
        } else if (item.getStatus() == 4) {
            msg.setMessageStatus("已完成");
        }
    }

    /**
     * If the session's last message has a type in IMConsulationConfig.getInterceptMsgType, the
     * payload text from getLastMessageOverview is returned. Otherwise an empty overview gives "",
     * and anything else gives "sender:overview". For example, sender "X" with overview "hi" yields
     * "X:hi".
     */
    static String getMessageDes(SessionEntity sessionEntity) {
        return (sessionEntity != null && sessionEntity.getMessage() != null && MessageFactory.containsString(sessionEntity.getMessage().getMsgType(),
                IMConsulationConfig.getInterceptMsgType())) ? getLastMessageOverview(sessionEntity)
                :
                TextUtils.isEmpty(sessionEntity.getLastMessageOverview()) ? "" : String.format("%s:%s", sessionEntity.getLastSendUserName(),
                        sessionEntity.getLastMessageOverview());
    }

    /**
     * Repeats the intercept check. A match returns the last part, from IMKitUtils.getLastPart, of
     * the payload value under key "c". A miss returns the overview through String.valueOf, so a
     * null overview becomes the text "null".
     */
    private static String getLastMessageOverview(SessionEntity sessionEntity) {
        return (sessionEntity != null && sessionEntity.getMessage() != null && MessageFactory.containsString(sessionEntity.getMessage().getMsgType(),
                IMConsulationConfig.getInterceptMsgType())) ? IMKitUtils.getLastPart(MessageFactory.getPayloadValue(sessionEntity.getMessage(), "c"))
                :
                String.valueOf(sessionEntity.getLastMessageOverview());
    }

    /**
     * Refreshes unread count, description and time of each consultation message
     * from its session.
     */
    public static Observable<List<HomeMessage>> refreshSessionMessage(
            final Context context, final List<HomeMessage> cons) {
        // Updates the given HomeMessage objects in place and emits the same list, or null if cons
        // was null. Entries without a ConsultationItem, such as the system entry from
        // getLocalHomeSystemMessage, are left as they are. Time here comes from the session's
        // getTimeDesc.
        return Observable.create(new Observable.OnSubscribe<List<HomeMessage>>() {

            @Override
            public void call(Subscriber<? super List<HomeMessage>> subscriber) {
                subscriber.onStart();
                try {
                    if (cons != null && cons.size() > 0) {
                        for (HomeMessage message : cons) {
                            if (message.getConsultationItem() != null) {
                                ConsultationItem consultation = message.getConsultationItem();
                                SessionEntity sessionEntity = IMMessageManager
                                        .getInstance()
                                        .obtainSessionMessage(
                                                IMKitUtils.appendAmpersand(consultation
                                                        .getGroupid()),
                                                true);
                                message.setCount(sessionEntity.getUnreadMessageCount());
                                message.setDesc(getMessageDes(sessionEntity));
                                message.setTime(sessionEntity.getTimeDesc());
                            }
                        }
                    }
                    subscriber.onNext(cons);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });

    }

    /**
     * Loads all consultations; TYPE_DT uses the doctor endpoint, any other type the patient one.
     */
    private static Observable<List<ConsultationItem>> conclusionAll(
            String typeString, int type) {
        // For example, TYPE_DT requests "dconclusion", while 2 or any other value requests
        // "pconclusion".
        String path = "";
        if (type == TYPE_DT) {
            path = "dconclusion";
        } else {
            path = "pconclusion";
        }
        // The anonymous TypeToken subclass keeps the generic type List<ConsultationItem> at
        // runtime, which erasure would otherwise lose, so the parser can build typed items.
        Type typeToken = new TypeToken<List<ConsultationItem>>() {
        }.getType();
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("type", typeString);
        // The path and query map go through Request.getParams, and MapParseResult parses the
        // response with the captured type.
        return ConsultationProvides
                .getApi()
                .requestConsultation(Request.getParams(path, queryParams))
                .map(new MapParseResult<List<ConsultationItem>>(typeToken));
    }

    /**
     * Fetches a single consultation by service detail id from the "dconclusionone" endpoint and
     * parses it as a ConsultationItem.
     */
    public static Observable<ConsultationItem> dconclusionone(String serviceDetailId) {
        Type typeToken = new TypeToken<ConsultationItem>() {
        }.getType();
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("servicedetailid", serviceDetailId);
        return ConsultationProvides
                .getApi()
                .requestConsultation(Request.getParams("dconclusionone", queryParams))
                .map(new MapParseResult<ConsultationItem>(typeToken));
    }

    /**
     * Same request as dconclusionone but against "pconclusionone", parsed into PConclusionOne.
     */
    public static Observable<PConclusionOne> pconclusionone(String serviceDetailId) {
        Type typeToken = new TypeToken<PConclusionOne>() {
        }.getType();
        Map<String, Object> queryParams = new HashMap<String, Object>();
        queryParams.put("servicedetailid", serviceDetailId);
        return ConsultationProvides
                .getApi()
                .requestConsultation(Request.getParams("pconclusionone", queryParams))
                .map(new MapParseResult<PConclusionOne>(typeToken));
    }

    /*
     * Fetches the group message history of the current user from the server.
     */
    public static Observable<List<MessageEntity>> queryGroupMessageHistoryObservable(
            final Context context, final String ui, final String oi) {
        // Runs a blocking HTTP request on the subscribing thread. JSON and IO failures are printed
        // and passed to onError. A failed HTTP status makes queryMessageHistory return null, and
        // that null is emitted as the value.
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                String userId = IMChatManager.getInstance().getUserId();
                try {
                    subscriber.onNext(queryGroupMessageHistory(context, userId, oi));
                    subscriber.onCompleted();
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    protected static List<MessageEntity> queryGroupMessageHistory(
            Context context, String from, String oi) throws IOException,
            JSONException {

        // Always asks for page 1 with 20 messages and type "g".
        return queryMessageHistory(context, from, oi, String.valueOf(1),
                String.valueOf(20), "g");
    }

    /**
     * Requests one page of message history; returns null when the request fails.
     */
    protected static List<MessageEntity> queryMessageHistory(Context context, String from, String oi, String currentIndex, String messageLength, String type)
            throws JSONException, IOException {

        // Stays null unless the call succeeds and the body reports code "000"; callers must handle
        // a null result.
        List<MessageEntity> messages = null;
        final OkHttpClient client = HttpClientUtil.getOkHttpClient2(context);

        HttpUrl httpUrl = HttpUrl.parse(IMInterface.MSG_QUERY_CV_ORDER_URL).newBuilder()
                .addQueryParameter("token", IMMessageManager.getInstance().getToken())
                .addQueryParameter("ui", from)
                .addQueryParameter("oi", oi)
                .addQueryParameter("p", currentIndex)
                .addQueryParameter("pz", messageLength)
                .addQueryParameter("type", type)
                .build();
        // Logs the request URL with the token value replaced by "***", so the real token is not
        // written to the log.
        LogUtil.d(httpUrl.newBuilder().setQueryParameter("token", "***").build().toString());
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(httpUrl)
                .build();

        // OkHttp's execute blocks the calling thread until the response headers arrive, or throws
        // IOException.
        Response response = client.newCall(request).execute();
        if (response.isSuccessful()) {
            String json = response.body().string();
            JSONObject ret = new JSONObject(json);
            // A body without a code field throws JSONException to the caller. Only "000" leads to
            // parsing the "r" array.
            if ("000".equals(ret.getString("code"))) {
                messages = onPollGroupMessageSuccess(MessageFactory.parseMessageArray(ret.getJSONArray("r")));
                // Reverses the parsed list in place, so server order [a, b, c] is returned as [c,
                // b, a].
                Collections.reverse(messages);
            } else {
                ret.getString("msg");
            }
        }

        // Closes the body after both successful and unsuccessful statuses, releasing the
        // connection before the list is returned.
        if (response != null && response.body() != null) {
            response.body().close();
        }
        return messages;

    }

    /**
     * Wraps each server entity in a MessageEntity, in the same order. isMe is set when getPi
     * equals the current IMChatManager user id. Each entity gets read status 2. A null or empty
     * array gives an empty list.
     */
    private static List<MessageEntity> onPollGroupMessageSuccess(
            List<IMMessageEntity> messageArray) {
        List<MessageEntity> unackedGroupMessages = new ArrayList<MessageEntity>();
        if (messageArray != null && !messageArray.isEmpty()) {
            int length = messageArray.size();
            for (int i = 0; i < length; i++) {
                IMMessageEntity entity = messageArray.get(i);
                boolean isMe = entity.getPi().equals(
                        IMChatManager.getInstance().getUserId());
                MessageEntity data = new MessageEntity(entity, isMe);
                data.setMsgReadStatus(2);
                unackedGroupMessages.add(data);
            }
        }
        return unackedGroupMessages;
    }


    /**
     * Returns 1 if the consultation's patient info is flagged as updated, else 0.
     */
    public static int checkConsulationHaveNewPatientUpdateInfo(Context context, String serviceDetailId) {
        // The preference key ends with the id; for example, id 42 reads
        // "consultation_patient_info_updated_42". A missing key counts as false, so the result is
        // 0.
        boolean value = PrefUtils.getBoolean(context, String.format("consultation_patient_info_updated_%s", serviceDetailId), false);
        return value == false ? 0 : 1;
    }


    /**
     * Rejects an empty type array with IllegalArgumentException when called, before any
     * subscription; a null array throws at length. It loads the session's unread messages of these
     * types and marks each read through MessageDao$18, emitting true.
     */
    public static Observable<Boolean> markGroupMessageReadByType(final String[] sysMsgTypes, final String serviceDetailId) {
        if (sysMsgTypes.length < 1) {
            throw new IllegalArgumentException();
        }
        return getGroupMessageListByType(sysMsgTypes, serviceDetailId).map(new MessageDao$18())
                ;
    }

    /**
     * Same type check as markGroupMessageReadByType; it emits how many unread messages of these
     * types the session has, and a null query result counts as 0.
     */
    public static Observable<Integer> getGroupMessageCountByType(final String[] sysMsgTypes, final String serviceDetailId) {
        if (sysMsgTypes.length < 1) {
            throw new IllegalArgumentException();
        }
        return getGroupMessageListByType(sysMsgTypes, serviceDetailId).map(new MessageDao$19());
    }

    /**
     * Repeats the empty-array check, so direct callers get the same IllegalArgumentException. The
     * query runs synchronously on subscription, and a failure is logged and passed to onError.
     */
    public static Observable<List<MessageEntity>> getGroupMessageListByType(final String[] sysMsgTypes, final String serviceDetailId) {
        if (sysMsgTypes.length < 1) {
            throw new IllegalArgumentException();
        }

        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                subscriber.onStart();

                try {
                    final List<MessageEntity> result = getGroupUnReadMessageListByTypeSessionId(sysMsgTypes, serviceDetailId);
                    subscriber.onNext(result);
                } catch (Exception e) {
                    subscriber.onError(e);
                    LogDebug.e(e.getMessage());
                }
                subscriber.onCompleted();
            }
        });
    }


    /**
     * Builds a WHERE clause for the current account's unread messages (read status 0) of the given
     * types in one session. For example, owner 7, types {A, B} and id "x'y" give "owner_id= 7 and
     * msg_type in ( A,B ) and msg_read_status= 0  and session_id= 'x''y'". Owner id and types are
     * inserted unquoted, so each type must already be a valid SQL literal.
     */
    public static List<MessageEntity> getGroupUnReadMessageListByTypeSessionId(String[] sysMsgTypes, String serviceDetailId) {

        final String ownerId = AccountHelper.getInstance().getAccountManager().getAccount().getId();
        StringBuilder builder = new StringBuilder();
        // All types except the last get a trailing comma, and the last is appended alone. A
        // one-element array skips the loop, and an empty array throws
        // ArrayIndexOutOfBoundsException at length - 1.
        for (int i = 0; i < sysMsgTypes.length - 1; ++i) {
            builder.append(String.valueOf(sysMsgTypes[i])).append(",");
        }
        builder.append(sysMsgTypes[sysMsgTypes.length - 1]);

        StringBuilder sql = new StringBuilder();
        sql.append("owner_id").append("= %s").append(" and ")
                .append("msg_type").append(" in ( %s )").append(" and ")
                .append("msg_read_status").append("= %s ").append(" and ")
                .append("session_id").append("= '%s'")
        ;
        // quotes in the session id are doubled so it stays inside the SQL literal
        String whereClause =
                String.format(sql.toString(), ownerId, builder.toString(), String
                        .valueOf(0), String.valueOf(serviceDetailId).replace("'", "''"));
        return IMDBManager.getInstance().query(whereClause, null, null);
    }

    /**
     * Same clause as getGroupUnReadMessageListByTypeSessionId but without the read-status
     * condition, so read and unread messages of the given types are both returned.
     */
    public static List<MessageEntity> getGroupdMessageListByTypeSessionId(String[] sysMsgTypes, String serviceDetailId) {

        final String ownerId = AccountHelper.getInstance().getAccountManager().getAccount().getId();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < sysMsgTypes.length - 1; ++i) {
            builder.append(String.valueOf(sysMsgTypes[i])).append(",");
        }
        builder.append(sysMsgTypes[sysMsgTypes.length - 1]);

        StringBuilder sql = new StringBuilder();
        sql.append("owner_id").append("= %s").append(" and ")
                .append("msg_type").append(" in ( %s )").append(" and ")
                .append("session_id").append("= '%s'")
        ;
        // quotes in the session id are doubled so it stays inside the SQL literal
        String whereClause =
                String.format(sql.toString(), ownerId, builder.toString(), String.valueOf(serviceDetailId).replace("'", "''"));
        return IMDBManager.getInstance().query(whereClause, null, null);
    }


    /**
     * Loads the session entity on the io scheduler and delivers it on the main thread.
     */
    public static Observable<SessionEntity> getSessionEntity(final String sessionId) {
        // Catches Throwable, so errors as well as exceptions reach onError. subscribeOn(io) runs
        // obtainSessionMessage on an io thread wherever the caller subscribes, and observeOn
        // delivers every signal on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<SessionEntity>() {
                    @Override
                    public void call(Subscriber<? super SessionEntity> subscriber) {
                        subscriber.onStart();
                        try {
                            subscriber.onNext(IMMessageManager.getInstance().obtainSessionMessage(
                                    sessionId, true));
                            subscriber.onCompleted();
                        } catch (Throwable e) {
                            subscriber.onError(e);
                        }

                    }
                }
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    public static Observable<List<MessageEntity>> getLocalSystemMessages(
            final Context context, final String ui, final String sessionId) {
        // Reads the session's messages synchronously through MessageDBDao.getMessagesBySessionType
        // on the subscribing thread and emits them once.
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                subscriber.onStart();
                try {
                    subscriber.onNext(MessageDBDao
                            .getMessagesBySessionType(context, ui, sessionId));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public static Observable<List<SystemMessage>> getSystemMessge(
            final Context context, final String ui, final String sessionId) {
        // Turns each local message into a SystemMessage with item type 1 and a chat-formatted
        // time. When IMKitUtils.splitByCaret yields more than one part, the title comes from
        // getFirstPart and the content from getLastPart. Otherwise the fixed system title and the
        // whole content are used. A null or empty input gives an empty list.
        return getLocalSystemMessages(context, ui, sessionId).map(new Func1<List<MessageEntity>, List<SystemMessage>>() {
            @Override
            public List<SystemMessage> call(List<MessageEntity> messageEntities) {
                List<SystemMessage> list = new ArrayList<SystemMessage>();
                if (messageEntities != null && messageEntities.size() > 0) {
                    for (MessageEntity messageEntity : messageEntities) {
                        String content = messageEntity.getMessageContent();
                        SystemMessage systemMessage = new SystemMessage();
                        if (IMKitUtils.splitByCaret(content).length > 1) {
                            systemMessage.setTitle(IMKitUtils.getFirstPart(content));
                            systemMessage.setContent(IMKitUtils.getLastPart(content));
                        } else {
                            systemMessage.setTitle("系统消息");
                            systemMessage.setContent(content);

                        }
                        systemMessage.setTime(IMDateUtil.getChatTime(messageEntity.getTime()));
                        systemMessage.setItemType(1);
                        list.add(systemMessage);
                    }
                }
                return list;
            }
        });
    }

    /**
     * Always emits exactly one home entry with item type 1, the system icon and the fixed system
     * title. Its description is set only when the session has messages, and no ConsultationItem is
     * attached, so refreshSessionMessage leaves it unchanged. Failures reach onError.
     */
    private static Observable<HomeMessage> getLocalHomeSystemMessage(
            final Context context, final String ui, final String sessionId) {
        return Observable.create(new Observable.OnSubscribe<HomeMessage>() {
            @Override
            public void call(Subscriber<? super HomeMessage> subscriber) {
                subscriber.onStart();
                try {
                    List<MessageEntity> messageEntities = MessageDBDao
                            .getMessagesBySessionType(context, ui, sessionId);
                    HomeMessage homeMessage = new HomeMessage();
                    homeMessage.setItemType(1);
                    homeMessage.setHeadDefault(R.drawable.ic_system_message);
                    homeMessage.setTitle("系统消息");
                    if (messageEntities != null && messageEntities.size() > 0) {
                        // Takes the last entity in the order returned by getMessagesBySessionType
                        // as the one to preview.
                        MessageEntity messageEntity = messageEntities.get(messageEntities.size() - 1);
                        String content = messageEntity.getMsgContent();
                        homeMessage.setDesc(IMKitUtils.getLastPart(content));
                    }

                    subscriber.onNext(homeMessage);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


}
