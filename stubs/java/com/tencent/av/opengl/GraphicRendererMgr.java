// Stand-in for Tencent AV SDK's GraphicRendererMgr: the video renderer, which draws nothing here.
package com.tencent.av.opengl;

public class GraphicRendererMgr {

    private static final GraphicRendererMgr INSTANCE = new GraphicRendererMgr();

    public static GraphicRendererMgr getInstance() {
        return INSTANCE;
    }

    public void setSelfId(String selfId) {
    }
}
