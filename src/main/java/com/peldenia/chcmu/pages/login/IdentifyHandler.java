package com.peldenia.chcmu.pages.login;

import android.os.Handler;
import android.os.Message;

/**
 * The type Identify handler.
 */
class IdentifyHandler extends Handler {

    final DoctorIdentifyActivity identifyActivity;

    /**
     * Instantiates a new Identify handler.
     *
     * @param identifyActivity the identify activity
     */
    IdentifyHandler(DoctorIdentifyActivity identifyActivity){
        this.identifyActivity = identifyActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only code 21 does anything. IdentifyInfoResponseHandler sends it after userInfo is set,
        // so bindUserInfo can read it.
        switch (msg.what) {
            // 用户信息加载完成，显示数据
            case 21:
                identifyActivity.bindUserInfo();
                break;
            default:
                break;
        }
    }
}
