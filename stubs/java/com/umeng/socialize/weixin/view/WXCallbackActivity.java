// Stand-in for Umeng share's WXCallbackActivity: WeChat's callback
// screen, which closes at once since no WeChat client calls it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
