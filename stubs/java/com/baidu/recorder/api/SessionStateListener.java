// Stand-in for Baidu live recorder's SessionStateListener: the state of a push session (0 = success, a
// negative code = error).
package com.baidu.recorder.api;

public interface SessionStateListener {

    void onSessionPrepared(int code);

    void onSessionStarted(int code);

    void onSessionStopped(int code);

    void onSessionError(int code);
}
