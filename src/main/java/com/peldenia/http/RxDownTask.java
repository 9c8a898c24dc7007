/*
 * Turns an asset name into an RxJava Observable that resolves the download URL and then downloads
 * the file into a given output file. downloadAssetOfType picks between a signed private URL and a
 * direct https URL, and then flatMaps into downloadFile, which performs the blocking FileDown call
 * when subscribed. No scheduler is applied, so all work runs on whatever thread the subscriber
 * chooses.
 */
package com.peldenia.http;

import android.content.Context;
import android.text.TextUtils;

import dt.peldenia.com.basemodule.util.OssUtil;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Rx 下载
 * <p>
 */
public class RxDownTask {

    public static Observable<File> downloadAsset(Context context, String url, File outF) {
        // Defaults to type 1, so names without "old/" are resolved through
        // OssUtil.getPrivateAssetUrl.
        return downloadAssetOfType(context, url, 1, outF);
    }

    public static Observable<File> downloadAssetOfType(final Context context, final String url, final int defaultType, final File outF) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // An empty or null name ends the stream with an error instead of emitting a URL.
                if (TextUtils.isEmpty(url)) {
                    subscriber.onError(new Exception("url not Null~!!!"));
                    return;
                }
                int type;
                if (url.contains("old/")) {
                    type = 2;
                } else {
                    type = defaultType;
                }
                if (!subscriber.isUnsubscribed()) {
                    String assetUrl;
                    if (type == 1) {
                        assetUrl = OssUtil.getPrivateAssetUrl(context, url, OssUtil.getOssPrivateNotImagePrefix());
                    } else {
                        assetUrl = String.format("https://%s/%s", OssUtil.getOssPrivateNotImagePrefix(), url);
                    }
                    subscriber.onNext(assetUrl);
                    subscriber.onCompleted();
                }
            }
        }).flatMap(new Func1<String, Observable<File>>() {
            @Override
            public Observable<File> call(String privateAssetUrl) {
                return downloadFile(privateAssetUrl, outF);
            }
        });
    }


    /**
     * Downloads synchronously inside call; an IOException becomes onError, and the result is
     * emitted only if the subscriber is still subscribed.
     */
    static Observable<File> downloadFile(final String url, final File outF) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    subscriber.onStart();
                    if (!subscriber.isUnsubscribed()) {
                        File file = FileDown.downloadFile(url, outF);
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

}
