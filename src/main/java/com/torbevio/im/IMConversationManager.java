/*
 * Sends chat messages to the IM server as RxJava Observables and returns the same entity object
 * after the server has filled in its fields. Text and command messages go straight to send. Image,
 * audio and video messages first upload their files, with images optionally compressed, and write
 * the returned URLs into the entity before calling send. send builds a JSON body from a freshly
 * generated IM message, posts it synchronously with the IMMessageManager token and copies the
 * server-assigned id, push time and index back onto the entity. Variants with a save flag store
 * the message through IMDBManager before uploading, and withdraw follows the same request pattern
 * with a smaller body.
 */
package com.torbevio.im;

import android.content.Context;

import com.google.gson.Gson;
import com.norrivia.Norrivia;
import com.norrivia.app.compress.RxCompress;
import com.norrivia.app.compress.SampleSize;
import com.norrivia.app.compress.Save;
import com.norrivia.app.compress.Scale;
import com.norrivia.app.http.RxUploadTask;
import com.norrivia.app.utils.LogDebug;
import com.torbevio.im.common.Config;
import com.torbevio.im.common.IMMessageType;
import com.torbevio.im.db.IMDBManager;
import com.torbevio.im.entity.IMMessageEntity;
import com.torbevio.im.entity.MessageEntity;
import com.torbevio.im.exception.IMMessageException;
import com.torbevio.im.utils.MessageFactory;
import com.torbevio.im.utils.NetworkUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IMConversationManager {

    private static final String TAG = "IMConversationManager";

    /**
     * Content type used for both request bodies built here.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Retrofit service shared by every instance and built against Config.getMSServerHost(); send
     * and withdraw call it, so it must be created through getInstance before they are subscribed.
     */
    static IMMessageService imApi;

    private static IMConversationManager instance;
    private String msToken;

    /**
     * The null check is on imApi rather than instance, so the first call creates both the instance
     * and the service, and later calls return the stored instance.
     */
    public static IMConversationManager getInstance() {
        if (imApi == null) {
            synchronized (IMConversationManager.class) {
                instance = new IMConversationManager();
                if (imApi == null) {
                    imApi = Norrivia.getInstance().providesNorriviaApi
                            (Config.
                                    getMSServerHost(), IMMessageService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 重发消息.
     *
     * @param entity
     * @return
     */
    public Observable<MessageEntity> reSendMessage(Context context, MessageEntity entity) {
        // Only two message types are handled; for any other type the method returns null, so
        // callers must check before subscribing.
        Observable observable = null;
        String msgType = entity.getMsgType();
        if (IMMessageType.MSG_TYPE_70_01.equals(msgType))
            observable = sendNotSaveText(context, entity);
        else if (IMMessageType.MSG_TYPE_70_03.equals(msgType)) {
            // Resent images pass original=true so they are not compressed again, and they go
            // through the not-save path so the stored record is not written a second time.
            observable = sendNotSaveImage(context, entity, true);
        }
        return observable;

    }

    /**
     * 发送命令，不存库.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendCmdText(Context context,
                                                 final MessageEntity entity) {
        // Same path as sendNotSaveText: nothing is written to the database.
        return send(context, entity);
    }

    /**
     * 发送文本.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendText(Context context, final MessageEntity entity) {
        try {
            // The message is stored before sending; a storage failure is only printed, and the
            // send still goes ahead.
            IMDBManager.getInstance().saveMessage(entity, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send(context, entity);
    }

    /**
     * 发送文本，不存库.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendNotSaveText(Context context,
                                                     final MessageEntity entity) {
        return send(context, entity);
    }

    /**
     * 发送图片.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendImage(Context context, final MessageEntity entity, boolean
            original) {
        // Saves the message, then compresses, uploads and sends it through sendImageFile.
        return sendImageFile(context, entity, original, SAVE_MSG);
    }

    /**
     * 暂时只支持转发1张图的发送.
     *
     * @param context
     * @param entity
     * @param original
     * @param multi
     * @return
     */
    public Observable<MessageEntity> sendImage(Context context, MessageEntity entity, boolean
            original, boolean multi) {
        return sendImageFile(context, entity, original, SAVE_MSG);
    }

    /**
     * 发送图片,不缓存.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendNotSaveImage(Context context, final MessageEntity entity,
                                                      boolean original) {
        return sendImageFile(context, entity, original, NOT_SAVE_MSG);
    }

    /**
     * 发送音频.
     *
     * @param entity
     */
    public Observable<MessageEntity> sendAudio(Context context, final MessageEntity entity, boolean
            original) {
        return sendAudioFile(context, entity, SAVE_MSG);
    }

    public Observable<MessageEntity> sendVideo(Context context, MessageEntity entity, boolean
            original, boolean multi) {
        return sendVideoFile(context, entity, SAVE_MSG);
    }

    public Observable<MessageEntity> sendVideo(Context context, MessageEntity entity) {
        return sendVideoFile(context, entity, SAVE_MSG);
    }

    /**
     * Passed as the isSave argument of the file-sending methods.
     */
    private static final boolean SAVE_MSG = true;
    private static final boolean NOT_SAVE_MSG = false;

    /**
     * Steps run in order: optional save, thumbnail upload, thumbnail URL set, video upload, video
     * URL set, then send. An error at any step skips the remaining steps.
     */
    public Observable<MessageEntity> sendVideoFile(Context context, final MessageEntity entity,
                                                   final boolean isSave) {

        if (isSave) {
            try {
                IMDBManager.getInstance().saveMessage(entity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The thumbnail is uploaded first, so if it fails the video is never uploaded and nothing
        // is sent.
        return RxUploadTask.uploadChatImage(new File(entity.getThumbnailPath()))
                .map(new Func1<String, MessageEntity>() {
                    @Override
                    public MessageEntity call(String s) {
                        entity.setThumbnailUrl(s);
                        return entity;
                    }
                })
                .flatMap(new Func1<MessageEntity, Observable<String>>() {
                    @Override
                    public Observable<String> call(MessageEntity s) {
                        // The upstream value is not needed because the captured entity is the same
                        // object that was just given its thumbnail URL.
                        return RxUploadTask.uploadChatVideo(new File(entity.getPath()));
                    }
                })
                .flatMap(new Func1<String, Observable<MessageEntity>>() {
                    @Override
                    public Observable<MessageEntity> call(String s) {
                        entity.setUrl(s);
                        // send regenerates the IM message from the entity, so both URLs set above
                        // end up in the request body.
                        return send(context, entity);
                    }
                });
    }

    /**
     * Steps run in order: optional save, upload of the audio file, URL set on the entity, stored
     * content updated, IM message regenerated, then send.
     */
    private Observable<MessageEntity> sendAudioFile(Context context, final MessageEntity entity,
                                                    final boolean isSave) {
        if (isSave) {
            try {
                IMDBManager.getInstance().saveMessage(entity, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return RxUploadTask.uploadChatRadio(new File(entity.getPath()))
                .flatMap(new Func1<String, Observable<MessageEntity>>() {
                    @Override
                    public Observable<MessageEntity> call(String s) {
                        entity.setUrl(s);
                        // Writes the content, which now holds the uploaded URL, back to the stored
                        // message with the same msgId.
                        IMDBManager.getInstance().updateMessageContent(entity.getMsgId(), entity
                                .getMessageContent());
                        IMMessageEntity message = entity.generateIMMessage();
                        entity.setImMessage(message);
                        return send(context, entity);
                    }
                });
    }

    /**
     * Steps run in order: compression unless the original is wanted, optional save, upload of the
     * compressed file, URL set on the entity, stored content updated when saving, then send.
     */
    public Observable<MessageEntity> sendImageFile(Context context, final MessageEntity entity,
                                                   boolean isOrigin, final boolean isSave) {
        final File file = new File(entity.getPath());
        boolean isCompress = !isOrigin;
        return RxCompress.compressFileObservable(file.getAbsolutePath(), isCompress, new
                SampleSize(2048),//压缩比例
                new Scale(1920, 1080),
                new Save(context, 100 * 1024 * 4))//如果是原图不压缩
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        // Saving happens only after compression has succeeded, so a compression
                        // error leaves nothing stored.
                        if (isSave) {
                            try {
                                IMDBManager.getInstance().saveMessage(entity, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Uploads the file at the path emitted by compression, not
                        // entity.getPath().
                        return RxUploadTask.uploadChatImage(new File(s));
                    }
                })
                .flatMap(new Func1<String, Observable<MessageEntity>>() {
                    @Override
                    public Observable<MessageEntity> call(String s) {
                        entity.setUrl(s);
                        // Only saved messages have a stored row to update, so the content update
                        // uses the same flag as the save.
                        if (isSave) {
                            IMDBManager.getInstance().updateMessageContent(entity.getMsgId(),
                                    entity.getMessageContent());
                        }
                        IMMessageEntity message = entity.generateIMMessage();
                        entity.setImMessage(message);

                        return send(context, entity);

                    }
                });
    }

    public String getToken(Context context) {
        return IMMessageManager.getInstance().getToken();
    }

    /**
     * Builds the push body from entity.getIMMessage(), which must not be null; send sets it just
     * before calling this. If a JSONException occurs, it is printed and the body keeps the fields
     * added so far.
     */
    static RequestBody getRequestBody(MessageEntity entity) {
        JSONObject object = new JSONObject();
        IMMessageEntity message = entity.getIMMessage();
        try {
            // The app id comes from the IMChatManager options, not from the message.
            object.put("ai", IMChatManager.getInstance().getImOptions().getAppId());
            object.put("pi", message.getPi());
            object.put("pn", message.getPn());
            object.put("ri", message.getRi());
            object.put("t1", message.getT1());
            object.put("t2", message.getT2());
            // The payload is serialized with Gson and then parsed into a JSONObject so that "pl"
            // is nested as an object rather than as a quoted string.
            String payload = new Gson().toJson(message.getPl());
            object.put("pl", new JSONObject(payload));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogDebug.d(object.toString());
        return RequestBody.create(JSON, object.toString());
    }

    /**
     * The withdraw body carries only the sender id, the sender name and the id of the message to
     * withdraw.
     */
    final RequestBody getRequestWithDrawBody(MessageEntity entity) {
        JSONObject object = new JSONObject();
        try {
            object.put("pi", entity.getFromId());
            object.put("pn", entity.getFromName());
            object.put("id", entity.getMsgId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogDebug.d(object.toString());
        return RequestBody.create(JSON, object.toString());
    }

    /**
     * The HTTP call runs synchronously inside the subscription, so it blocks whichever thread the
     * Observable is subscribed on. Either the updated entity is emitted followed by completion, or
     * an error is signalled.
     */
    public Observable<MessageEntity> send(final Context context, final MessageEntity
            entity) {
        return Observable.create(new Observable.OnSubscribe<MessageEntity>() {
            @Override
            public void call(Subscriber<? super MessageEntity> subscriber) {
                subscriber.onStart();
                if (!NetworkUtil.isNetWorkAvailable(context)) {
                    // Code "-1001" marks the no-network case in both send and withdraw.
                    subscriber.onError(new IMMessageException("-1001", "no " +
                            "network"));
                    subscriber.onCompleted();
                    return;
                }
                // The IM message is regenerated on every send so that fields set since the last
                // generation, such as upload URLs, are included.
                IMMessageEntity message = entity.generateIMMessage();
                entity.setImMessage(message);
                RequestBody body = getRequestBody(entity);
                String token = getToken(context);
                Call<IMResponse> call = imApi.pushMessage(token, body);
                try {
                    Response<IMResponse> response = call.execute();
                    IMResponse r = response.body();
                    if (r.checkResponseSuccess()) {
                        // The server-assigned id replaces the local msgId, and the push time and
                        // index come from the same response.
                        entity.setMsgId(r.getId());
                        entity.setPushTime(r.getD());
                        entity.setIndex(r.getV());
                    } else {
                        subscriber.onError(new IMMessageException(r.getCode(), r.getMsg()));
                        // Returning before onNext means the subscriber sees only the server error.
                        return;
                    }
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network and I/O failures reach the subscriber as the raw IOException, not as
                    // an IMMessageException.
                    subscriber.onError(e);
                }

            }
        });

    }

    /**
     * 撤消消息.
     */
    public Observable<MessageEntity> withdraw(final Context context, final MessageEntity entity) {
        // Uses the same flow as send: network check, a blocking call, then either the updated
        // entity or an error.
        return Observable.create(new Observable.OnSubscribe<MessageEntity>() {
            @Override
            public void call(Subscriber<? super MessageEntity> subscriber) {
                subscriber.onStart();
                if (!NetworkUtil.isNetWorkAvailable(context)) {
                    subscriber.onError(new IMMessageException("-1001", "no " +
                            "network"));
                    subscriber.onCompleted();
                    return;
                }
                RequestBody body = getRequestWithDrawBody(entity);
                String token = getToken(context);
                Call<IMResponse> call = imApi.withdrawMessage
                        (token, body);
                try {
                    Response<IMResponse> response = call.execute();
                    IMResponse r = response.body();
                    LogDebug.d(r.toString());
                    if (r.checkResponseSuccess()) {
                        entity.setMsgId(r.getId());
                        entity.setIndex(r.getV());
                        // The display type is set before getMsgOverview is called, because that
                        // call reads the entity.
                        entity.setMsgDisplayType(64);
                        entity.setMsgOverview(MessageFactory.getMsgOverview(entity));
                    } else {
                        subscriber.onError(new IMMessageException(r.getCode(), r.getMsg()));
                        return;
                    }
                    subscriber.onNext(entity);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }
        });

    }
}
