/*
 * Handler that reloads MainActivity's patient list when it gets a message with what == 10; other
 * messages are ignored.
 */
package com.peldenia.chcmu.pages;

import android.os.Handler;
import android.os.Message;

class MainMessageHandler extends Handler {
    final MainActivity mainActivity;
    MainMessageHandler(MainActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10) {
            mainActivity.loadPatientList();
        }
    }
}
