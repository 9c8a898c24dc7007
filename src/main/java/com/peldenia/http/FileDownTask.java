/*
 * Downloads one URL into a target file on AsyncTask's background thread and reports to a
 * ProgressListener. The constructor creates the target's folder and removes any old file.
 * doInBackground fetches with the shared OkHttp client, and saveFile streams the body while
 * publishing percent progress. Errors found off the main thread are posted through mHandler so the
 * listener's onError runs on the main looper. onPostExecute then reports success when the target
 * exists, or REEOR_4 otherwise, and calls onFinish.
 */
package com.peldenia.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.norrivia.Norrivia;
import com.norrivia.app.utils.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import dt.peldenia.com.basemodule.util.LogDebug;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *   文件下载 upTask
 */
public class FileDownTask extends AsyncTask<String, Integer, File> {

	private String fileUrl;
	private File target;
	/**
	 * The what code of the error messages that mHandler handles.
	 */
	private static final int ERROR = 1;

	ProgressListener progressListener;

	public FileDownTask(String fileUrl, File target, ProgressListener progressListener) {
		this.fileUrl = fileUrl;
		this.target = target;
		this.progressListener = progressListener;

		// 创建目标文件夹，并删除已存在文件
		FileUtils.tryMkdirs(this.target.getParentFile());
		if (this.target.exists())
			this.target.delete();
	}

	public interface ProgressListener {

		String REEOR_DOWN_1 = "请输入下载文件的URL地址~";
		String REEOR_DOWN_2 = "下载文件服务器,IO等异常~";
		String REEOR_1 = "请输入上传文件的内容~";
		String REEOR_2 = "上传文件服务器,IO等异常~";
		String REEOR_3 = "服务器异常~  状态code:";
		String REEOR_4 = "服务器Cancle";

		/**
		 * 准备，初始化
		 */
		void onPreExecute();

		/**
		 * 进度更新，参数为百分比
		 */
		void onProgressUpdate(Integer progress);

		/**
		 * 完成下载，返回下载的文件
		 */
		void onSuccess(File content);

		/**
		 * 失败，错误
		 */
		void onError(String error);

		/**
		 * finish 彻底完成
		 */
		void onFinish();

	}

	/**
	 * Bound to the main looper, so handleMessage runs on the main thread and the myLooper check
	 * takes the listener branch for these messages. Returning false lets Handler go on to its own
	 * handleMessage.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR:
				String error = (String) msg.obj;
				if (Looper.myLooper() == Looper.getMainLooper()) {
					progressListener.onError(error);
				} else {
					LogDebug.e("1,当前不是在主线程中;2," + error);
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Posts the error rather than calling the listener directly, because doInBackground and
	 * saveFile run on a worker thread.
	 */
	private void onError(String error) {
		Message msg = new Message();
		msg.what = ERROR;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

	@Override
	protected File doInBackground(String... params) {

		// params is ignored; the URL comes from the constructor.
		if (fileUrl == null || TextUtils.isEmpty(fileUrl)) {

			onError(FileDownTask.ProgressListener.REEOR_DOWN_1);
			return null;
		}

		try {

			OkHttpClient client = Norrivia.getInstance().getOkHttpClient();
			Request request = new Request.Builder().url(fileUrl).build();
			Response response = client.newCall(request).execute();
			if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
			response.body().contentLength();
			saveFile(response);
			target.length();

		} catch (IOException e) {
			e.printStackTrace();
			// Nulling target makes doInBackground return null, so onPostExecute also reports
			// REEOR_4 after the REEOR_DOWN_2 posted here.
			target = null;
			onError(FileDownTask.ProgressListener.REEOR_DOWN_2);
			LogManager.log(String.format("下载Task~ERROR:%s url:%s", e.getMessage(), fileUrl));
		}
		return target;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		progressListener.onProgressUpdate(values[0]);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressListener.onPreExecute();
	}

	@Override
	protected void onPostExecute(File result) {
		super.onPostExecute(result);
		// Success needs both a non-null result and the file present on disk.
		if (result != null && result.exists()) {
			progressListener.onSuccess(target);
		} else {
			progressListener.onError(ProgressListener.REEOR_4);
		}
		progressListener.onFinish();
	}

	@Override
	protected void onCancelled(File result) {
		super.onCancelled(result);
		// Cancellation reports REEOR_4 through the handler; AsyncTask calls onCancelled instead of
		// onPostExecute, so onFinish is not sent.
		onError(ProgressListener.REEOR_4);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		onError(ProgressListener.REEOR_4);
	}

	public String saveFile(Response response) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {
			long sum = 0;
			is = response.body().byteStream();
			long total = response.body().contentLength();

			FileUtils.tryMkdirs(target.getParentFile());
			fos = new FileOutputStream(target);
			while ((len = is.read(buf)) != -1) {
				sum += len;
				fos.write(buf, 0, len);
				if (progressListener != null) {
					// Multiplying by 100 before dividing keeps integer precision; example: sum
					// 1024 of total 4096 gives 102400 / 4096 = 25.
					publishProgress((int) ((sum * 100) / total));
				}
			}
			fos.flush();

			return target.getAbsolutePath();
		} finally {
			// Closing input stream.
			try {
				// Each stream is closed in its own try, so a failure closing one still closes the
				// other; close failures are posted as REEOR_DOWN_2 but do not change the returned
				// path.
				if (is != null)
					is.close();
			} catch (IOException e) {
				onError(ProgressListener.REEOR_DOWN_2);
			}

			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				onError(ProgressListener.REEOR_DOWN_2);
			}
		}
	}

}
