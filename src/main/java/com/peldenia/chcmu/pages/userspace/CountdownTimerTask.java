/*
 * Timer task for the verification code countdown: each run lowers the shared countdown by one,
 * then either stops the countdown or sends the remaining seconds to the screen's handler.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final SettingUpdatePassWordShow passWordShow;

    CountdownTimerTask(SettingUpdatePassWordShow passWordShow) {
        this.passWordShow = passWordShow;
    }

    @Override
    public void run() {
        // Example: from 60, the first run leaves 59 and sends "59"; the run that reaches 0 calls
        // stopCountdown and sends nothing.
        passWordShow.countdown--;
        if (passWordShow.countdown <= 0) {
            passWordShow.stopCountdown();
        } else {
            Message msg = new Message();
            // 1000 is the what-code for which PassWordUpdateHandlerCallback reads the "time"
            // string.
            msg.what = 1000;
            Bundle bundle = new Bundle();
            bundle.putString("time", String.valueOf(passWordShow.countdown));
            msg.setData(bundle);
            passWordShow.mHandler.sendMessage(msg);
        }
    }
}
