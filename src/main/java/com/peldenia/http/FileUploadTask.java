/*
 * Uploads a list of files on AsyncTask's background thread and reports to a ProgressListener.
 * doInBackground picks the body builder from isNotImg and wraps the body so that writes publish a
 * percent. It returns the response text only for a 2xx reply, and errors found on the worker
 * thread are posted through mHandler to reach the listener on the main looper. onPostExecute
 * passes a non-empty result to onSuccess, or REEOR_4 otherwise, then calls onFinish. Three
 * abstract listener bases parse that text as a server envelope and hand its data to a typed image,
 * video or radio callback.
 */
package com.peldenia.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.norrivia.Norrivia;
import com.norrivia.http.ProgressDetailListener;
import com.norrivia.http.ProgressResquestBody;
import com.norrivia.http.Request;
import com.peldenia.http.entity.UploadRadioResponse;
import com.peldenia.http.entity.UploadResponse;
import com.peldenia.http.entity.UploadVideoResponse;
import com.peldenia.utils.FileLogger;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *   文件上传 upTask
 */
public class FileUploadTask extends AsyncTask<List<File>, Integer, String> {
	
	private String url;
	private String method;
	private String code;
	private List<File> list;
	ProgressListener progressListener;
	/**
	 * true selects getPostFileParamsContent, false selects getPostFileParams.
	 */
	private boolean isNotImg=true;
	
