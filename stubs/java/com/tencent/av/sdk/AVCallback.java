// Stand-in for Tencent AV SDK's AVCallback: the result of an AV call.
package com.tencent.av.sdk;

public interface AVCallback {

    void onComplete(int result, String msg);
}
