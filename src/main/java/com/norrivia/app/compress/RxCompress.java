/*
 * Wraps the same sample, decode and save steps in RxJava Observables, for one path or for a list
 * of paths. The work runs inside the OnSubscribe, so it happens on whatever thread subscribes
 * unless a scheduler is applied. With compression off, the input is emitted unchanged.
 */
package com.norrivia.app.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxCompress {

	public static Observable<String> compressFileObservable(final String path, boolean compress, ISampleSize iSampleSize,
			IScale iScale, ISave iSave) {
		// Copied into final locals so the anonymous OnSubscribe can capture them.
		final boolean isNeedCompress = compress;
		final ISampleSize sampleSize = iSampleSize;
		final IScale scale = iScale;
		final ISave save = iSave;
		return Observable.create(new Observable.OnSubscribe<String>() {

			@Override
			public void call(Subscriber<? super String> subscriber) {
				subscriber.onStart();
				if (isNeedCompress) {
					BitmapFactory.Options options = sampleSize.getOptions(path);
					Bitmap bitmap = scale.decode(path, options);
					try {
						subscriber.onNext(save.compress(bitmap));
						subscriber.onCompleted();
					} catch (IOException e) {
						e.printStackTrace();
						// On a save failure only onError is sent, and no path is emitted.
						subscriber.onError(e);
					}
				} else {
					// No decoding happens here; the original path is passed straight through.
					subscriber.onNext(path);
					subscriber.onCompleted();
				}
			}

		});
	}

	/**
	 * With compress true, a null or empty list emits an empty list. A path whose save throws is
	 * signalled through onError, which ends the stream without emitting a list.
	 */
	public static Observable<List<String>> compressFilesObservable(final List<String> pathList, boolean compress,
			ISampleSize iSampleSize, IScale iScale, ISave iSave) {
		final boolean isNeedCompress = compress;
		final ISampleSize sampleSize = iSampleSize;
		final IScale scale = iScale;
		final ISave save = iSave;
		return Observable.create(new Observable.OnSubscribe<List<String>>() {

			@Override
			public void call(Subscriber<? super List<String>> subscriber) {
				subscriber.onStart();
				if (isNeedCompress) {
					List<String> list = new ArrayList<>();
					if (pathList != null && pathList.size() > 0) {
						// Saved paths keep input order. Paths that fail to decode are dropped, so
						// three inputs with one unreadable image give two outputs.
						for (String path : pathList) {
							BitmapFactory.Options options = sampleSize.getOptions(path);
							Bitmap bitmap = scale.decode(path, options);
							if (bitmap == null) {
								continue;
							}
							try {
								list.add(save.compress(bitmap));
							} catch (IOException e) {
								e.printStackTrace();
								subscriber.onError(e);
								// Returning ends the loop, so later paths are not processed, and
								// files already saved for earlier paths are not emitted.
								return;
							}
						}
					}
					subscriber.onNext(list);
					subscriber.onCompleted();
				} else {
					// The input list itself is emitted, even when it is null.
					subscriber.onNext(pathList);
					subscriber.onCompleted();
				}
			}

		});
	}
}
