// Stand-in for Baidu live recorder's LiveConfig: the capture settings of a push session.
package com.baidu.recorder.api;

public class LiveConfig {

    final int videoWidth;
    final int videoHeight;

    private LiveConfig(Builder builder) {
        this.videoWidth = builder.videoWidth;
        this.videoHeight = builder.videoHeight;
    }

    /**
     * Only width and height are kept; the camera, orientation, frame-rate, bitrate, sample-rate
     * and GOP setters ignore their arguments, unlike the library's builder.
     */
    public static class Builder {

        private int videoWidth;
        private int videoHeight;

        public Builder setCameraId(int cameraId) {
            return this;
        }

        public Builder setCameraOrientation(int orientation) {
            return this;
        }

        public Builder setVideoWidth(int width) {
            this.videoWidth = width;
            return this;
        }

        public Builder setVideoHeight(int height) {
            this.videoHeight = height;
            return this;
        }

        public Builder setVideoFPS(int fps) {
            return this;
        }

        public Builder setInitVideoBitrate(int bitrate) {
            return this;
        }

        public Builder setAudioBitrate(int bitrate) {
            return this;
        }

        public Builder setAudioSampleRate(int sampleRate) {
            return this;
        }

        public Builder setGopLengthInSeconds(int seconds) {
            return this;
        }

        public LiveConfig build() {
            return new LiveConfig(this);
        }
    }
}
