/*
 * Wraps a download in RxJava observables. The first observable resolves a key to a download
 * address, either a signed private URL or a plain http address for old/ keys. flatMap then feeds
 * that address to a second observable, which writes the file through FileDown.download and emits
 * it. No scheduler is applied here, so both the signing and the download run on whichever thread
 * subscribes.
 */
package com.norrivia.app.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class RxDownTask {

    public static Observable<File> download(final Context context, final String url, final File file) {
        // Type 1 selects the signed private URL path.
        return downloadByType(context, url, 1, file);
    }

    public static Observable<File> downloadByType(final Context context, final String url, final int type, final File file) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                if (TextUtils.isEmpty(url)) {
                    subscriber.onError(new Exception("url not Null~!!!"));
                    return;
                }

                //包含 old/ 的用http
                int ttype = type;
                if (url.contains("old/")) {
                    ttype = 2;
                }

                if (!subscriber.isUnsubscribed()) {
                    String asset = "";
                    // The comparison unboxes, so only ttype 1 signs the key; type 2 and any other
                    // value build the plain http address.
                    if (ttype == new Integer(1)) {
                        asset = OssProvider.getPrivateAssetUrl(context, url, OssProvider.getOssPrivateNotImagePrefix());
                    } else {
                        asset = String.format("http://%s/%s", OssProvider.getOssPrivateNotImagePrefix(), url);
                    }

                    subscriber.onNext(asset);
                    subscriber.onCompleted();
                }

            }
        }).flatMap(new Func1<String, Observable<File>>() {
            @Override
            public Observable<File> call(String downloadUrl) {
                return createDownloadObservable(downloadUrl, file);
            }
        });
    }


    static Observable<File> createDownloadObservable(final String url, final File file) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // onStart is called explicitly; an IOException from the download becomes
                    // onError, and other exceptions are not caught here.
                    subscriber.onStart();
                    if (!subscriber.isUnsubscribed()) {
                        File download = FileDown.download(url, file);
                        subscriber.onNext(download);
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
