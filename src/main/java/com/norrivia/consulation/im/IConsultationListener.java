package com.norrivia.consulation.im;

import android.view.View;

import com.torbevio.im.entity.MessageEntity;

/**
 * Actions of the consultation chat cards and of a failed message.
 */
public interface IConsultationListener {
    //进入视频会诊
    void onEnterConsultation(View v, MessageEntity entity);

    void onShowPatient(View v, MessageEntity entity);

    void writeReport(View v, MessageEntity entity);

    void showReport(View v, MessageEntity entity);

    void reSendMessage(MessageEntity entity);
}
