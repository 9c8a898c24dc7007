/*
 * Posts files to a server synchronously with the shared OkHttp client. It builds the body with the
 * Request helpers and wraps it in a ProgressResquestBody whose progress listener does nothing.
 * uploadFiles reduces the outcome to an int status, while uploadWithRequest hands the raw response
 * to the caller.
 */
package com.norrivia.app.http;

import com.norrivia.Norrivia;
import com.norrivia.app.http.entity.UploadRequest;
import com.norrivia.app.utils.LogDebug;
import com.norrivia.app.utils.LogManager;
import com.norrivia.http.ProgressDetailListener;
import com.norrivia.http.ProgressResquestBody;
import com.norrivia.http.Request;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUpload {

    /**
     * Returns the HTTP code when the call succeeds and the parsed body passes checkSuccess, and -2
     * when the body fails that check. A failed status returns its own HTTP code, and an
     * IOException returns 0.
     */
    public static int uploadFiles(String url, String method,String
            code, List<File> files) {
        LogDebug.d(url+" "+method+" "+code+" "+files.toString());
        RequestBody requestBody = Request.getPostFileParamsContent(method,code, files);
        ProgressResquestBody progressResquestBody = new ProgressResquestBody(requestBody, new ProgressDetailListener() {
            @Override
            public void update(long l, long l1, boolean b) {
            }
        });
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(progressResquestBody).build();
        OkHttpClient okHttpClient = Norrivia.getInstance().getOkHttpClient();
        int re = 0;
        try {
            Response response = okHttpClient.newCall(request).execute();
            if (null != response && response.isSuccessful()) {
                String res = response.body().string();
                com.norrivia.http.Response object = (com.norrivia.http.Response) com.norrivia.http.Response.parseType
                        (res, com.norrivia.http.Response.class);
                // Example: status 200 with a body that fails checkSuccess gives -2, which keeps an
                // app-level failure apart from HTTP codes.
                re=object.checkSuccess()?response.code():-2;
                LogDebug.d(res);
            } else {
                re = response.code();
                LogManager.log(response.message());
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogManager.log(e.getMessage());
        }
        return re;
    }

    public static Response uploadWithRequest(UploadRequest uploadRequest) throws IOException {
        String url = uploadRequest.getUrl();
        String method = uploadRequest.getMethod();
        String code = uploadRequest.getCode();
        List<File> files = uploadRequest.getList();
        // File types 1 and 5 use getPostFileParams; every other type uses
        // getPostFileParamsContent.
        RequestBody requestbody =uploadRequest.getFileType()==1
                ||uploadRequest.getFileType()==5?
                Request.getPostFileParams(method,code, files):
                Request.getPostFileParamsContent(method,code, files);
        ProgressResquestBody progressResquestBody = new ProgressResquestBody(requestbody, new ProgressDetailListener() {
            @Override
            public void update(long l, long l1, boolean b) {
            }
        });
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(progressResquestBody).build();
        // Any IOException reaches the caller, who owns the returned Response and must close it.
        return Norrivia.getInstance().getOkHttpClient().newCall(request).execute();
    }

}
