package com.torbevio.im;

import android.content.Context;

/**
 * Base for managers that keep a context and register and unregister their actions.
 */
public abstract class IMManager {
    private Context mContext;

    public IMManager(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    public abstract void registerActions();

    public abstract void unRegisterActions();

}
