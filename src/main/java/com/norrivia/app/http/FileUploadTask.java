/*
 * Uploads a list of files as one POST request on a background thread and reports start, percent
 * progress, the response text and errors to a ProgressListener. onPreExecute notifies the listener
 * first. doInBackground then builds the body through Request, choosing the builder by isNotImg. It
 * wraps that body so write progress is published, and runs the call with the client that Norrivia
 * holds. Errors raised off the main thread are posted through mHandler so that they reach the
 * listener on the main thread. The nested abstract listeners turn the response text into typed
 * image, recording or video upload results.
 */
package com.norrivia.app.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.Norrivia;
import com.norrivia.app.http.entity.UploadRadioResponse;
import com.norrivia.app.http.entity.UploadResponse;
import com.norrivia.app.http.entity.UploadVideoResponse;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.norrivia.http.ProgressDetailListener;
import com.norrivia.http.ProgressResquestBody;
import com.norrivia.http.Request;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The result type is the response body text, and progress values are whole percentages.
 */
public class FileUploadTask extends AsyncTask<List<File>, Integer, String> {

    /**
     * The handler's switch matches this by the literal 1, so the two must change together.
     */
    private static final int ERROR = 1;
    private String method;
    private String code;
    private String url;
    private List<File> list;
    /**
     * When true the body comes from Request.getPostFileParamsContent, otherwise from
     * Request.getPostFileParams; the constructor always replaces this initial value.
     */
    private boolean isNotImg = true;
    ProgressListener progressListener;


    /**
     * doInBackground reads the list stored here, not its varargs argument.
     */
    public FileUploadTask(boolean isNotImg, String url, String method, String code, List<File> list, ProgressListener progressListener) {
        this.isNotImg = isNotImg;

        this.url = url;
        this.method = method;
        this.code = code;
        this.list = list;
        this.progressListener = progressListener;
    }

