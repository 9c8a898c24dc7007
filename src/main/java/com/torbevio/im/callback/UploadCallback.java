/*
 * Receives int upload progress, success, or failure with code and message.
 */
package com.torbevio.im.callback;

public interface UploadCallback
{
    void onFailed(int errorCode, String errorMsg);

    void onSuccess();

    void onProgress(int progress);
}
