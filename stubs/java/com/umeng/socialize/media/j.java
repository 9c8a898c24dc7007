// Stand-in for Umeng share's image media (obfuscated as com.umeng.socialize.media.j): nothing is sent anywhere.
package com.umeng.socialize.media;

import android.content.Context;

public class j {

    public j(Context context, String url) {
    }
}
