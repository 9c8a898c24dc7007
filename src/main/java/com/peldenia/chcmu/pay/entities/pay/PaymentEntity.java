/*
 * Models a payment request: the order rid, the chosen pay type, an optional activitiesid and a
 * version. Nested classes give the shapes of what comes back: a result summary, a response wrapper
 * with a code, and the data needed to launch a payment. The request side has full getters and
 * setters. PayResultEntity has only setters, and PayReturnEntity has only getters apart from
 * ispayok, so their other fields are filled by means other than these methods.
 */
package com.peldenia.chcmu.pay.entities.pay;

public class PaymentEntity {
    private String rid;
    private String paytype;
    private String version;
    private String activitiesid;

    public String getActivitiesid() {
        return activitiesid;
    }

    public void setActivitiesid(String activitiesid) {
        this.activitiesid = activitiesid;
    }

    /**
     * This three-argument form also records activitiesid, while the two-argument form below leaves
     * it null. Neither constructor sets version, which stays null until setVersion is called.
     */
    public PaymentEntity(String rid, String paytype, String activitiesid) {
        this.rid = rid;
        this.paytype = paytype;
        this.activitiesid = activitiesid;
    }

    public PaymentEntity(String rid, String paytype) {
        this.rid = rid;
        this.paytype = paytype;
    }

    public String getRid() {
        return rid;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * These are non-static inner classes. Each instance is bound to an enclosing PaymentEntity and
     * can only be created through one, for example payment.new PayResultEntity().
     */
    public class PayResultEntity{
        private String ordername;
        private String orderdate;
        private String price;
        private String statuscode;

        public void setOrdername(String ordername) {
            this.ordername = ordername;
        }

        public void setOrderdate(String orderdate) {
            this.orderdate = orderdate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setStatuscode(String statuscode) {
            this.statuscode = statuscode;
        }
    }
    /**
     * Pairs a response code with its PayReturnEntity payload; interpreting the code is left to the
     * caller.
     */
    public class PayReturnBaseEntity{
        private String code;
        private PayReturnEntity data;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public PayReturnEntity getData() {
            return data;
        }

        public void setData(PayReturnEntity data) {
            this.data = data;
        }
    }

    /**
     * Groups the signing values (appid, partnerid, sign, timestamp, noncestr), order and product
     * details and transaction references in one object.
     */
    public class PayReturnEntity{
        private String payurl;//交易链接
        private String appid;
        private String partnerid;
        private String sign;
        private String timestamp;
        private String noncestr;
        private String payType;
        private String ispayok;//是否支付成功

        private String orderNo;
        private String productDesc;
        private String productName;
        /**
         * totalAmount is a long, while every other amount in these entities is a String.
         */
        private long totalAmount;
        private String merAccountDate;
        private String frontUrl;
        private String transactionNo;

        /**
         * ispayok is the only field in this class with a setter, so it alone can be changed after
         * the object is filled.
         */
        public String getIspayok() {
            return ispayok;
        }

        public void setIspayok(String ispayok) {
            this.ispayok = ispayok;
        }

        private String weipayprepayid;//微信预支付id
        private String weipaysign;//签名

        public String getWeipayprepayid() {
            return weipayprepayid;
        }


        public String getWeipaysign() {
            return weipaysign;
        }



        public String getPayurl() {
            return payurl;
        }



        public String getAppid() {
            return appid;
        }


        public String getPartnerid() {
            return partnerid;
        }


        public String getSign() {
            return sign;
        }



        public String getTimestamp() {
            return timestamp;
        }


        public String getNoncestr() {
            return noncestr;
        }

        public String getPayType() {
            return payType;
        }

        public String getOrderNo() {
            return orderNo;
        }


        public long getTotalAmount() {
            return totalAmount;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getProductName() {
            return productName;
        }


        public String getMerAccountDate() {
            return merAccountDate;
        }

        public String getFrontUrl() {
            return frontUrl;
        }

        public String getTransactionNo() {
            return transactionNo;
        }

    }
}
