/*
 * Holds one unit entry that Gson fills from the JSON keys unit_name, unit_icon, unit_type,
 * unit_index, infoUrl and sub_app_id. Each field keeps its empty-string default when its key is
 * absent, and each has a plain getter and setter. The field declarations are interleaved with the
 * accessors, but Gson maps through the field annotations, so the declaration order has no effect.
 */
package com.peldenia.chcmu.entities.child;

import com.google.gson.annotations.SerializedName;

/**
 * description: 患儿版 儿科联脉
 */

public class UnitEntity {

    @SerializedName("unit_name")
    private String unitName = "";

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    /**
     * The unit_icon key is stored in titlepic and exposed through getTitlepic.
     */
    @SerializedName("unit_icon")
    private String titlepic = "";
    @SerializedName("unit_type")
    private String unitType = "";

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public String getUnitIndex() {
        return unitIndex;
    }

    public void setUnitIndex(String unitIndex) {
        this.unitIndex = unitIndex;
    }

    @SerializedName("unit_index")
    private String unitIndex = "";

    @SerializedName("infoUrl")
    private String infoUrl = "";

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * The sub_app_id key is stored in appid and exposed through getAppid.
     */
    @SerializedName("sub_app_id")
    private String appid = "";

}
