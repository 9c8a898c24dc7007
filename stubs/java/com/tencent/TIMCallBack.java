// Stand-in for Tencent IM SDK's TIMCallBack: the result of an IM call.
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
