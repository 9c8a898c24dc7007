/*
 * Carries a payment outcome and an optional message to a PayResultListener or view, and can travel
 * between Android components as a Parcelable. Instances come from the Builder or, on the receiving
 * side, from a Parcel through PayResultResponseCreator.
 */
package com.peldenia.chcmu.pay.comm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付的 应答 实体
 */
public class PayResultResponse implements Parcelable {
    public enum PayResult {
        /**
         * The int values differ from the ordinals: cancel has value -2 but ordinal 2, and only the
         * ordinal goes into the Parcel.
         */
        success(0), fail(-1), cancel(-2), in_process(-3), fail_payinfo(-4), noSupportWX(-5), confirm_pay(-6),fail_check_order(-7);
        private final int value;

        private PayResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


    }
    /**
     * 构建器
     */
    public static class Builder {
        private PayResult payResult;
        private String msg;

        public Builder(PayResult payResult) {
            this.payResult = payResult;
        }

        public Builder setPayResult(PayResult payResult) {
            this.payResult = payResult;
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public PayResultResponse build() {
            PayResultResponse response = new PayResultResponse();
            response.payResult = payResult;
            response.msg = msg;
            return response;
        }

    }
    private PayResult payResult;
    private String msg;

    private PayResultResponse(){

    }

    /**
     * 返回 支付的 结果
     * @return
     */
    public PayResult getPayResult() {
        return payResult;
    }

    /**
     * 返回 支付 结果的 消息
     * @return
     */
    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is written with -1 standing for null, and the Parcel constructor reads the
        // int and then the string in this same order; reordering the enum constants changes which
        // result a written ordinal maps back to.
        dest.writeInt(this.payResult == null ? -1 : this.payResult.ordinal());
        dest.writeString(this.msg);
    }

    protected PayResultResponse(Parcel in) {
        int tmpPayResult = in.readInt();
        this.payResult = tmpPayResult == -1 ? null : PayResult.values()[tmpPayResult];
        this.msg = in.readString();
    }

    /**
     * Android looks up this exact static field name to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<PayResultResponse> CREATOR = new PayResultResponseCreator();
}
