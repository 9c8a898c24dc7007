package com.peldenia.chcmu.pay.comm;

/**
 * 支付结果的 监听器 通过设置 这个比较方便 显示 结果
 */
public interface PayResultListener {
    /**
     * Implementations must override these exact names. Each receives the response built for the
     * outcome.
     */
    void onSucess(PayResultResponse response);
    void onFail(PayResultResponse response);
}
