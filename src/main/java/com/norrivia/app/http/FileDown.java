/*
 * Downloads a URL synchronously with the shared OkHttp client and copies the response body into a
 * target file, creating the parent directory first. It must run off the main thread, because
 * execute blocks on the network.
 */
package com.norrivia.app.http;

import com.norrivia.Norrivia;
import com.peldenia.http.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class FileDown {


    public static File download(String fileUrl, File target) throws IOException {
        Request request = new Request.Builder().url(fileUrl).build();
        Response response = Norrivia.getInstance().getOkHttpClient().newCall(request).execute();
        // A non-success status closes the response and throws an IOException that names the code
        // and the URL, so no file is written.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response code " + response.code() + " for " + fileUrl);
        }

        long totalLength = response.body().contentLength();
        writeResponseToFile(response, target);
        return target;
    }

    /**
     * Copies the body in 2048-byte chunks until read returns -1, then returns the target's
     * absolute path. Any existing file at the target is overwritten.
     */
    public static String writeResponseToFile(Response response, File target) throws IOException {
        byte[] buf = new byte[2048];
        InputStream in = response.body().byteStream();

        FileUtils.tryMkdirs(target.getParentFile());
        FileOutputStream fileOutputStream = new FileOutputStream(target);
        int readCount;
        while ((readCount = in.read(buf)) != -1) {
            fileOutputStream.write(buf, 0, readCount);
        }
        fileOutputStream.flush();
        if (in != null) {
            in.close();
        }
        if (null != fileOutputStream) {
            fileOutputStream.close();
        }
        return target.getAbsolutePath();
    }


}
