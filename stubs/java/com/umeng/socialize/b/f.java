// Stand-in for Umeng share's SHARE_MEDIA (obfuscated as com.umeng.socialize.b.f): the share platforms.
package com.umeng.socialize.b;

public enum f {
    QQ, SINA, WEIXIN, WEIXIN_CIRCLE
}
