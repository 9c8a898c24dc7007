/*
 * Wraps single-path and list compression in RxJava Observables. The decode and compress work
 * reruns on each subscription, on the subscribing thread. When isNeedCompress is false, the input
 * passes through unchanged.
 */
package com.peldenia.compress;

import java.util.List;

import rx.Observable;

public class CompressObservables {

    public static Observable<String> compressPath(String path, boolean isNeedCompress, OptionsProvider optionsProvider, BitmapDecoder decoder, ImageCompressor compressor) {
        return Observable.create(new SingleCompressOnSubscribe(isNeedCompress, optionsProvider, path, decoder, compressor));
    }

    public static Observable<List<String>> compressPaths(List<String> paths, boolean isNeedCompress, OptionsProvider optionsProvider, BitmapDecoder decoder, ImageCompressor compressor) {
        return Observable.create(new ListCompressOnSubscribe(isNeedCompress, paths, optionsProvider, decoder, compressor));
    }

}
