package com.peldenia.chcmu.api;

import android.content.Context;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Unread counts for the badges, read from the local IM store.
 */
public class UnreadMessageHelper {

    /**
     * 是否有未读消息（不含会话通知），io 线程查询、主线程回调
     */
    public static Observable<Boolean> hasUnreadMessages(Context context) {
        return Observable.fromCallable(new UnreadMessagesCallable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 医生好友会话的未读消息总数；调用方指定线程
     */
    public static Observable<Integer> friendMessageCount(Context context) {
        return Observable.fromCallable(new FriendMessageCountCallable(context));
    }

    /**
     * 患者咨询（带服务）消息的未读数；调用方指定线程
     */
    public static Observable<Integer> consultationUnreadCount(Context context) {
        return Observable.fromCallable(new ConsultationUnreadCallable());
    }

    /**
     * 待办咨询的未读数，io 线程查询、主线程回调
     */
    public static Observable<Integer> todoUnreadCount(Context context) {
        return consultationUnreadCount(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
