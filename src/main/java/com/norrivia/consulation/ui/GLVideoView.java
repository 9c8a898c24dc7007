package com.norrivia.consulation.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.av.opengl.GraphicRendererMgr;
import com.tencent.av.opengl.ui.GLView;

/**
 * One video tile of the consultation room: which member's video it carries (identifier and
 * source type), with the member's name shown in its own TextView.
 */
public class GLVideoView extends GLView {

    private final TextView mNameTextView;

    private String mIdentifier;
    private int mVideoSrcType;
    private boolean mIsPC;
    private boolean mMirror;
    private boolean mLoading;

    public GLVideoView(Context context, TextView nameTextView, GraphicRendererMgr graphicRenderMgr) {
        // The renderer draws into the GL surface of the room; the tile itself keeps only its state.
        mNameTextView = nameTextView;
    }

    /**
     * Binds the tile to a member's video and shows it.
     */
    public void setRender(String identifier, String name, int videoSrcType) {
        mIdentifier = identifier;
        mVideoSrcType = videoSrcType;
        mNameTextView.setText(name);
        mNameTextView.setVisibility(TextUtils.isEmpty(identifier) ? View.GONE : View.VISIBLE);
        setVisibility(TextUtils.isEmpty(identifier) ? 1 : 0);
    }

    /**
     * Frees the tile: no member, hidden.
     */
    public void clearRender() {
        mIdentifier = null;
        mVideoSrcType = 0;
        mIsPC = false;
        mMirror = false;
        mLoading = false;
        mNameTextView.setText(null);
        mNameTextView.setVisibility(View.GONE);
        setVisibility(1);
    }

    /**
     * Drops what is on screen; the tile keeps its member.
     */
    public void flush() {
        invalidate();
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public TextView getNameTextView() {
        return mNameTextView;
    }

    public int getVideoSrcType() {
        return mVideoSrcType;
    }

    public boolean isPC() {
        return mIsPC;
    }

    public void setIsPC(boolean isPC) {
        mIsPC = isPC;
    }

    public boolean isMirror() {
        return mMirror;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void enableLoading(boolean loading) {
        mLoading = loading;
    }
}
