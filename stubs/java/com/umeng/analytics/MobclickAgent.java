// Stand-in for Umeng analytics' MobclickAgent: records nothing.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onPageStart(String page) {
    }
}
