// Stand-in for Umeng share's WXCallbackActivity (obfuscated as com.umeng.socialize.h.b.a_2): WeChat's callback
// screen, which closes at once since no WeChat client calls it.
package com.umeng.socialize.h.b;

import android.app.Activity;
import android.os.Bundle;

public class a_2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
