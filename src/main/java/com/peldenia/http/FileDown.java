/*
 * Downloads a URL into a local file with a blocking call on the shared OkHttp client. downloadFile
 * checks the status, then writeResponseToFile creates the parent folders and copies the body into
 * the file in 2048-byte chunks. A non-2xx response is closed and raised as an IOException naming
 * the code and URL.
 */
package com.peldenia.http;

import com.norrivia.Norrivia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDown {
	public static File downloadFile(String serverUrl, File localFile) throws IOException {
		OkHttpClient client = Norrivia.getInstance().getOkHttpClient();
		Request request = new Request.Builder().url(serverUrl).build();
		Response response = client.newCall(request).execute();
		if (!response.isSuccessful()) {
			response.close();
			throw new IOException("Unexpected response code " + response.code() + " for " + serverUrl);
		}
		response.body().contentLength();
		writeResponseToFile(response, localFile);
		return localFile;
	}
	
	public static String writeResponseToFile(Response response, File localFile) throws IOException {
		byte[] buf = new byte[2048];
		int len = 0;
		InputStream is = response.body().byteStream();

		FileUtils.tryMkdirs(localFile.getParentFile());
		FileOutputStream fos = new FileOutputStream(localFile);
		// read returns -1 at end of stream, and each chunk writes only len bytes, so a short final
		// read adds no leftover buffer bytes.
		while ((len = is.read(buf)) != -1) {
			fos.write(buf, 0, len);
		}
		fos.flush();

		if (is != null) is.close();
		if (fos != null) fos.close();

		return localFile.getAbsolutePath();
	}
}
