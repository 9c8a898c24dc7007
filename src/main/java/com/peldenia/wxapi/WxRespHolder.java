/*
 * Mutable holder whose single public field carries a WeChat SDK BaseResp.
 */
package com.peldenia.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WxRespHolder {

    public BaseResp resp;
    
    
    
}
