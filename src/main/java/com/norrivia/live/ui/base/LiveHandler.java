/*
 * Routes each message to a weakly held Handler.Callback and falls back to Handler's own handling
 * when that callback does not take it.
 */
package com.norrivia.live.ui.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LiveHandler extends Handler {
    private final WeakReference<Handler.Callback> callback;

    public LiveHandler(Handler.Callback callback){
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Falls through when the callback has been collected or returns false.
        if(null ==callback.get() || !callback.get().handleMessage(msg)){
            super.handleMessage(msg);
        }
    }
}
