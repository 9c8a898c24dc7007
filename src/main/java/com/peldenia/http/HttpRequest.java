/*
 * Uploads files to and downloads files from the OSS-backed web API, and fetches an OSS token and
 * bucket name. Each public upload helper picks an endpoint path, a method name and a category
 * string, then hands them to upload or uploadNotImg, which run a FileUploadTask on the AsyncTask
 * thread pool and report through the caller's listener. The uploadLog(List) and uploadSysLog
 * helpers are the synchronous exceptions and refuse to run on the main thread. Downloads go
 * through downPrivate, which resolves an asset name to a URL before calling down. requestOssToken
 * and requestOssBucketName share the blocking request method, which posts a multipart form through
 * the shared OkHttpClient.
 */
package com.peldenia.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.Norrivia;
import com.peldenia.http.callback.CmbHttpUiCallBack;

import dt.peldenia.com.basemodule.entity.BucketResponse;
import dt.peldenia.com.basemodule.util.LogDebug;
import dt.peldenia.com.basemodule.util.OssUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 网络请求
 */
public class HttpRequest {

    /**
     * Category strings passed as the type argument of an upload; RxUploadTask sends the same
     * constants, so changing one affects both upload paths.
     */
    public final static String TYPE_PRIVATE_CHAT = "chat";      //私有聊天文件
    public final static String TYPE_PRIVATE_FOLLOWUP = "followup";   //随访
    public final static String TYPE_PRIVATE_GUIDANCE = "guidance";    //挂号指导
    public final static String TYPE_PRIVATE_LOG = "";   //运行日志

    public final static String TYPE_PUBLIC_AVATAR = "avatar";     //用户头像
    public final static String TYPE_PUBLIC_QR = "qr";       //二维码
    public final static String TYPE_PUBLIC_APP = "app";      //App 版本包图片
    public final static String TYPE_PRIVATE_CERTIFICATE = "certificate";       //医生资格证、执业证相关
    public final static String TYPE_PRIVATE_MEDICAL = "medical";    //接诊相关


    /**
     * app/v1/oss/public ---->  获取公共资源的OSSToken
     * app/v2/file-----> 上传对象类文件
     * app/v2/image-----> 上传图片
     * app/v1/video-----> 上传视频
     * app/v1/radio ----> 上传音频
     */
    final public static String URL_UPLOAD_LOG = "app/v2/file";
    /**
     * Endpoint paths are appended to OssUtil.getOssTokenUrlPrefix() with no separator, so the
     * prefix has to end where the path can start.
     */
    final public static String URL_UPLOAD_IMG = "app/v2/image";
    final public static String URL_UPLOAD_VIDEO = "app/v1/video";
    final public static String URL_UPLOAD_RADIO = "app/v1/radio";


    //log日志
    final public static String METHOD_UPLOAD_LOG = "uploadlogfile";   // 一般文件 uploadlogfile
    /**
     * Sent only by the synchronous uploadLog(List) overload; the listener-based log upload and
     * uploadSysLog send METHOD_UPLOAD_LOG instead.
     */
    final public static String METHOD_UPLOAD_CRASH = "uploadcrashfile";

    final public static String METHOD_UPLOAD_IMG = "uploadphotoforandroid";    //图片
    final public static String METHOD_UPLOAD_RADIO = "uploadradio";
    final public static String METHOD_UPLOAD_VIDEO = "uploadvideo";
    final public static String METHOD_UPLOAD_IM = "uploadIm";
    final public static int OSS_BUCKET_TYPE_PUBLIC = 2;
    final public static int OSS_BUCKET_TYPE_PRIVATE = 1;

