/*
 * Tags each row of a multi-type list with one of the TYPE_ constants, and getItemType hands that
 * tag back so the list adapter can pick a layout per row. A row can also carry a raw list of its
 * content and a hasData flag.
 */
package com.peldenia.chcmu.entities.doctorcircle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class BaseDoctorCircleEntity implements MultiItemEntity {

    public static final int TYPE_NONE=0x500;
    public static final int TYPE_HEAD=0x501;
    public static final int TYPE_FRIENDS=0x502;
    public static final int TYPE_MY_CIRCLE=0x503;
    public static final int TYPE_HOT_CIRCLE=0x504;
    public static final int TYPE_LIST=0x505;
    public static final int TYPE_NODATA=0x506;
    private int type;
    private boolean hasData=true;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * Rows built this way report TYPE_NONE from getItemType and keep hasData true.
     */
    public BaseDoctorCircleEntity() {
        this.type=TYPE_NONE;
    }

    public BaseDoctorCircleEntity(int type, boolean hasData) {
        this.type = type;
        this.hasData = hasData;
    }

    /**
     * hasData keeps its initializer of true unless the two-argument constructor or setHasData
     * changes it.
     */
    public BaseDoctorCircleEntity(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    /**
     * Raw List with no element type, so nothing here checks what it holds and readers must cast
     * its elements themselves.
     */
    private List list;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
