/*
 * Uploads chat, avatar, guidance and certificate media and returns an Observable of the value or
 * values read from the server's reply. Each public method builds an UploadRequest from a URL under
 * OssProvider's token prefix, fixed name and category strings, a numeric file type and the file
 * list, then passes it to executeUpload. On subscribe, UploadOnSubscribe sends it,
 * ParseResponseFunc parses the body and ParseUploadResultFunc reduces it by file type. Nothing is
 * sent before subscription, and no scheduler is set here, so the upload runs on the subscribing
 * thread.
 */
package com.norrivia.app.http;

import com.norrivia.app.http.entity.UploadRadioResponse;
import com.norrivia.app.http.entity.UploadRequest;
import com.norrivia.app.http.entity.UploadResponse;
import com.norrivia.app.http.entity.UploadVideoResponse;
import com.norrivia.http.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RxUploadTask {

    /**
     * 发送图片
     *
     * @return return file url
     */
    public static Observable<String> uploadChatImage(final File ossFile) {
        UploadRequest uploadRequest = null;
        // A null or missing file leaves uploadRequest null; the Observable is still returned and
        // UploadOnSubscribe reports a NullPointerException through onError instead of a throw
        // here.
        if (ossFile != null && ossFile.exists()) {
            final List<File> fileParams = new ArrayList<File>();
            fileParams.add(ossFile);
            final String url = OssProvider.getOssTokenUrlPrefix() + "app/v2/image";
            // File type 1 makes parseUploadResult return only the first pname entry.
            uploadRequest = new UploadRequest(url, "uploadphotoforandroid", "chat", 1, fileParams);
        }
        return executeUpload(uploadRequest);
    }

    /**
     * 上传头像图片
     *
     * @return return file url
     */
    public static Observable<String> uploadAvatar(final File ossFile) {
        UploadRequest uploadRequest = null;
        if (ossFile != null && ossFile.exists()) {
            final List<File> fileParams = new ArrayList<File>();
            fileParams.add(ossFile);
            final String url = OssProvider.getOssTokenUrlPrefix() + "app/v2/image";
            uploadRequest = new UploadRequest(url, "uploadphotoforandroid", "avatar", 1, fileParams);
        }
        return executeUpload(uploadRequest);
    }

    /**
     * 发送语音
     *
     * @return return file url
     */
    public static Observable<String> uploadChatRadio(final File ossFile) {
        UploadRequest uploadRequest = null;
        if (ossFile != null && ossFile.exists()) {
            final List<File> fileParams = new ArrayList<File>();
            fileParams.add(ossFile);
            String url = OssProvider.getOssTokenUrlPrefix() + "app/v1/radio";
            // File type 2 makes parseUploadResult return the reply's rname value.
            uploadRequest = new UploadRequest(url, "uploadradio", "chat", 2, fileParams);
        }
        return executeUpload(uploadRequest);
    }

    /**
     * 发送视频
     */
    public static Observable<String> uploadChatVideo(final File ossFile) {
        UploadRequest uploadRequest = null;
        if (ossFile != null && ossFile.exists()) {
            final List<File> fileParams = new ArrayList<File>();
            fileParams.add(ossFile);
            String url = OssProvider.getOssTokenUrlPrefix() + "app/v1/video";
            // File type 3 selects the reply's vname value.
            uploadRequest = new UploadRequest(url, "uploadvideo", "chat", 3, fileParams);
        }
        return executeUpload(uploadRequest);
    }

    /**
     * T is set only by the caller's declared return type and parseUploadResult casts unchecked, so
     * the file type must match it: types 1 to 3 feed Observable<String> methods, type 5 feeds
     * Observable<List<String>> ones.
     */
    private static <T> Observable<T> executeUpload(UploadRequest uploadRequest) {
        return createUploadObservable(uploadRequest)
                .map(new ParseUploadResultFunc<T>(uploadRequest));
    }

    /**
     * Upload and HTTP failures arrive as onError here, before the result step runs.
     */
    private static Observable<Response> createUploadObservable(UploadRequest request) {
        return Observable.create(new UploadOnSubscribe(request))
                .map(new ParseResponseFunc());

    }

    @SuppressWarnings("unchecked")
    static <T> T parseUploadResult(int fileType, String json) {
        T t = null;
        // A file type other than 1, 2, 3 or 5 matches no case and yields null.
        switch (fileType) {
            case 1://pname
                UploadResponse response = (UploadResponse) Response.parseType(json, new UploadResponseType().getType());
                // An absent or empty pname list also yields null rather than an error.
                if (response.getPname() != null && response.getPname().size() > 0) {
                    t = (T) response.getPname().get(0);
                }
                break;
            case 2://rname
                UploadRadioResponse uploadRadioResponse = (UploadRadioResponse) Response.parseType(json, new UploadRadioResponseType().getType());
                t = (T) uploadRadioResponse.getRname();
                break;
            case 3://vname
                UploadVideoResponse uploadVideoResponse = (UploadVideoResponse) Response.parseType(json, new UploadVideoResponseType().getType());
                t = (T) uploadVideoResponse.getVname();
                break;
            case 5://pname
                // Type 5 returns the whole pname list, one entry per uploaded image.
                UploadResponse uploadResponse = (UploadResponse) Response.parseType(json, new UploadResponseListType().getType());
                t = (T) uploadResponse.getPname();
                break;
        }
        return t;
    }

    public static Observable<List<String>> uploadGuidanceImages(List<File> ossFiles) {
        UploadRequest uploadRequest = null;
        // Only a non-empty list is required; an empty or null list gives a null request and ends
        // in onError.
        if (ossFiles != null && ossFiles.size() > 0) {
            final String url = OssProvider.getOssTokenUrlPrefix() + "app/v2/image";
            uploadRequest = new UploadRequest(url, "uploadphotoforandroid", "guidance", 5, ossFiles);
        }

        return executeUpload(uploadRequest);
    }

    public static Observable<List<String>> uploadGuidancePaths(final List<String> paths) {

        // Example: two paths become two Files, toList gathers them into one list, and concatMap
        // sends that list as a single guidance request; an empty path list emits an empty list,
        // which ends in onError.
        return Observable.from(paths)
                .map(new GuidancePathToFile())
                .toList()
                .concatMap(new UploadGuidanceImagesFunc());
    }

    public static Observable<List<String>> uploadCertificatePaths(final List<String> paths) {
        return Observable.from(paths)
                .map(new CertificatePathToFile())
                .toList()
                .concatMap(new UploadCertificateImagesFunc());
    }

    public static Observable<String> uploadGuidanceRadio(final File ossFile) {
        UploadRequest uploadRequest = null;
        if (ossFile != null && ossFile.exists()) {
            final List<File> fileParams = new ArrayList<>();
            fileParams.add(ossFile);
            final String url = OssProvider.getOssTokenUrlPrefix() + "app/v1/radio";
            uploadRequest = new UploadRequest(url, "uploadradio", "guidance", 2, fileParams);
        }

        return executeUpload(uploadRequest);
    }

    public static Observable<List<String>> uploadCertificateImages(List<File> ossFiles) {
        UploadRequest uploadRequest = null;
        if (ossFiles != null && ossFiles.size() > 0) {
            final String url = OssProvider.getOssTokenUrlPrefix() + "app/v2/image";
            uploadRequest = new UploadRequest(url, "uploadphotoforandroid", "certificate", 5, ossFiles);
        }

        return executeUpload(uploadRequest);
    }
}
