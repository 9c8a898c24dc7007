/*
 * Holds the WeChat application id as a public compile-time constant.
 */
package com.peldenia.wxapi;

public class WxConfig {
    
    /**
     * WeChat APP_ID
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
        
    
}
