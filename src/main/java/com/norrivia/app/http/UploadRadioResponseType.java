package com.norrivia.app.http;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.http.entity.UploadRadioResponse;

/**
 * Captures the UploadRadioResponse type so Gson can parse radio upload replies.
 */
final class UploadRadioResponseType extends TypeToken<UploadRadioResponse> {
}
