/*
 * Holds the inputs of one payment: order id, pay method, coupon id and an optional extra object.
 * It has no setters and a private constructor, so instances come only from the nested Builder,
 * which takes method and order id up front, lets setters fill the rest, and in build copies them
 * into a new PayConfig and derives the coupon flag. getPaytype turns the PayMethod enum into one
 * of the PayType strings.
 */
package com.peldenia.chcmu.pay.comm;

import android.text.TextUtils;

/**
 * 支付的相关配置  订单号  支付的类型  优惠券  附带参数
 */
public class PayConfig {
    private String rid = "";
    private PayMethod payMethod;
    private boolean isCoupon;
    private Object object;
    private String couponId = "";

    private PayConfig() {
    }

    /**
     * 支付的类型
     */
    public enum PayMethod {
        /**
         * Each constant carries a fixed int read through getValue; only alipay and wxpay have a
         * string form in getPaytype.
         */
        alipay(14), wxpay(16), uppay(97), hebaopay(105), heshibi(257);
        private final int value;

        private PayMethod(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

    }


    /**
     * 支付的 类型对应的 字符串
     */
    public static class PayType {
        /**
         * These strings are independent of PayMethod; getPaytype returns only ALIPAY or WEIPAY
         * from this set, never the others.
         */
        public static final String BALANCE = "llypay";
        public static final String ALIPAY = "alipay";
        public static final String WEIPAY = "weipay";
        public static final String HSBPAY="hsbpay";
        public static final String NFCPAY="nfcpay";
        public static final String UNIONPAY="unionpay";
        public static final String NONE="none";


    }


    /**
     * 支付配置的 构建类
     */
    public static class Builder {
        private String rid = "";
        private PayMethod payMethod;
        private String couponId = "";
        private Object object;

        public Builder(PayMethod payMethod, String rid) {
            this.payMethod =payMethod;
            this.rid=rid;
        }

        public Builder setPayMethod(PayMethod payMethod) {
            this.payMethod=payMethod;
            return this;
        }

        public Builder setRid(String rid) {
            this.rid = rid;
            return this;
        }

        public Builder setCouponId(String couponId) {
            this.couponId = couponId;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit inside a chain and must be
         * called as its own statement before build.
         */
        public void setObject(Object object) {
            this.object = object;
        }

        public PayConfig build() {
            PayConfig config=new PayConfig();
            config.payMethod=payMethod;
            config.rid=rid;
            config.couponId=couponId;
            config.object=object;
            // The flag is true when no coupon was given: never calling setCouponId, or passing
            // null, gives true, while setCouponId("12") gives false.
            config.isCoupon=TextUtils.isEmpty(couponId);

            return config;
        }
    }

    /**
     * 支付的 类型  枚举类
     * @return
     */
    public PayMethod getPayMethod() {
        return payMethod;
    }

    /**
     * 优惠券 id 为空时返回 true
     * @return
     */
    public boolean isCoupon() {
        return isCoupon;
    }

    /**
     * 获取 订单号
     * @return
     */
    public String getRid() {
        return rid;
    }

    /**
     * 获取 优惠券 的 id

     * @return
     */
    public String getCouponId() {
        return couponId;
    }

    /**
     * 这里的 type id 用来获取 支付的 string 类型的 WEIPAY,ALIPAY，其他返回空串
     * @return
     */
    public String getPaytype() {
        // For example uppay, hebaopay, heshibi or a null method all give an empty string.
        return payMethod==PayMethod.alipay?PayType.ALIPAY:(payMethod==PayMethod.wxpay?PayType.WEIPAY:"") ;
    }

    /**
     * 获取 额外的 附带的 参数
     * @return
     */
    public Object getObject() {
        return object;
    }
}
