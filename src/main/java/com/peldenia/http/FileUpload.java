/*
 * Uploads files as a POST body built by the Request helpers, sent with a blocking call on the
 * shared OkHttp client. uploadFiles turns the outcome into a status code: the HTTP code when the
 * server envelope passes checkSuccess, -2 when it fails, the HTTP code for a non-2xx reply, and 0
 * when the call throws IOException. uploadRequest chooses the body builder from the request's file
 * type and hands the raw Response back to its caller.
 */
package com.peldenia.http;

import com.norrivia.Norrivia;
import com.norrivia.app.utils.LogManager;
import com.norrivia.http.ProgressDetailListener;
import com.norrivia.http.ProgressResquestBody;
import com.norrivia.http.Request;
import com.peldenia.http.entity.UploadRequest;
import com.peldenia.utils.FileLogger;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUpload {
	public static int uploadFiles(String serverUrl, String method, String ring, List<File> files) {
		LogDebug.d(serverUrl + " " + method + " " + ring + " " + files.toString());
		RequestBody requestBody = Request.getPostFileParamsContent(method, ring, files);
		
		// The progress wrapper gets an empty listener, so no progress is reported from here.
		ProgressResquestBody progressRequestBody = new ProgressResquestBody(requestBody, new ProgressDetailListener() {
			@Override
			public void update(long total, long sum, boolean flg) {
			}
		});
		
		final okhttp3.Request request = new okhttp3.Request.Builder().url(serverUrl).post(progressRequestBody).build();
		OkHttpClient okHttpClient = Norrivia.getInstance().getOkHttpClient();
		int resultCode = 0;
		try {
			Response response = okHttpClient.newCall(request).execute();
			if (response != null && response.isSuccessful()) {
				String responseText = response.body().string();
				com.norrivia.http.Response r = (com.norrivia.http.Response) com.norrivia.http.Response.parseType(responseText,
						com.norrivia.http.Response.class);
				// Example: a 200 reply whose envelope fails checkSuccess yields -2, and one that
				// passes yields 200.
				resultCode = r.checkSuccess() ? response.code() : -2;
				LogDebug.d(responseText);
			} else {
				resultCode = response.code();
				LogManager.log(response.message());
			}
			
		} catch (IOException e) {
			e.printStackTrace();
			FileLogger.log(e.getMessage());
		}
		return resultCode;
	}

	public static Response uploadRequest(UploadRequest uploadRequest) throws IOException{
		String serverUrl = uploadRequest.getUrl();
		String method = uploadRequest.getMethod();
		String ring = uploadRequest.getCode();
		List<File> files = uploadRequest.getList();
		
		RequestBody requestBody;
		// File types 1 and 5 use getPostFileParams; every other type uses
		// getPostFileParamsContent.
		if(uploadRequest.getFileType()==1||uploadRequest.getFileType()==5){
			requestBody = Request.getPostFileParams(method, ring, files);
		}else{
			requestBody = Request.getPostFileParamsContent(method, ring, files);
		}
		
		ProgressResquestBody progressRequestBody = new ProgressResquestBody(requestBody, new ProgressDetailListener() {
			@Override
			public void update(long total, long sum, boolean flg) {
			}
		});
		
		final okhttp3.Request request = new okhttp3.Request.Builder().url(serverUrl).post(progressRequestBody).build();
		OkHttpClient okHttpClient = Norrivia.getInstance().getOkHttpClient();
		// IOException propagates to the caller, who owns the returned Response and must close it.
		return okHttpClient.newCall(request).execute();
	}
	
}
