package com.peldenia.chcmu.pages.home;

/**
 * Recording and playback control; recording and deleting take a name, playback takes a path.
 */
public interface AudioRecordControl {
  // 开始录制
  void startRecord(String name);

  // 停止录制
  void stopRecord();

  // 取消录制
  void cancelRecord();

  // 开始播放录音
  void startPlay(String path);

  // 停止播放录音
  void stopPlay();

  // 删除录音文件
  void deleteRecord(String name);
}
