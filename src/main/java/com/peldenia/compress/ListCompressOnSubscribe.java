/*
 * Emits one list on subscription. It is either the input paths untouched or, when compression is
 * on, the output path of each input that decoded, each tagged with its source's EXIF orientation.
 * Emission is all or nothing: one IOException ends the stream with onError and drops the results
 * made so far.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ListCompressOnSubscribe implements Observable.OnSubscribe<List<String>> {

    final boolean isNeedCompress;
    /**
     * Raw list whose elements are cast to String, so a non-String element throws
     * ClassCastException during subscription.
     */
    final List paths;
    final OptionsProvider optionsProvider;
    final BitmapDecoder decoder;
    final ImageCompressor compressor;

    ListCompressOnSubscribe(boolean isNeedCompress, List paths, OptionsProvider optionsProvider, BitmapDecoder decoder, ImageCompressor compressor) {
        this.isNeedCompress = isNeedCompress;
        this.paths = paths;
        this.optionsProvider = optionsProvider;
        this.decoder = decoder;
        this.compressor = compressor;
    }

    @Override
    public void call(Subscriber<? super List<String>> subscriber) {
        subscriber.onStart();
        if (isNeedCompress) {
            List<String> list = new ArrayList<String>();
            // Null or empty input still emits an empty list and then completes.
            if (paths != null && paths.size() > 0) {
                for (Object obj : paths) {
                    String str = (String) obj;
                    BitmapFactory.Options options = optionsProvider.getOptions(str);
                    Bitmap bitmap = decoder.decode(str, options);
                    if (bitmap == null) {
                        continue;
                    }
                    try {
                        // The source EXIF is opened before compressing, so an unreadable source
                        // fails before any output file is written.
                        ExifInterface o = new ExifInterface(str);
                        String file = compressor.compress(bitmap);
                        ExifInterface n = new ExifInterface(file);
                        n.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(o.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)));
                        n.saveAttributes();
                        list.add(file);
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                        return;
                    }
                }
            }
            subscriber.onNext(list);
            subscriber.onCompleted();
        } else {
            // Passes the caller's list through as it is, even when it is null.
            subscriber.onNext((List<String>) paths);
            subscriber.onCompleted();
        }
    }
}
