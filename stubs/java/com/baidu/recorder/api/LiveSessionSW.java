// Stand-in for Baidu live recorder's software-encoder LiveSession.
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionSW extends LiveSession {

    public LiveSessionSW(Context context, LiveConfig config) {
        super(context, config);
    }
}
