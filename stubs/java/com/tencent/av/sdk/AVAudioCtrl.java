// Stand-in for Tencent AV SDK's AVAudioCtrl: the microphone and audio service, which carry nothing here.
package com.tencent.av.sdk;

public class AVAudioCtrl {

    public boolean enableMic(boolean enable) {
        return true;
    }

    public void startTRAEService() {
    }

    public void stopTRAEService() {
    }
}
