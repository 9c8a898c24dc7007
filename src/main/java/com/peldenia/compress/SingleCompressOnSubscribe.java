/*
 * Emits one path on subscription. It is the input path unchanged when compression is off, or
 * otherwise the compressed file's path, with the source's EXIF orientation copied onto that file.
 */
package com.peldenia.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

final class SingleCompressOnSubscribe implements Observable.OnSubscribe<String> {

    final boolean isNeedCompress;
    final OptionsProvider optionsProvider;
    final String path;
    final BitmapDecoder decoder;
    final ImageCompressor compressor;

    SingleCompressOnSubscribe(boolean isNeedCompress, OptionsProvider optionsProvider, String path, BitmapDecoder decoder, ImageCompressor compressor) {
        this.isNeedCompress = isNeedCompress;
        this.optionsProvider = optionsProvider;
        this.path = path;
        this.decoder = decoder;
        this.compressor = compressor;
    }


    @Override
    public void call(Subscriber<? super String> subscriber) {
        subscriber.onStart();
        if (isNeedCompress) {
            BitmapFactory.Options options = optionsProvider.getOptions(path);
            Bitmap bitmap = decoder.decode(path, options);
            // Any IOException from opening EXIF data, compressing or saving attributes ends the
            // stream with onError and no value.
            try {
                ExifInterface o = new ExifInterface(path);
                String file = compressor.compress(bitmap);
                ExifInterface n = new ExifInterface(file);
                // A missing orientation tag on the source is written as 0.
                n.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(o.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)));
                n.saveAttributes();
                // onNext comes only after the tags are saved, so subscribers receive a file whose
                // orientation is already set.
                subscriber.onNext(file);
                subscriber.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        } else {
            subscriber.onNext(path);
            subscriber.onCompleted();
        }
    }
}
