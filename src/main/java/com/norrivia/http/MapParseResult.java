/*
 * An RxJava mapping function that unwraps a Response into its parsed payload. It logs the
 * response, turns a non-success code into a ResponseException, and then uses Gson to parse the
 * data string into the Type or Class given to the constructor.
 */
package com.norrivia.http;

import com.google.gson.Gson;
import com.norrivia.exception.PareseError;
import com.norrivia.exception.ResponseException;
import com.norrivia.log.HttpLogImpl;

import java.lang.reflect.Type;

import rx.functions.Func1;

/**
 * Response<T>  ---> T
 */
public class MapParseResult<R> implements Func1<Response, R> {

    // type.
    // example: JavaBean.type
    //          List<JavaBean>.type
    private Type type;

    // toClass
    // example: JavaBean.class
    private Class<R> toClass;

    private final Gson gson = new Gson();

    public MapParseResult(Class<R> c) {
        toClass = c;
    }

    public MapParseResult(Type type) {
        this.type = type;
    }

    public R call(Response response) {

        // A null response becomes a PareseError with code "-33" instead of a NullPointerException.
        if (response == null) {
            throw new PareseError("-33");
        }

        HttpLogImpl.log(response.toString());

        // Failure codes stop the call here, so the data of a failed reply is never parsed.
        if (!response.checkSuccess()) {
            throw new ResponseException(response.code, response.msg);
        }

        R result;

        // Type is checked first, but each constructor sets only one of the two fields.
        if (type != null) {
            result = gson.fromJson(response.data, type);
        } else if (toClass != null) {
            result = gson.fromJson(response.data, toClass);
        } else {
            throw new ResponseException(response.code, response.msg);
        }

        return result;
    }
}
