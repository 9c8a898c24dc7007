// Stand-in for Tencent AV SDK's AVView: which video of a member to show.
package com.tencent.av.sdk;

public class AVView {

    public int viewSizeType;
    public int videoSrcType;
}
