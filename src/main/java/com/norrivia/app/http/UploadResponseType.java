package com.norrivia.app.http;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.http.entity.UploadResponse;

/**
 * Captures the UploadResponse type for Gson when parsing single-image upload replies.
 */
final class UploadResponseType extends TypeToken<UploadResponse> {
}
