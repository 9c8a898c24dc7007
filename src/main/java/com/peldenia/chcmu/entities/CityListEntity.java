package com.peldenia.chcmu.entities;

import java.io.Serializable;
import java.util.List;

public class CityListEntity implements Serializable {
    private String rowid;
    private String parentid;
    private String name;
    private String code;
    private String level;
    private List<CityListEntity> childrens;

    public String getRowid() {
        return rowid;
    }

    public String getParentid() {
        return parentid;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getLevel() {
        return level;
    }

    public List<CityListEntity> getChildrens() {
        return childrens;
    }
}
