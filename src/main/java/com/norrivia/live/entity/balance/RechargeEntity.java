/*
 * Carries the result of a balance recharge request: a success flag, a pay URL, a recharge number
 * and a group of signing and payment parameters, all stored as strings. It has plain getters and
 * setters, does no validation or parsing, and is neither Serializable nor Parcelable.
 */
package com.norrivia.live.entity.balance;

public class RechargeEntity {

    /**
     * Kept as the raw string it is given; this class does not interpret it.
     */
    private String ispayok;
    private String payurl;
    private String weipayprepayid;
    /**
     * This signature is separate from sign below, and the class stores each as given without
     * relating them.
     */
    private String weipaysign;
    private String appid;
    private String partnerid;
    private String sign;
    /**
     * Kept as a string and never parsed, so its format is not checked here.
     */
    private String timestamp;
    private String noncestr;
    /**
     * Identifies the recharge record created by the request and is stored as given.
     */
    private String rechargeno;


    public String getIspayok() {
        return ispayok;
    }

    public void setIspayok(String ispayok) {
        this.ispayok = ispayok;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setWeipayprepayid(String weipayprepayid) {
        this.weipayprepayid = weipayprepayid;
    }

    public String getWeipayprepayid() {
        return weipayprepayid;
    }

    public void setWeipaysign(String weipaysign) {
        this.weipaysign = weipaysign;
    }

    public String getWeipaysign() {
        return weipaysign;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppid() {
        return appid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setRechargeno(String rechargeno) {
        this.rechargeno = rechargeno;
    }

    public String getRechargeno() {
        return rechargeno;
    }
}
