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
        // The application that IMChatManager.init was last given, i.e. the one running now.
        return IMChatManager.getInstance().getImOptions().getApplicationContext();
    }

    public abstract void registerActions();

    public abstract void unRegisterActions();

}
