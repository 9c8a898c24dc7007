/*
 * Provides RxJava Observables for uploading chat and guidance images, audio and video. Each public
 * method builds an UploadRequest carrying a fileType code (1 for one image, 2 for audio, 3 for
 * video, 5 for several images), or null when the input is missing. uploadAndParse then chains
 * postUpload, which runs FileUpload.uploadRequest synchronously on subscription and parses the
 * body into a Response, with parseResultByType, which uses the fileType code to extract the stored
 * file name or names. A null request surfaces as a NullPointerException through onError, not as a
 * thrown exception.
 */
package com.peldenia.http;

import com.google.gson.reflect.TypeToken;
import com.norrivia.http.Response;
import com.peldenia.http.entity.UploadRadioResponse;
import com.peldenia.http.entity.UploadRequest;
import com.peldenia.http.entity.UploadResponse;
import com.peldenia.http.entity.UploadVideoResponse;

import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.OssUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Rx 网络请求
 * <p>
 */
public class RxUploadTask {


    public static Observable<String> uploadChatImage(File imageFile) {
        UploadRequest uploadRequest = null;
        // A missing file leaves uploadRequest null; the Observable is still returned and fails
        // only when subscribed.
        if (imageFile != null && imageFile.exists()) {
            List<File> files = new ArrayList<>();
            files.add(imageFile);
            uploadRequest = new UploadRequest(OssUtil.getOssTokenUrlPrefix() + HttpRequest.URL_UPLOAD_IMG, HttpRequest.METHOD_UPLOAD_IMG, HttpRequest.TYPE_PRIVATE_CHAT, 1, files);
        }
        return uploadAndParse(uploadRequest);
    }

    public static Observable<String> uploadChatAudio(File audioFile) {
        UploadRequest uploadRequest = null;
        if (audioFile != null && audioFile.exists()) {
            List<File> files = new ArrayList<>();
            files.add(audioFile);
            uploadRequest = new UploadRequest(OssUtil.getOssTokenUrlPrefix() + HttpRequest.URL_UPLOAD_RADIO, HttpRequest.METHOD_UPLOAD_RADIO, HttpRequest.TYPE_PRIVATE_CHAT, 2, files);
        }
        return uploadAndParse(uploadRequest);
    }

    public static Observable<String> uploadChatVideo(File videoFile) {
        UploadRequest uploadRequest = null;
        if (videoFile != null && videoFile.exists()) {
            List<File> files = new ArrayList<>();
            files.add(videoFile);
            uploadRequest = new UploadRequest(OssUtil.getOssTokenUrlPrefix() + HttpRequest.URL_UPLOAD_VIDEO, HttpRequest.METHOD_UPLOAD_VIDEO, HttpRequest.TYPE_PRIVATE_CHAT, 3, files);
        }
        return uploadAndParse(uploadRequest);
    }

    /**
     * Emits null rather than an error when the server's Response fails checkSuccess, so
     * subscribers must handle a null item. The fileType stored in the request decides what T
     * actually is.
     */
    private static <T> Observable<T> uploadAndParse(final UploadRequest uploadRequest) {
        return postUpload(uploadRequest).map(new Func1<Response, T>() {
            @Override
            public T call(Response response) {
                if (response.checkSuccess()) {
                    return parseResultByType(uploadRequest.getFileType(), response.data);
                }
                return null;
            }
        });
    }

    private static Observable<Response> postUpload(final UploadRequest request) {

        return Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onStart();
                // Checked inside call so that the error is delivered to the subscriber instead of
                // being thrown at the moment the Observable is built.
                if (request == null) {
                    subscriber.onError(new NullPointerException("UploadRequest not Null!"));
                    return;
                }
                try {

                    // This blocking network call runs on the subscribing thread, so callers need
                    // subscribeOn with a background scheduler.
                    okhttp3.Response uploadResponse = FileUpload.uploadRequest(request);
                    if (uploadResponse.isSuccessful()) {
                        subscriber.onNext(uploadResponse.body().string());
                    } else {
                        // A non-2xx status is reported as HttpException with code "-101" plus the
                        // server message; the body is not parsed in this case.
                        subscriber.onError(new HttpException("-101", "file upload fail!" + uploadResponse.message()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).map(new Func1<String, Response>() {
            @Override
            public Response call(String s) {
                return parseResponse(s);
            }

            public Response parseResponse(String json) {
                LogDebug.d("upload result:" + json);
                return (Response) Response.parseType(json, Response.class);
            }
        });
    }

    // fileType: 1 单张图片, 2 音频, 3 视频, 5 多张图片
    static <T> T parseResultByType(int fileType, String json) {
        T result = null;
        switch (fileType) {
            case 1: {
                UploadResponse response = (UploadResponse) Response.parseType(json, new TypeToken<UploadResponse>() {}.getType());
                // When the pname list is null or empty, the result stays null instead of throwing.
                if (response.getPname() != null && response.getPname().size() > 0) {
                    result = (T) response.getPname().get(0);
                }
            }
            break;
            case 2:
                UploadRadioResponse response = (UploadRadioResponse) Response.parseType(json, new TypeToken<UploadRadioResponse>() {}.getType());
                result = (T) response.getRname();
                break;
            case 3:
                UploadVideoResponse videoResponse = (UploadVideoResponse) Response.parseType(json, new TypeToken<UploadVideoResponse>() {}.getType());
                result = (T) videoResponse.getVname();
                break;
            case 5:
                UploadResponse uploadResponse = (UploadResponse) Response.parseType(json, new TypeToken<UploadResponse>() {}.getType());
                result = (T) uploadResponse.getPname();
                break;
        }
        return result;
    }

    public static Observable<List<String>> uploadGuidanceImages(List<File> imageFiles) {

        UploadRequest uploadRequest = null;
        // Only null or empty lists are rejected; individual files are not checked for existence,
        // unlike the single-file methods.
        if (imageFiles != null && imageFiles.size() > 0) {
            uploadRequest = new UploadRequest(OssUtil.getOssTokenUrlPrefix() + HttpRequest.URL_UPLOAD_IMG, HttpRequest.METHOD_UPLOAD_IMG, HttpRequest.TYPE_PRIVATE_GUIDANCE, 5, imageFiles);
        }
        return uploadAndParse(uploadRequest);
    }

    public static Observable<String> uploadGuidanceAudio(File audioFile) {
        UploadRequest uploadRequest = null;
        if (audioFile != null && audioFile.exists()) {
            List<File> files = new ArrayList<>();
            files.add(audioFile);
            uploadRequest = new UploadRequest(OssUtil.getOssTokenUrlPrefix() + HttpRequest.URL_UPLOAD_RADIO, HttpRequest.METHOD_UPLOAD_RADIO, HttpRequest.TYPE_PRIVATE_GUIDANCE, 2, files);
        }
        return uploadAndParse(uploadRequest);
    }
}
