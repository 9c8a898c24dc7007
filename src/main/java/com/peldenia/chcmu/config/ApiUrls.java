/*
 * Supplies the app's server addresses at call time. The API and WeChat bases come from the
 * ConfigApp singleton, H5 page URLs are the msite base plus a fixed path, and a saved address is
 * kept in preferences under one key. Unlike ApiPaths, each getter reads the configuration anew, so
 * it reflects changes made after startup.
 */
package com.peldenia.chcmu.config;

import android.content.Context;
import android.text.TextUtils;

import com.norrivia.app.ConfigApp;

import dt.peldenia.com.basemodule.util.OssUtil;
import dt.peldenia.com.basemodule.util.PrefUtils;

/**
 * 用于存放所有的URL，包括接口的URL,图片资源URL等等
 */
public class ApiUrls {
    /**
     * Used here only as the preference key for the saved address.
     */
    private static final String HOST="API.NORRIVIA.COM.release";
    public final static boolean IS_PRINT_LOG = true;

    public static String getSavedUrl(Context context) {
        return PrefUtils.getString(context, HOST);
    }

    /**
     * Always returns true, whatever PrefUtils does.
     */
    public static boolean setSaveUrl(Context context, String url) {
        PrefUtils.putString(context, HOST, url);
        return true;
    }

    //api接口地址
    public static String getApiUrl() {
        return ConfigApp.getInstance().getUrl_api();
    }

    //微信地址
    public static String getWeixinUrl() {
        return ConfigApp.getInstance().getUrl_weixin();
    }

    public static String getOssImagePrefix() {
        return OssUtil.getOssPublicImagePrefix();
    }

    public static String getFuncHelpUrl() {
        return buildMsiteUrl("/static/view/embedded/dt_func.html");
    }

    public static String getFaqUrl() {
        return buildMsiteUrl("/static/view/embedded/dt_faq.html");
    }

    public static final String getApiUrlWithSlash() {
        String baseUrl = getApiUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "";
        } else if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return baseUrl;
    }

    public static String getMsiteUrl() {
        return ConfigApp.getInstance().getUrl_msite();
    }

    public static String getDialogueListUrl() {
       return buildMsiteUrl("/static/view/questionnaire/dialogue_list.html");
    }

    /**
     * Returns the same string as getDialogueListUrl.
     */
    public static String getDialogueListPageUrl() {
        return buildMsiteUrl("/static/view/questionnaire/dialogue_list.html");
    }

    public static String getFastAskUrl(){
        return  buildMsiteUrl("/static/view/questionnaire/fast_ask.html");
    }


    public static String getMultiConsultUrl(){
        return  buildMsiteUrl("/static/view/questionnaire/multiconsult.html");
    }

    public static String getHelpUrl(){
        return buildMsiteUrl("/static/view/questionnaire/help.html");
    }

    public static String getPaymentHelpUrl(){
        return buildMsiteUrl("/static/view/paysment/help.html");
    }

    public static String getAccountingRulesUrl(){
        return buildMsiteUrl("/html/app/accountingRules.html");
    }



    /**
     * Plain concatenation. Every path starts with "/", so the msite base is expected to have no
     * trailing slash.
     */
    private static String buildMsiteUrl(String path){
        return  getMsiteUrl() + path;
    }
}
