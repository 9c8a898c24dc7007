/*
 * Carries a live course's camera, orientation, capture size, frame rate, bitrates and view size as
 * nine ints. It is passed between screens as a Parcelable. Only getters are public.
 */
package com.norrivia.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Push and play settings of a live course. viewWidth and viewHeight are in dp.
 */
public class LiveConfig implements Parcelable {

    public static final Creator<LiveConfig> CREATOR = new Creator<LiveConfig>() {
        @Override
        public LiveConfig createFromParcel(Parcel source) {
            return new LiveConfig(source);
        }

        @Override
        public LiveConfig[] newArray(int size) {
            return new LiveConfig[size];
        }
    };

    private int camera;
    private int orientation;
    private int videoWidth;
    private int videoHeight;
    private int fps;
    private int videoBitrate;
    private int audioBitrate;
    private int viewWidth;
    private int viewHeight;

    public int getCamera() {
        return camera;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getFps() {
        return fps;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nine ints are written as camera, orientation, videoWidth, videoHeight, fps,
        // videoBitrate, audioBitrate, viewWidth, viewHeight. The parcel constructor reads them
        // back in the same order. Since all of them are ints, a mismatch would not fail; it would
        // only move values, for example fps read into videoHeight.
        dest.writeInt(this.camera);
        dest.writeInt(this.orientation);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
        dest.writeInt(this.fps);
        dest.writeInt(this.videoBitrate);
        dest.writeInt(this.audioBitrate);
        dest.writeInt(this.viewWidth);
        dest.writeInt(this.viewHeight);
    }

    /**
     * Leaves every field at 0.
     */
    public LiveConfig() {
    }

    protected LiveConfig(Parcel in) {
        // Mirrors writeToParcel one for one. A new field has to go in at the same position in both
        // methods.
        this.camera = in.readInt();
        this.orientation = in.readInt();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
        this.fps = in.readInt();
        this.videoBitrate = in.readInt();
        this.audioBitrate = in.readInt();
        this.viewWidth = in.readInt();
        this.viewHeight = in.readInt();
    }
}
