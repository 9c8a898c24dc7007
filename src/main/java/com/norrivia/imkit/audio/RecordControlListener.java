/*
 * Records a voice clip to a path, then plays back or deletes that file.
 */
package com.norrivia.imkit.audio;

/**
 * 录音与试听控制
 */
public interface RecordControlListener {

    void startRecord(String recorderPath);

    void cancelRecord();

    void stopRecord();

    void deleteRecord(String recorderPath);

    void startPlay(String recorderPath);

    void stopPlay();
}
