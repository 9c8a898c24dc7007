/*
 * Static entry points for the app's file transfers and its small form-data API calls. Each upload
 * helper pairs an endpoint path under the OSS token URL prefix with a method name and a type tag.
 * It then hands the files to a FileUploadTask on a background executor, and results come back
 * through the caller's listener; the synchronous log uploads instead call FileUpload directly and
 * refuse the main thread. Downloads go through FileDownTask, and private keys are first turned
 * into usable addresses by OssProvider on a worker thread. request posts form data and parses a
 * Response, and the OSS token and bucket-name lookups are built on it, while ip swaps a URL's host
 * for an address from a DNS-over-HTTP lookup.
 */
package com.norrivia.app.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.Norrivia;
import com.norrivia.app.ConfigApp;
import com.norrivia.app.http.entity.BucketResponse;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.norrivia.http.Request;
import com.norrivia.http.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:和服务器做连接
 */
public class HttpRequest {

    /**
     * upload token 前缀
     *
     * @see ConfigApp#getUrl_oss()
     */
    public static final String URL_UPLOAD_IMG = "app/v2/image";

    public static final String URL_UPLOAD_RADIO = "app/v1/radio";

    public static final String URL_UPLOAD_VIDEO = "app/v1/video";

    /**
     * 日志上传地址
     *
     * @see ConfigApp#getUrl_oss()
     */
    public static final String URL_UPLOAD_LOG = "app/v2/file";

    public static final String METHOD_UPLOAD_IMG = "uploadphotoforandroid";

    public static final String METHOD_UPLOAD_CRASH = "uploadcrashfile";

    public static final String METHOD_UPLOAD_LOG = "uploadlogfile";

    public static final String METHOD_UPLOAD_IM = "uploadIm";

    public static final String METHOD_UPLOAD_RADIO = "uploadradio";

    public static final String METHOD_UPLOAD_VIDEO = "uploadvideo";

    // 公有bucket 类型
    public static final int OSS_BUCKET_TYPE_PUBLIC = 2;
    // 私有bucket类型
    public static final int OSS_BUCKET_TYPE_PRIVATE = 1;



    /**
     * 公共（头像）
     */
    public static final String TYPE_PUBLIC_AVATAR = "avatar";
    public static final String TYPE_PUBLIC_QR = "qr";
    /**
     * 公共_app
     */
    public static final String TYPE_PUBLIC_APP = "app";

    /**
     * 私有（log）
     */
    public static final String TYPE_PRIVATE_LOG = "";
    /**
     * 私有(聊天)
     */
    public static final String TYPE_PRIVATE_CHAT = "chat";


    public static final String TYPE_PRIVATE_MEDICAL = "medical";
    public static final String TYPE_PRIVATE_GUIDANCE = "guidance";
    public static final String TYPE_PRIVATE_FOLLOWUP = "followup";
    public static final String TYPE_PRIVATE_CERTIFICATE = "certificate";


