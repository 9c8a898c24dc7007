package com.peldenia.chcmu.entities.team;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Describes a team by its rid, name, creator flag, type, description, pname, background and three
 * prices, and is Serializable. rid, teamname and iscreator are public yet also have getters and
 * setters, while background can only be set. getTeamType is the one method that derives a value,
 * turning the type string into an int.
 */
public class TeamItem implements Serializable {
    public String rid;
    public String teamname;
    public String iscreator;
    private String type;
    private String desc;
    private String pname;
    private String background;
    /**
     * Prices stay strings; this class never parses them, so callers compare or format them
     * themselves.
     */
    private String price;
    private String minprice;
    private String maxprice;

    /**
     * The team type as a number; 0 when the type is not set.
     */
    public int getTeamType() {
        // isEmpty covers both null and the empty string; any other value is parsed, so "3" gives
        // 3, while a non-numeric value such as "x" makes parseInt throw NumberFormatException
        // instead of returning 0.
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getIscreator() {
        return iscreator;
    }

    public void setIscreator(String iscreator) {
        this.iscreator = iscreator;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }
}
