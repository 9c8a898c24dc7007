/*
 * Maps a Response into a ResultResponse that keeps the whole envelope (code, msg, resptime, sign
 * and raw data) and adds the parsed payload in t. Unlike MapParseResult it does not check the
 * success code, so callers must inspect code themselves.
 */
package com.norrivia.http;

import com.google.gson.Gson;
import com.norrivia.exception.PareseError;
import com.norrivia.exception.ResponseException;
import com.norrivia.log.HttpLogImpl;

import java.lang.reflect.Type;

import rx.functions.Func1;

public class MapResponseParseResult<R> implements Func1<Response, ResultResponse<R>> {

    // type.
    // example: JavaBean.type
    //          List<JavaBean>.type
    private Type type;

    // toClass
    // example: JavaBean.class
    private Class<R> toClass;

    private final Gson gson = new Gson();

    public MapResponseParseResult(Class<R> c) {
        toClass = c;
    }

    public MapResponseParseResult(Type type) {
        this.type = type;
    }

    public ResultResponse<R> call(Response response) {
        // A null response becomes a PareseError with code "-33".
        if (response == null) {
            throw new PareseError("-33");
        }

        // The envelope fields are copied before parsing, so raw data is still available next to t.
        ResultResponse<R> resultResponse = new ResultResponse<>();

        resultResponse.code = response.code;
        resultResponse.msg = response.msg;
        resultResponse.resptime = response.resptime;
        resultResponse.sign = response.sign;
        resultResponse.data = response.data;

        HttpLogImpl.log(response.toString());

        // Type takes precedence; a Class is used only when no Type was given.
        if (type != null) {
            resultResponse.t = gson.fromJson(response.data, type);
        } else if (toClass == null) {
            throw new ResponseException(response.code, response.msg);
        }else{
            resultResponse.t = gson.fromJson(response.data, toClass);
        }

        return resultResponse;
    }
}
