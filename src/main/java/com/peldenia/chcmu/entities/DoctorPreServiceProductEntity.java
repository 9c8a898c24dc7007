/*
 * Describes one service product offering as Java-serializable strings: identity and code, an open
 * flag, prices, booking limits, date and time windows, and descriptive text. Several values come
 * in triples, such as price, sprice and eprice, or limitnum, slimitnum and elimitnum. All of them
 * are plain strings, so no range between them is checked here. Only sid, isopen, price and
 * limitnum have setters, which lets callers edit those four before passing the object on.
 */
package com.peldenia.chcmu.entities;

import java.io.Serializable;

/**
 * Java serialization writes every field, since all are Strings. No serialVersionUID is declared,
 * so the runtime computes one from the class structure, and adding or removing a field makes
 * earlier serialized forms fail to deserialize.
 */
public class DoctorPreServiceProductEntity implements Serializable {
    private String rid;
    private String sid;
    private String code;
    private String name;
    private String description;
    /**
     * The open flag is a string, and its accepted values are not checked in this class.
     */
    private String isopen;
    private String price;
    private String sprice;
    private String eprice;
    private String priceinterval;
    private String limitnum;
    private String slimitnum;
    private String elimitnum;
    private String startdate;
    private String enddate;
    private String starttime;
    private String endtime;
    private String interval;
    private String onlinetime;
    private String servicedesc;
    private String serviceinstruction;
    private String doctortitle;
    private String openentrust;
    private String entrustprice;

    public String getRid() {
        return rid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSprice() {
        return sprice;
    }

    public String getEprice() {
        return eprice;
    }

    public String getPriceinterval() {
        return priceinterval;
    }

    public String getLimitnum() {
        return limitnum;
    }

    public void setLimitnum(String limitnum) {
        this.limitnum = limitnum;
    }

    public String getSlimitnum() {
        return slimitnum;
    }

    public String getElimitnum() {
        return elimitnum;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getInterval() {
        return interval;
    }

    public String getOnlinetime() {
        return onlinetime;
    }

    public String getServicedesc() {
        return servicedesc;
    }

    public String getServiceinstruction() {
        return serviceinstruction;
    }

    public String getDoctortitle() {
        return doctortitle;
    }

    public String getOpenentrust() {
        return openentrust;
    }

    public String getEntrustprice() {
        return entrustprice;
    }
}