    // 上传
    public static void uploadLog(List<File> logFiles, FileUploadTask.ProgressListener listener) {
        // Asynchronous: returns at once, and progress and results arrive only through the
        // listener.
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_LOG, TYPE_PRIVATE_LOG, logFiles, listener);
    }
    /**
     * Blocking variant that returns FileUpload.uploadFiles' result, or -1 without any network call
     * when invoked on the main thread.
     */
    public static int uploadLog(List<File> logFiles) {
        // Comparing the current Looper with the main Looper is how the UI thread is detected; a
        // background thread without a Looper gets null here and is allowed through.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // in StrictMode, it shall not perform network in UI Thread
            LogDebug.e("Not execute in UI Thread.");
            return -1;
        }
        return FileUpload.uploadFiles(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_CRASH, TYPE_PRIVATE_LOG, logFiles);
    }

    /**
     * Wraps a single file in a list; both the main-thread check and a missing file give -1, so
     * callers cannot tell these two cases apart from the return value.
     */
    public static int uploadSysLog(File logFile) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // in StrictMode, it shall not perform network in UI Thread
            LogDebug.e("Not execute in UI Thread.");
            return -1;
        }
        List<File> list = new ArrayList<>();
        if (logFile != null && logFile.exists()) {
            list.add(logFile);
            return FileUpload.uploadFiles(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_LOG, TYPE_PRIVATE_LOG, list);
        } else {
            LogDebug.d("文件不存在~");
            return -1;
        }
    }

    public static void uploadAvatar(List<File> avatarFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PUBLIC_AVATAR, avatarFiles, listener);
    }

    public static void uploadAvatar(File avatarFile, FileUploadTask.ProgressImageListener listener) {
        List<File> fileList = new ArrayList<File>();
        // A null or non-existent file only logs and returns, so the listener is never called and a
        // caller waiting on it gets no completion signal; the other single-file helpers behave the
        // same way.
        if (avatarFile != null && avatarFile.exists()) {
            fileList.add(avatarFile);
            HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PUBLIC_AVATAR, fileList, listener);
        } else {
            LogDebug.d("文件不存在~");
        }
    }

    public static void uploadCertificate(File certificateFile, FileUploadTask.ProgressImageListener listener) {
        List<File> fileList = new ArrayList<File>();
        if (certificateFile != null && certificateFile.exists()) {
            fileList.add(certificateFile);
            HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_CERTIFICATE, fileList, listener);
        } else {
            LogDebug.d("文件不存在~");
        }
    }

    public static void uploadChatImg(List<File> chatFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_CHAT, chatFiles, listener);
    }

    public static void uploadChatImg(File chatFile, FileUploadTask.ProgressImageListener listener) {
        List<File> fileList = new ArrayList<File>();
        if (chatFile != null && chatFile.exists()) {
            fileList.add(chatFile);
            HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_CHAT, fileList, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }
    }

    public static void uploadChatAudio(File chatFile, FileUploadTask.ProgressRadioListener listener) {
        List<File> fileList = new ArrayList<File>();
        if (chatFile != null && chatFile.exists()) {
            fileList.add(chatFile);
            // Audio and video go through uploadNotImg, which differs from upload only in the first
            // FileUploadTask flag.
            HttpRequest.uploadNotImg(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_RADIO, METHOD_UPLOAD_RADIO, TYPE_PRIVATE_CHAT, fileList, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }
    }

    public static void uploadChatVideo(File chatFile, FileUploadTask.ProgressVideoListener listener) {
        List<File> fileList = new ArrayList<File>();

        if (chatFile != null && chatFile.exists()) {
            fileList.add(chatFile);
            HttpRequest.uploadNotImg(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_VIDEO, METHOD_UPLOAD_VIDEO, TYPE_PRIVATE_CHAT, fileList, listener);
        } else {
            LogDebug.d("视频文件不存在~");
        }
    }
    public static void uploadGuidanceImg(List<File> guidanceFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_GUIDANCE, guidanceFiles, listener);
    }

    public static void uploadGuidanceAudio(File guidanceFile, FileUploadTask.ProgressRadioListener listener) {
        List<File> fileList = new ArrayList<File>();

        if (guidanceFile != null && guidanceFile.exists()) {
            fileList.add(guidanceFile);
            HttpRequest.uploadNotImg(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_RADIO, METHOD_UPLOAD_RADIO, TYPE_PRIVATE_GUIDANCE, fileList, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }
    }

    public static void uploadMedicalImg(List<File> medicalFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_MEDICAL, medicalFiles, listener);
    }
    /**
     * 直播上传视频
     */
    public static void uploadLivevideo(List<File> medicalFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, "livevideo", medicalFiles, listener);
    }

    public static void uploadFollowupImg(List<File> followupFiles, FileUploadTask.ProgressImageListener listener) {
        HttpRequest.upload(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_FOLLOWUP, followupFiles,
                listener);
    }

    /**
     * The callback gets the uploaded video's name.
     */
    public static void uploadFollowupVideo(File followupFile, CmbHttpUiCallBack<String> callBack) {
        // Adapts the UI callback into a video progress listener and reuses the overload below, so
        // the existence check and upload path are shared.
        uploadFollowupVideo(followupFile, new CallBackVideoListener(callBack));
    }

    public static void uploadFollowupVideo(File followupFile,
            FileUploadTask.ProgressVideoListener listener) {
        List<File> fileList = new ArrayList<File>();

        if (followupFile != null && followupFile.exists()) {
            fileList.add(followupFile);
            HttpRequest.uploadNotImg(OssUtil.getOssTokenUrlPrefix() + URL_UPLOAD_VIDEO, METHOD_UPLOAD_VIDEO, TYPE_PRIVATE_FOLLOWUP,
                    fileList, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }
    }

    private static void upload(String url, String method, String type, List<File> files,
            FileUploadTask.ProgressListener listener) {
        // Logging calls files.toString() first, so a null list throws here before any task is
        // created.
        LogDebug.d(url + " " + method + " " + type + " " + files.toString());
        FileUploadTask fileUploadTask = new FileUploadTask(false, url, method, type, files, listener);
        // From Honeycomb on, execute() runs AsyncTasks one at a time, so the thread-pool executor
        // lets several uploads run in parallel; older versions already ran execute() in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fileUploadTask.execute();
        }
    }

    private static void uploadNotImg(String url, String method, String type, List<File> files,
            FileUploadTask.ProgressListener listener) {
        LogDebug.d(url + " " + method + " " + type + " " + files.toString());
        // true marks a non-image upload; otherwise this is identical to upload.
        FileUploadTask fileUploadTask = new FileUploadTask(true, url, method, type, files, listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fileUploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fileUploadTask.execute();
        }
    }

    static void down(String file, File outf, FileDownTask.ProgressListener listener) {
        // outf must not be null, because its path is logged before the task is built.
        LogDebug.d(file + " " + outf.getAbsolutePath());

        FileDownTask fileDownTask = new FileDownTask(file, outf, listener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            fileDownTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            fileDownTask.execute();
        }
    }


    public static void downPrivate(final Context context, final String assetName, final File outf, final FileDownTask.ProgressListener listener) {
        // An empty or null name returns silently and the listener is never called.
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        // Any name containing "old/" is type 2 and gets a direct URL; every other name is type 1
        // and is resolved through OssUtil.getPrivateAssetUrl.
        int type = assetName.contains("old/") ? 2 : 1;
        if (type == 1) {
            // The URL is resolved on a new background thread so that the lookup does not run on
            // the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String privateAssetUrl = OssUtil.getPrivateAssetUrl(context, assetName, OssUtil.getOssPrivateNotImagePrefix());
                    LogDebug.d("获取的私有文件地址:" + privateAssetUrl);
                    // down() is posted back to the main Looper so that the AsyncTask is started on
                    // the UI thread, as AsyncTask requires.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            down(privateAssetUrl, outf, listener);
                        }
                    });
                }
            }).start();
        } else {
            down(String.format("https://%s/%s", OssUtil.getOssPrivateNotImagePrefix(), assetName), outf, listener);
        }
    }

    /**
     * 获取OSSToken
     */
    public static String requestOssToken(String fileType) {
        // Returns the response's data string, or the empty string when the request fails or
        // reports no success, so callers must check for empty.
        String result = "";
        Map<String, String> param = new HashMap<String, String>();
        String mothod = "generateosstoken";
        param.put("content", fileType);
        String baseUrl = OssUtil.getOssTokenUrlPrefix();
        String domain = "app/v1/oss/public"; // 默认public
        // This is a blocking call through request, so it must not be called from the main thread.
        com.norrivia.http.Response response = request(baseUrl, domain, mothod, param);
        if (response != null && response.checkSuccess()) {
            result = response.data;
        } else {
            LogDebug.e("OSS 请求错误~~");
        }
        return result;
    }

    public static BucketResponse requestOssBucketName() {
        // Stays null when the request fails or when data cannot be parsed into BucketResponse.
        BucketResponse result = null;
        Map<String, String> param = new HashMap<String, String>();
        String mothod = "getbucketname";
        String baseUrl = OssUtil.getOssTokenUrlPrefix();
        String domain = "app/v1/oss/public"; // 默认public
        com.norrivia.http.Response response = request(baseUrl, domain, mothod, param);
        if (response != null && response.checkSuccess()) {
            try {
                // An anonymous TypeToken subclass captures the full type so that Gson-based
                // parseType can rebuild BucketResponse from the data string.
                Type type = new TypeToken<BucketResponse>() {}.getType();
                result = (BucketResponse) com.norrivia.http.Response.parseType(response.data, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogDebug.e("OSS 请求错误~~");
        }
        return result;
    }

    /**
     * Blocking POST to url + domain, concatenated without a separator. Returns null on a transport
     * error or a non-2xx status.
     */
    public static com.norrivia.http.Response request(String url, String domain, String method,
            Map param) {// 调用webapi接口  用于获取osstoken

        com.norrivia.http.Response responseObject = null;
        OkHttpClient client = Norrivia.getInstance().getOkHttpClient();
        RequestBody requestBody = null;

        // build requestbody
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The form fields come from Request.getParams(method, param) rather than directly from
        // param, so the request carries whatever that helper adds around the method name.
        Map<String, String> map = com.norrivia.http.Request.getParams(method, param);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        requestBody = builder.build();

        okhttp3.Request request = new okhttp3.Request.Builder().url(url + domain).post(requestBody)
                .build();

        try {
            okhttp3.Response response = client.newCall(request).execute();
            // A non-2xx status is turned into an IOException so that it takes the same catch path
            // as a transport failure and yields null.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected code " + response);
            }
            // body().string() reads and closes the body, so the body can be read only once; the
            // raw string is kept here for logging after parsing.
            String responseString = response.body().string();
            responseObject = com.norrivia.http.Response.parseResponse(responseString);
            LogDebug.d("response:" + responseString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return responseObject;
    }
}