	/**
	 * The what code of the error messages that mHandler handles.
	 */
	private static final int ERROR = 1;
	public FileUploadTask(boolean isNotImg, String url, String method, String code, List<File> list,
			ProgressListener progressListener) {
		super();
		this.isNotImg = isNotImg;
		this.url = url;
		this.method = method;
		this.code = code;
		this.list = list;
		this.progressListener = progressListener;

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
		 * 完成上传，返回服务器响应 content
		 */
		void onSuccess(String content);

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
	 * A main-looper handler, so queued errors reach the listener on the main thread; the thread
	 * name is logged to show which thread handled them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case ERROR:
				LogDebug.d("ID:"+Thread.currentThread().getName());
				String error = (String) msg.obj;
				if (Looper.myLooper() == Looper.getMainLooper()) {
					progressListener.onError(error);
				} else {
					LogDebug.e("1,当前不是在主线程中;2," + error+Thread.currentThread().getName());
				}
				break;
			}
			return false;
		}
	});

	/**
	 * Lets worker-thread code report errors without touching the listener directly.
	 */
	private void onError(String error) {
		Message msg = new Message();
		msg.what = ERROR;
		msg.obj = error;
		mHandler.sendMessage(msg);
	}

    
	@Override
	protected String doInBackground(List<File>... params) {
        String resultCode=null;
		// Only a null list is rejected, and an empty list still uploads; params is ignored in
		// favour of the constructor's list.
		if (list==null) {
			onError(FileUploadTask.ProgressListener.REEOR_1);
			
			return resultCode;
		}
		try {
			RequestBody requestBody;
			if(isNotImg){
				requestBody = Request.getPostFileParamsContent(method, code, list);
			}else{
				requestBody = Request.getPostFileParams(method, code, list);
			} 
			ProgressResquestBody progressRequestBody = new ProgressResquestBody(requestBody, new ProgressDetailListener() {
				@Override
				public void update(long total, long sum, boolean flg) {
					// Example: 512 of 2048 bytes written gives 51200 / 2048 = 25; publishProgress
					// queues the value for onProgressUpdate on the main thread.
					int progressPer=(int) ((sum*100)/total);
					publishProgress(progressPer);
				}
			});
			final okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(progressRequestBody).build();
			OkHttpClient okHttpClient = Norrivia.getInstance().getOkHttpClient();
			okhttp3.Response response = okHttpClient.newCall(request).execute();
			if (response.isSuccessful()) {
				// The body text becomes the result even when empty, and onPostExecute reports an
				// empty string as REEOR_4.
				resultCode = response.body().string();
			}else{
				// A non-2xx reply leaves resultCode null, so the listener gets this REEOR_3 error
				// and later REEOR_4 from onPostExecute.
				onError(ProgressListener.REEOR_3+response.code());
				FileLogger.log("oss upload http error "+response.code());
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			FileLogger.log("oss upload error IO error");
			onError(FileUploadTask.ProgressListener.REEOR_2);
		}
		return resultCode;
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
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// TextUtils.isEmpty treats null and an empty string alike, which covers both failed
		// requests and empty bodies.
		if (TextUtils.isEmpty(result)) {
			progressListener.onError(ProgressListener.REEOR_4);
		} else {
			progressListener.onSuccess(result);
		}
		progressListener.onFinish();
	}

	@Override
	protected void onCancelled(String result) {
		super.onCancelled(result);
		// result is whatever doInBackground returned, so it may be null and appear as the text
		// null.
		onError(ProgressListener.REEOR_4+":"+result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		onError(ProgressListener.REEOR_4);
	}
	/**
	 * Parses the raw body as a com.norrivia.http.Response envelope and passes its data, converted to
	 * UploadResponse, to the typed callback. A failed envelope or any parse exception goes to
	 * onError instead.
	 */
	public static abstract class ProgressImageListener implements ProgressListener{
		@Override
		public void onSuccess(String content) {
			LogDebug.d("content:"+content);
			try {
				com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(content,
						com.norrivia.http.Response.class);
				if (response.checkSuccess()) {
					
					// The anonymous TypeToken subclass keeps the target type for the second parse,
					// of the envelope's data field.
					Type resultType = new TypeToken<UploadResponse>() {
		            }.getType();
	            
					onSuccess((UploadResponse) com.norrivia.http.Response.parseType(response.data, resultType));
					
				} else {
					onError("数据解析失败~:"+response.toString());
				}
			} catch (Exception e) {
				// Catches everything from both parses and from the subclass callback, so an
				// exception thrown in onSuccess(UploadResponse) is reported as a parse failure
				// carrying the raw content.
				e.printStackTrace();
				onError("数据解析失败:"+content);
				
			}
		
		}
		
		abstract public void onSuccess(UploadResponse content);
	}
	
	/**
	 * Uses the same two-step envelope parse as ProgressImageListener, typed as UploadVideoResponse
	 * and delivered to onVideoSuccess; failures go to onError the same way.
	 */
	public static abstract class ProgressVideoListener implements ProgressListener{
		@Override
		public void onSuccess(String content) {
			LogDebug.d("content:"+content);
			try {
				com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(content,
						com.norrivia.http.Response.class);
				if (response.checkSuccess()) {
				
					Type resultType = new TypeToken<UploadVideoResponse>() {
		            }.getType();
		            
					onVideoSuccess((UploadVideoResponse) com.norrivia.http.Response.parseType(response.data, resultType));
					
				} else {
					onError("数据解析失败~:"+response.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError("数据解析失败:"+content);
				
			}
		
		}
		
		abstract public void onVideoSuccess(UploadVideoResponse content);
	}
	
	/**
	 * Uses the same two-step envelope parse, typed as UploadRadioResponse and delivered to
	 * onRadioSuccess; failures go to onError the same way.
	 */
	public static abstract class ProgressRadioListener implements ProgressListener{
		@Override
		public void onSuccess(String content) {
			LogDebug.d("content:"+content);
			try {
				com.norrivia.http.Response response = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(content,
						com.norrivia.http.Response.class);
				if (response.checkSuccess()) {
					
					Type resultType = new TypeToken<UploadRadioResponse>() {
		            }.getType();
		            
					onRadioSuccess((UploadRadioResponse) com.norrivia.http.Response.parseType(response.data, resultType));
					
				} else {
					onError("数据解析失败~:"+response.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError("数据解析失败:"+content);
				
			}
		
		}
		
		abstract public void onRadioSuccess(UploadRadioResponse content);
	}
	
	
}
