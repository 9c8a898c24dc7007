/*
 * Callbacks the conversation logic invokes on its screen, plus the getters it reads from it: the
 * Params that give the local user id, the enter parameters, and the surface holder bound for
 * rendering after entering a room.
 */
package module.android.com.library.conversation.view;

import android.view.SurfaceHolder;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVView;

import module.android.com.library.conversation.Params;

public interface ConversationView {
    void onLoginIMSuccess();

    void onLoginIMFailure();

    void onEnterRoomSuccess();

    void onEnterRoomFailure();

    void onExitRoom();

    void onUserVideoEnable(String[] strings, AVView[] avViews);

    /**
     * isFront is true when the local camera id is 0.
     */
    void onCurrentUserVideoEnable(boolean isFront);

    void onCameraChanged(boolean isFront);

    void updateVideoUnable(String[] strings);

    void onUserEnter(String[] strings);

    void onUserExit(String[] strings);

    void stopRender();

    boolean onBackPressed();

    Params getParams();

    AVRoomMulti.EnterParam getEnterParam();

    SurfaceHolder getSurfaceHolder();
}
