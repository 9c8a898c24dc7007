// Stand-in for Baidu live recorder's hardware-encoder LiveSession.
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionHW extends LiveSession {

    public LiveSessionHW(Context context, LiveConfig config) {
        super(context, config);
    }
}
