/*
 * Serves as the plain input model that
 * PediatricAllianceMultiEntity.getPediatricAllianceMultiEntity flattens into rows. It carries a
 * publicity URL, a fallback publicityDrawableId that the builder uses only when the URL is empty,
 * and groups of units. Unset fields stay null or 0.
 */
package com.peldenia.chcmu.entities.child;

import java.util.List;

/**
 * description: 患儿版脉联
 */

public class PediatricAllianceEntity {

    private String publicityUrl;

    private int publicityDrawableId;

    private List<UnitsEntity> unitsList;

    public String getPublicityUrl() {
        return publicityUrl;
    }

    public void setPublicityUrl(String publicityUrl) {
        this.publicityUrl = publicityUrl;
    }

    public List<UnitsEntity> getUnitsList() {
        return unitsList;
    }

    public void setUnitsList(List<UnitsEntity> unitsList) {
        this.unitsList = unitsList;
    }

    public int getPublicityDrawableId() {
        return publicityDrawableId;
    }

    public void setPublicityDrawableId(int publicityDrawableId) {
        this.publicityDrawableId = publicityDrawableId;
    }
}
