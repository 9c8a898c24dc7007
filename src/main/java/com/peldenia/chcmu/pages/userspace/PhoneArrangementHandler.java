/*
 * Handler that runs phone arrangement actions by message code. Code 1 sets RESULT_OK and finishes
 * the screen. Codes 2 and 3 update the service state to "1", with false or true. Codes 4 and 5
 * save the phone schedule, with false or true. Any other code is ignored.
 */
package com.peldenia.chcmu.pages.userspace;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class PhoneArrangementHandler extends Handler {
    final PhoneArrangementActivity1 activity;

    PhoneArrangementHandler(PhoneArrangementActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
            case 2:
                activity.updateServiceState("1", false);
                break;
            case 3:
                activity.updateServiceState("1", true);
                break;
            case 4:
                activity.savePhoneSchedule(false);
                break;
            case 5:
                activity.savePhoneSchedule(true);
                break;
        }
    }
}
