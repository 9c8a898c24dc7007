/*
 * Logs the raw upload reply body, then parses that JSON into a Response whose status and data
 * later steps read.
 */
package com.norrivia.app.http;

import com.norrivia.app.utils.LogDebug;
import com.norrivia.http.Response;

import rx.functions.Func1;

final class ParseResponseFunc implements Func1<String, Response> {
    @Override
    public Response call(String json) {
        LogDebug.d("upload result:" + json);
        return (Response) Response.parseType(json, Response.class);
    }
}
