/*
 * Handler that asks the home fragment's presenter to refresh when it receives a message with what
 * equal to 1; every other message is ignored.
 */
package com.peldenia.chcmu.pages.home;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新消息处理
 */
class RefreshHandler extends Handler {
    final DTHomeFragmet fragment;

    RefreshHandler(DTHomeFragmet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.presenter.refresh();
        }
    }
}
