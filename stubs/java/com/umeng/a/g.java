// Stand-in for Umeng analytics (MobclickAgent, obfuscated as com.umeng.a.g): records nothing.
package com.umeng.a;

public class g {

    public static void onPageStart(String page) {
    }
}
