/*
 * Activity that inherits all of its WeChat callback handling from Umeng's WXCallbackActivity.
 */
package com.peldenia.wxapi;

public class WXEntryActivity extends com.umeng.socialize.weixin.view.WXCallbackActivity{}