    /**
     * Logs the call, then starts an image-style upload task; the task runs asynchronously, so this
     * returns at once and results arrive only through listener. files must be non-null because of
     * the toString call in the log line.
     */
    private static void upload(String prifix, String methon, String type, List<File> files, final FileUploadTask.ProgressListener listener) {
        LogDebug.d(prifix + " " + methon + " " + type + " " + files.toString());
        FileUploadTask task = new FileUploadTask(false, prifix, methon, type, files, listener);
        // executeOnExecutor exists only from API 11; running on THREAD_POOL_EXECUTOR lets several
        // transfers proceed at once instead of queueing on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{});
        } else {
            task.execute(new List[]{});
        }

    }

    /**
     * 非图片的上传
     */
    private static void uploadNotImg(String prifix, String methon, String type, List<File> files, final FileUploadTask.ProgressListener listener) {
        // Same flow as upload except that FileUploadTask receives true as its first argument; the
        // audio and video helpers use this path, while image and log uploads use upload.
        LogDebug.d(prifix + " " + methon + " " + type + " " + files.toString());
        FileUploadTask task = new FileUploadTask(true, prifix, methon, type, files, listener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new List[]{});
        } else {
            task.execute(new List[]{});
        }

    }



    /**
     * 通过url下载文件
     *
     * @param url  文件地址
     * @param file 要保存到本地文件file
     */
    static void down(String url, File file, FileDownTask.ProgressListener listener) {
        // Starts an asynchronous download of url into file; progress and completion reach the
        // caller only through the listener.
        LogDebug.d(url + " " + file.getAbsolutePath());
        FileDownTask task = new FileDownTask(url, file, listener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            task.execute(new String[]{});
        }
    }

    /**
     * 下载私有文件，地址包含 old/ 的直接用http地址下载
     */
    public static void downPrivate(final Context context, final String url, final File outPath, final FileDownTask.ProgressListener progressListener) {
        // An empty or null url does nothing, and the listener is never called in that case.
        if (!TextUtils.isEmpty(url)) {
            // Keys containing old/ take the direct-address branch (type 2); every other key needs
            // a signed private URL (type 1).
            int type = url.contains("old/") ? 2 : 1;
            if (type == 1) {
                // 在子线程获取私有文件地址，再回到主线程下载
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getPrivateAssetUrl blocks on network calls for the bucket name and the
                        // signing token, so it runs on this new thread; it may return null when no
                        // bucket is known, or an empty string on failure.
                        final String urlAvailable = OssProvider.getPrivateAssetUrl(context, url, OssProvider.getOssPrivateNotImagePrefix());
                        LogDebug.d("获取的私有文件地址:" + urlAvailable);
                        // Posting back to the main looper makes down create and start its
                        // AsyncTask from the main thread rather than from this short-lived worker.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                down(urlAvailable, outPath, progressListener);
                            }
                        });
                    }
                }).start();
            } else {
                down(String.format("http://%s/%s", OssProvider.getOssPrivateNotImagePrefix(), url), outPath, progressListener);
            }
        }
    }


    /**
     * 上传日志。
     */
    public static void uploadLog(List<File> files, final FileUploadTask.ProgressListener listener) {
        // Asynchronous log upload; the synchronous overload below sends files under the crash
        // method name instead of METHOD_UPLOAD_LOG.
        upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_LOG, TYPE_PRIVATE_LOG, files, listener);
    }

    /**
     * 同步上传崩溃日志，在UI线程调用时返回 -1
     */
    public static int uploadLog(List<File> filesSnapshot) {

        // FileUpload.uploadFiles performs the upload on the calling thread, so a main-thread
        // caller is rejected with -1 before any network work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // something went wrong
            // maybe your calling thread is wrong, please check if it is UI thread
            LogDebug.e("Not execute in UI Thread.");
            return -1;
        } else {
            // Returns whatever FileUpload.uploadFiles reports; the snapshot files are sent under
            // the crash-file method name.
            return FileUpload.uploadFiles(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_CRASH, TYPE_PRIVATE_LOG, filesSnapshot);
        }
    }

    /**
     * 上传SYS log
     */
    public static int uploadSysLog(File file) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // something went wrong
            // maybe your calling thread is wrong, please check if it is UI thread
            LogDebug.e("Not execute in UI Thread.");
            return -1;
        } else {
            // A null or missing file also yields -1, the same value as the main-thread refusal, so
            // callers cannot tell the two cases apart by the result.
            if (file != null && file.exists()) {
                List<File> files = new ArrayList<>();
                files.add(file);
                return FileUpload.uploadFiles(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_LOG, METHOD_UPLOAD_LOG, TYPE_PRIVATE_LOG, files);
            } else {
                LogDebug.d("文件不存在~");
                return -1;
            }

        }
    }


    /**
     * 上传头像文件。
     */
    public static void uploadAvatar(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PUBLIC_AVATAR, files, listener);
    }

    /**
     * 上传头像文件。
     */
    public static void uploadAvatar(File file, final FileUploadTask.ProgressImageListener listener) {
        // The single-file variants wrap the file in a one-element list; a null or missing file is
        // only logged, and the listener is never notified.
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PUBLIC_AVATAR, files, listener);
        } else {
            LogDebug.d("文件不存在~");
        }

    }

    /**
     * 上传Chat聊天-图片文件。
     */
    public static void uploadChatImg(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_CHAT, files, listener);
    }


    /**
     * 上传Chat聊天-图片文件。
     */
    public static void uploadChatImg(File file, final FileUploadTask.ProgressImageListener listener) {
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_CHAT, files, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }

    }

    /**
     * 上传Chat聊天-音频文件。
     */
    public static void uploadChatAudio(File file, final FileUploadTask.ProgressRadioListener listener) {
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            uploadNotImg(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_RADIO, METHOD_UPLOAD_RADIO, TYPE_PRIVATE_CHAT, files, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }

    }

    /**
     * 上传Chat聊天-视频文件。
     */
    public static void uploadChatVideo(File file, final FileUploadTask.ProgressVideoListener listener) {
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            uploadNotImg(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_VIDEO, METHOD_UPLOAD_VIDEO, TYPE_PRIVATE_CHAT, files, listener);
        } else {
            LogDebug.d("视频文件不存在~");
        }

    }


    /**
     * 上传文件。
     */
    public static void uploadGuidanceImg(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        upload(OssProvider.getOssTokenUrlPrefix()
                + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_GUIDANCE, files, listener);
    }

    /**
     * 上传指导音频
     */
    public static void uploadGuidanceAudio(File file, final FileUploadTask.ProgressRadioListener listener) {
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            uploadNotImg(OssProvider.getOssTokenUrlPrefix()
                    + URL_UPLOAD_RADIO, METHOD_UPLOAD_RADIO, TYPE_PRIVATE_GUIDANCE, files, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }

    }


    /**
     * 上传病历病单图片
     */
    public static void uploadMedicalImg(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_MEDICAL, files, listener);
    }


    /**
     * 上传直播视频相关文件
     */
    public static void uploadLivevideo(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        // Uses the literal type tag livevideo rather than a constant, but still goes through the
        // image endpoint and method.
        upload(OssProvider.getOssTokenUrlPrefix()
                + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, "livevideo", files, listener);
    }

    /**
     * 复查-图片
     */
    public static void uploadFollowupImg(List<File> files, final FileUploadTask.ProgressImageListener listener) {
        upload(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_IMG, METHOD_UPLOAD_IMG, TYPE_PRIVATE_FOLLOWUP, files, listener);
    }

    /**
     * 复查-视频
     */
    public static void uploadFollowupVideo(File file, final FileUploadTask.ProgressVideoListener listener) {
        if (file != null && file.exists()) {
            List<File> files = new ArrayList<>();
            files.add(file);
            uploadNotImg(OssProvider.getOssTokenUrlPrefix() + URL_UPLOAD_VIDEO, METHOD_UPLOAD_VIDEO, TYPE_PRIVATE_FOLLOWUP, files, listener);
        } else {
            LogDebug.d("音频文件不存在~");
        }

    }

    /**
     * 网络请求
     */
    public static Response request(String prefix,String url, String method, Map param) {
        // Blocking call on the shared app-wide OkHttpClient; Android rejects network calls on the
        // main thread, which is why callers such as getPrivateAssetUrl run on worker threads.
        OkHttpClient client = Norrivia.getInstance().getOkHttpClient();
        // post请求必须用MultipartBuilder
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);

        // Request.getParams turns the method name and the caller's map into the string fields
        // actually sent, and each entry becomes one form-data part.
        Map<String, String> params = Request.getParams(method, param);
        for (Map.Entry<String, String> entry : params
                .entrySet()) {
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        MultipartBody requestBody = multipartBodyBuilder.build();

        // prefix and url are joined as they are, with no separator added between them.
        okhttp3.Request request = new okhttp3.Request.Builder().url(prefix+url).post(requestBody).build();
        Response response = null;
        try {
            //返回值处理
            okhttp3.Response response1 = null;
            response1 = client.newCall(request).execute();
            // A non-2xx status is turned into an IOException so that it lands in the same catch as
            // network failures.
            if (!response1.isSuccessful()) throw new IOException("Unexpected code " + response1);

            // string() reads the whole body into memory before Response.parseResponse parses it.
            String res = response1.body().string();
            response = Response.parseResponse(res);
            LogDebug.d("response:" + res);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null means the request failed or returned a non-2xx status, which is why callers check
        // for null before calling checkSuccess.
        return response;
    }

    public static String requestOssToken(String content) {
        Map<String, String> params = new HashMap<>();
        // The string-to-sign built in OssProvider is sent as the content field, and the result
        // comes back as response.data.
        params.put("content", content);

        Response response = HttpRequest.request(OssProvider.getOssTokenUrlPrefix(), "app/v1/oss/public", "generateosstoken", (HashMap) params);
        if (response != null && response.checkSuccess()) {
            return response.data;
        } else {
            LogDebug.e("OSS 请求错误~~");
            // Failure gives an empty string rather than null, and that empty string is what the
            // OSS token generator then returns.
            return "";
        }
    }

    public static BucketResponse requestOssBucketName() {
        Map<String, String> params = new HashMap<>();

        Response response = HttpRequest.request(OssProvider.getOssTokenUrlPrefix(), "app/v1/oss/public", "getbucketname", (HashMap) params);
        if (response != null && response.checkSuccess()) {
            try {
                // The anonymous TypeToken subclass captures BucketResponse as a Type for
                // Response.parseType; any parse exception is swallowed and reported as null.
                Type type = new TypeToken<BucketResponse>() {
                }.getType();
                BucketResponse dto = (BucketResponse) Response.parseType(response.data, type);
                return dto;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            LogDebug.e("OSS 请求错误~~");
            return null;
        }
    }


    /**
     * 用 httpdns 解析出的ip 替换url中的host，解析失败时返回原url
     */
    public static String ip(String originalUrl) {

        // A string that cannot be parsed into a host, such as one with no scheme, leaves getHost
        // empty, and the URL is returned unchanged.
        Uri uri = Uri.parse(originalUrl);
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return originalUrl;
        }

        // The lookup address is the API base plus a fixed path, with the host passed as a query
        // parameter.
        String url = ConfigApp.getInstance().getUrl_api() + "YOUR_ACCOUNT_ID/d?&host=" + host;

        OkHttpClient client = Norrivia.getInstance().getOkHttpClient();

        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();

        okhttp3.Response response1 = null;
        try {
            // Every failure below falls back to originalUrl: an exception, a null response, a
            // non-2xx status, an unreadable or empty body, bad JSON, or an empty ips list.
            response1 = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return originalUrl;
        }

        if (response1 == null) {
            return originalUrl;
        }

        if (!response1.isSuccessful()) {
            return originalUrl;
        }

        String res;
        try {
            res = response1.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            res = null;
        }

        LogDebug.d("httpDNS:" + res);

        String host2IP = null;
        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jsonObject = new JSONObject(res);
                JSONArray ips = jsonObject.optJSONArray("ips");
                if (ips != null) {
                    // Only the first entry in ips is used; optString returns an empty string when
                    // the array is empty, which leaves the URL unchanged.
                    host2IP = ips.optString(0);
                }

                if (!TextUtils.isEmpty(host2IP)) {
                    // String.replace swaps every occurrence of the host text, including any repeat
                    // of it inside the path or query, for the first ips entry.
                    String newUrl = originalUrl.replace(host, host2IP);
                    LogManager.log("HTTP DNS:" + res + " " + newUrl);
                    return newUrl;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return originalUrl;
    }


}
