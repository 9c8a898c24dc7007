/*
 * Wraps three blocking IMMessageManager group calls in cold Observables, each given the current
 * user id from IMChatManager. Nothing runs until subscription, and each new subscription repeats
 * the request. The user id is read when the request runs, not when the Observable is built. On
 * success each stream emits one value and then completes; any Exception goes to onError instead.
 */
package com.torbevio.im;

import com.torbevio.im.entity.LiveGroupEnterMessage;
import com.torbevio.im.entity.MessageEntity;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 群消息：进群、同步历史、退群（MS HTTP 接口），以 Rx 方式提供。请求在订阅线程上执行。
 */
public class IMMessageGroupManager {
    private static IMMessageGroupManager instance;

    public static IMMessageGroupManager getInstance() {
        // Locking on the class lets concurrent first calls share one instance.
        synchronized (IMMessageGroupManager.class) {
            if (instance == null) {
                instance = new IMMessageGroupManager();
            }
            return instance;
        }
    }

    /**
     * 进群并拉取最新消息
     *
     * @param groupId 群 id
     * @param maxvi   本地最大序号
     */
    public Observable<LiveGroupEnterMessage> groupEnter(final String groupId, final String maxvi) {
        return Observable.create(new Observable.OnSubscribe<LiveGroupEnterMessage>() {
            @Override
            public void call(Subscriber<? super LiveGroupEnterMessage> subscriber) {
                try {
                    LiveGroupEnterMessage message = IMMessageManager.getInstance()
                            .groupEnterPollMessage(IMChatManager.getInstance().getUserId(), groupId, maxvi);
                    // onCompleted follows the single onNext, so a subscriber sees exactly one item
                    // per successful subscription.
                    subscriber.onNext(message);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 同步序号 vi 之前的一页群消息
     *
     * @param groupId  群 id
     * @param vi       序号
     * @param pageSize 条数
     */
    public Observable<List<MessageEntity>> groupSyn(final String groupId, final String vi, final String pageSize) {
        return Observable.create(new Observable.OnSubscribe<List<MessageEntity>>() {
            @Override
            public void call(Subscriber<? super List<MessageEntity>> subscriber) {
                try {
                    // vi and pageSize are forwarded as strings without any check.
                    List<MessageEntity> list = IMMessageManager.getInstance()
                            .groupSynPollMessage(IMChatManager.getInstance().getUserId(), groupId, vi, pageSize);
                    subscriber.onNext(list);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 退群
     */
    public Observable<Boolean> groupQuit(final String groupId) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The outcome arrives as a boolean, so false is emitted through onNext as a
                    // normal value, not as an error.
                    boolean isSuccess = IMMessageManager.getInstance()
                            .groupQuitMessage(IMChatManager.getInstance().getUserId(), groupId);
                    subscriber.onNext(isSuccess);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
