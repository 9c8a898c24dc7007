package com.peldenia.chcmu.pages.visit;

import android.content.Context;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

/**
 * Hands the parsed data of every reply to handler, with the reply code as the flag.
 */
public abstract class BaseDataHandler<T> extends HttpResponseHandler<ResponseParams<T>> {
    protected Context context;

    public BaseDataHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String code, ResponseParams<T> response) {
        super.onSuccess(code, response);
        handler(response.getObj(), code);
    }

    public abstract void handler(T data, String flag);
}
