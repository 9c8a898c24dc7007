package com.norrivia.app.http;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Bridges concatMap to RxUploadTask.uploadGuidanceImages, so the collected file list goes out as
 * one request.
 */
final class UploadGuidanceImagesFunc implements Func1<List<File>, Observable<List<String>>> {
    @Override
    public Observable<List<String>> call(List<File> files) {
        return RxUploadTask.uploadGuidanceImages(files);
    }
}
