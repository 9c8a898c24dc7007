/*
 * Handler callback that applies countdown and network messages to SettingUpdatePassWordShow on the
 * handler's thread.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PassWordUpdateHandlerCallback implements Handler.Callback {
    final SettingUpdatePassWordShow passWordShow;

    PassWordUpdateHandlerCallback(SettingUpdatePassWordShow passWordShow) {
        this.passWordShow = passWordShow;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 1000 carries the remaining seconds under "time"; for example "59" becomes "59秒后重新获取"
            // on the send button.
            case 1000:
                Bundle bundle = msg.getData();
                passWordShow.sendCodeView.setText(bundle.getString("time") + "秒后重新获取");
                break;
            // 1001 re-enables the send button, resets its label and makes the screen its click
            // listener again.
            case 1001:
                passWordShow.sendCodeView.setEnabled(true);
                passWordShow.sendCodeView.setText("获取手机验证码");
                passWordShow.sendCodeView.setOnClickListener(passWordShow);
                break;
            case 81:
                passWordShow.showNetworkError(msg);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