    // Delivers error messages to the listener on the main thread
    private Handler mHandler = new Handler(Looper.getMainLooper(),
            new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            LogDebug.d("ID:" + Thread.currentThread().getName());
                            String str = (String) msg.obj;
                            // The handler is bound to the main looper, so this holds for messages
                            // it receives; in the else branch the error is only logged and the
                            // listener is not told.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                progressListener.onError(str);
                            } else {
                                LogDebug.e("1,当前不是在主线程中;2," + str + Thread.currentThread().getName());
                            }
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });

    /**
     * Called from doInBackground and the cancel callbacks; posting instead of calling the listener
     * directly makes listener.onError run on the main thread.
     */
    private void onError(String str) {
        Message msg = new Message();
        msg.what = ERROR;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }

    @Override
    protected String doInBackground(List<File>... pro) {
        // Returning null here also makes onPostExecute report REEOR_4 and call onFinish after this
        // REEOR_1 message.
        if (list == null) {
            onError(ProgressListener.REEOR_1);
            return null;
        }
        // post
        RequestBody requestBody = isNotImg ? Request.getPostFileParamsContent(method, code, list) : Request.getPostFileParams(method, code, list);
        // The callback runs on the thread writing the request, and publishProgress hands each
        // value to onProgressUpdate on the main thread.
        ProgressResquestBody progressBody = new ProgressResquestBody(requestBody, new ProgressDetailListener() {
            @Override
            public void update(long bytesWritten, long contentLength, boolean done) {
                // Multiplying before dividing in long arithmetic keeps the percentage from
                // truncating: 512 of 2048 bytes gives 51200 / 2048 = 25.
                int progress = (int) ((100 * bytesWritten) / contentLength);
                publishProgress(progress);
            }
        });


        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .post(progressBody)
                .build();
        OkHttpClient okHttpClient = Norrivia.getInstance().getOkHttpClient();

        Response response = null;
        String string = null;
        try {
            // execute blocks this background thread until the response arrives or an IOException
            // is thrown.
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // The whole body is read as text, and an empty body is treated as an error in
                // onPostExecute.
                return response.body().string();
            } else {
                // A non-2xx status is appended to the message, e.g. REEOR_3 followed by 500; the
                // method then falls through and returns null.
                onError(ProgressListener.REEOR_3 + response.code());
                LogManager.log("oss upload http error " + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.log("oss upload error IO error");
            onError(ProgressListener.REEOR_2);
        }

        // string is never assigned, so every path other than a successful response returns null.
        return string;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // publishProgress is always called with a single value here, so only the first element is
        // read.
        progressListener.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressListener.onPreExecute();
    }

    @Override
    protected void onPostExecute(String str) {//方法中的参数用于接收任务执行完毕后返回的结果。
        super.onPostExecute(str);
        // TextUtils.isEmpty treats null and empty alike, so the failure paths of doInBackground
        // end here too and the listener receives a second onError; onFinish runs in both branches.
        if (TextUtils.isEmpty(str)) {
            progressListener.onError(ProgressListener.REEOR_4);
        } else {
            progressListener.onSuccess(str);
        }
        progressListener.onFinish();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        onError(ProgressListener.REEOR_4);
    }

    @Override
    protected void onCancelled(String str) {
        // After cancel, AsyncTask runs onCancelled(String) instead of onPostExecute, and its
        // default calls onCancelled(). This super call therefore posts REEOR_4 before the message
        // with the result appended, and onFinish is never called.
        super.onCancelled(str);
        onError(ProgressListener.REEOR_4 + ":" + str);
    }


    /**
     * Callbacks arrive on the main thread: onPreExecute first, onProgressUpdate while writing,
     * then onSuccess or onError, then onFinish; the constants are texts passed to onError.
     */
    public interface ProgressListener {
        void onPreExecute();

        void onFinish();

        void onProgressUpdate(Integer progress);

        void onSuccess(String jsonResult);

        void onError(String msg);

        public static final String REEOR_1 = "请输入上传文件的内容~";
        public static final String REEOR_2 = "上传文件服务器,IO等异常~";
        public static final String REEOR_3 = "服务器异常~  状态code:";
        public static final String REEOR_4 = "服务器Cancle";
        public static final String REEOR_DOWN_1 = "请输入下载文件的URL地址~";
        public static final String REEOR_DOWN_2 = "下载文件服务器,IO等异常~";

    }

    /**
     * 图片
     */
    public static abstract class ProgressImageListener implements ProgressListener {
        @Override
        public void onSuccess(String str) {
            LogDebug.d("content:" + str);
            try {
                // The parse has two stages: the text is read as the generic envelope, and only if
                // checkSuccess passes is its data field parsed into UploadResponse through a
                // TypeToken type; any exception reports the raw text instead.
                com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(str, com.norrivia.http.Response.class);

                if (response.checkSuccess()) {
                    Type type = new TypeToken<UploadResponse>() {
                    }.getType();
                    UploadResponse data = (UploadResponse) com.norrivia.http.Response.parseType(response.data, type);
                    onSuccess(data);
                } else {
                    onError("数据解析失败~:" + response.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onError("数据解析失败:" + str);
            }
        }

        /**
         * Subclasses receive the typed result here; the task itself calls only the String overload
         * above.
         */
        public abstract void onSuccess(UploadResponse jsonResult) ;

    }


    /**
     * 录音
     */
    public static abstract class ProgressRadioListener implements ProgressListener {
        @Override
        public void onSuccess(String str) {
            LogDebug.d("content:" + str);
            try {
                // The two-stage parse is the same as in ProgressImageListener, but data becomes
                // UploadRadioResponse.
                com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(str, com.norrivia.http.Response.class);

                if (response.checkSuccess()) {
                    Type type = new TypeToken<UploadRadioResponse>() {
                    }.getType();
                    UploadRadioResponse data = (UploadRadioResponse) com.norrivia.http.Response.parseType(response.data, type);
                    onSuccess(data);
                } else {
                    onError("数据解析失败~:" + response.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onError("数据解析失败:" + str);
            }
        }

        public abstract void onSuccess(UploadRadioResponse jsonResult) ;

    }

    /**
     * 视频
     */
    public static abstract class ProgressVideoListener implements FileUploadTask.ProgressListener {
        @Override
        public void onSuccess(String str) {
            LogDebug.d("content:" + str);
            try {
                // The two-stage parse is the same as in ProgressImageListener, but data becomes
                // UploadVideoResponse.
                com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(str, com.norrivia.http.Response.class);

                if (response.checkSuccess()) {
                    Type type = new TypeToken<UploadVideoResponse>() {
                    }.getType();
                    UploadVideoResponse data = (UploadVideoResponse) com.norrivia.http.Response.parseType(response.data, type);
                    onSuccess(data);
                } else {
                    onError("数据解析失败~:" + response.toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
                onError("数据解析失败:" + str);
            }
        }


        public abstract void onSuccess(UploadVideoResponse jsonResult) ;

    }
}
