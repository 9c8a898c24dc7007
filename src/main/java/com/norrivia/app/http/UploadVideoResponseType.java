package com.norrivia.app.http;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.http.entity.UploadVideoResponse;

/**
 * Captures the UploadVideoResponse type so Gson can parse video upload replies.
 */
final class UploadVideoResponseType extends TypeToken<UploadVideoResponse> {
}
