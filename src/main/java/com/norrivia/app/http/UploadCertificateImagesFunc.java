package com.norrivia.app.http;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Bridges concatMap to RxUploadTask.uploadCertificateImages, so the collected file list is sent as
 * one upload request.
 */
final class UploadCertificateImagesFunc implements Func1<List<File>, Observable<List<String>>> {
    @Override
    public Observable<List<String>> call(List<File> files) {
        return RxUploadTask.uploadCertificateImages(files);
    }
}
