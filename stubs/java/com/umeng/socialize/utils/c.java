// Stand-in for Umeng share's ContextUtil (obfuscated as com.umeng.socialize.utils.c): the application context
// that UMShareAPI.get was given.
package com.umeng.socialize.utils;

import android.content.Context;

public class c {

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
