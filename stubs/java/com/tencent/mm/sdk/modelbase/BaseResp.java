// Stand-in for the WeChat SDK's BaseResp: the answer WeChat gives to a request (errCode 0 = success).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
