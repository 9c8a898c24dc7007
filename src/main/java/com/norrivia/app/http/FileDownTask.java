/*
 * Downloads one URL to a target file on an AsyncTask worker thread and reports percent progress
 * through publishProgress. The result is delivered in onPostExecute, while errors raised on the
 * worker are posted through a main-looper Handler so the listener always runs on the main thread.
 * The constructor clears any old target file, and a failure nulls the target so that onPostExecute
 * sees no result.
 */
package com.norrivia.app.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrivia.Norrivia;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.peldenia.http.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class FileDownTask extends AsyncTask<String, Integer, File> {

    private String fileUrl;
    private File target;
    ProgressListener progressListener;
    private static final int ERROR = 1;
    /**
     * Bound to the main looper, so errors posted from the background thread reach the listener on
     * the main thread. The Looper check therefore passes for every message this handler receives.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ERROR:
                    String errorMsg = (String) msg.obj;
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        progressListener.onError(errorMsg);
                    } else {
                        LogDebug.e("1,当前不是在主线程中;2," + errorMsg);
                    }
                    break;
            }
            return false;
        }
    });


    /**
     * Posts the error instead of calling the listener directly, because doInBackground and
     * saveFile run on the worker thread.
     */
    private void onError(String errorMsg) {
        Message msg = new Message();
        msg.what = ERROR;
        msg.obj = errorMsg;
        mHandler.sendMessage(msg);
    }

    public FileDownTask(String fileUrl, File target, ProgressListener progressListener) {
        this.fileUrl = fileUrl;
        this.target = target;
        this.progressListener = progressListener;
        // Parent directories are created and any old file at the target is removed up front, so an
        // earlier download cannot count as this one's result.
        FileUtils.tryMkdirs(this.target.getParentFile());
        if (this.target.exists()) this.target.delete();
    }

    @Override
    protected File doInBackground(String... params) {
        File file = null;
        // A null or empty URL posts REEOR_DOWN_1 and returns null, which onPostExecute then also
        // reports as REEOR_4.
        if (null != fileUrl && !TextUtils.isEmpty(fileUrl)) {
            Request request = new Request.Builder().url(fileUrl).build();
            Response response = null;
            try {
                response = Norrivia.getInstance().getOkHttpClient().newCall(request).execute();
                // HTTP error statuses are thrown into the same catch block as I/O failures.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                long totalLength = response.body().contentLength();
                saveFile(response);
                totalLength=target.length();
            } catch (IOException e) {
                e.printStackTrace();
                // Nulling target makes the task return null, so a failure reaches the listener
                // twice: REEOR_DOWN_2 through the handler and REEOR_4 from onPostExecute.
                target = null;
                onError(ProgressListener.REEOR_DOWN_2);
                LogManager.log(String.format("下载Task~ERROR:%s url:%s", e.getMessage(), fileUrl));
            }
            file = target;
        } else {
            onError(ProgressListener.REEOR_DOWN_1);
        }
        return file;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage computed in saveFile.
        progressListener.onProgressUpdate(values[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressListener.onPreExecute();
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (null != file && file.exists()) {
            // Passes the target field, which on success is the same file that doInBackground
            // returned.
            progressListener.onSuccess(target);
        } else {
            progressListener.onError(ProgressListener.REEOR_4);
        }
        // Runs after success or failure, but not after cancellation, because AsyncTask calls
        // onCancelled instead of onPostExecute.
        progressListener.onFinish();
    }

    @Override
    protected void onCancelled(File file) {
        // The base onCancelled(Result) calls onCancelled(), which is overridden below, so one
        // cancellation posts REEOR_4 twice.
        super.onCancelled(file);
        onError(ProgressListener.REEOR_4);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        onError(ProgressListener.REEOR_4);

    }

    public String saveFile(Response response) throws IOException {
        InputStream in = null;
        byte[] buf = new byte[2048];
        FileOutputStream fileOutputStream = null;
        try {
            in = response.body().byteStream();
            // The total length drives the percentage. When the server sends no length,
            // contentLength is -1 and the percentages come out negative.
            long total = response.body().contentLength();
            int readCount;
            FileUtils.tryMkdirs(target.getParentFile());
            fileOutputStream = new FileOutputStream(target);
            long sum = 0;
            while ((readCount = in.read(buf)) != -1) {
                sum += readCount;
                fileOutputStream.write(buf, 0, readCount);
                if (null != progressListener) {
                    // Example: 1024 of 4096 bytes gives 1024 * 100 / 4096 = 25. Multiplying before
                    // dividing keeps the integer result precise.
                    int process = (int) (sum * 100 / total);
                    publishProgress(process);
                }
            }
            fileOutputStream.flush();
            return target.getAbsolutePath();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    onError(ProgressListener.REEOR_DOWN_2);
                }
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    onError(ProgressListener.REEOR_DOWN_2);
                }
            }

        }
    }

    /**
     * Callbacks for one transfer. onProgressUpdate, onPreExecute, onSuccess and onFinish run on
     * the main thread through AsyncTask, and onError comes either from the handler or from
     * onPostExecute.
     */
    public interface ProgressListener {
        public String REEOR_1 = "请输入上传文件的内容~";
        public String REEOR_2 = "上传文件服务器,IO等异常~";
        public String REEOR_3 = "服务器异常~  状态code:";
        public String REEOR_4 = "服务器Cancle";

        /**
         * Messages this task reports: REEOR_DOWN_1 for a missing URL and REEOR_DOWN_2 for transfer
         * failures. REEOR_4 marks a cancellation or a missing result.
         */
        public String REEOR_DOWN_1 = "请输入下载文件的URL地址~";
        public String REEOR_DOWN_2 = "下载文件服务器,IO等异常~";

        /**
         * 进度
         */
        void onProgressUpdate(Integer progress);

        /**
         * 执行准备
         */
        void onPreExecute();

        /**
         * 成功
         */
        void onSuccess(File file);

        /**
         * 失败
         */
        void onError(String msg);

        /**
         * 执行完成,无论成功与失败
         */
        void onFinish();
    }

}
