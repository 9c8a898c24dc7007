/*
 * Turns one PediatricAllianceEntity into a flat list of rows for a multi-type adapter, and each
 * row reports its kind through getItemType. Every content setter also sets the row's kind and
 * returns this, so a row is built in a single chained expression. The static builder emits one
 * publicity row first. Then, for each UnitsEntity, it emits a title row followed by that group's
 * unit rows, and tags each unit row with its column slot in a SPAN_COUNT-wide grid.
 */
package com.peldenia.chcmu.entities.child;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 儿童脉联实体
 */

public class PediatricAllianceMultiEntity implements MultiItemEntity {

    public static final int TYPE_PUBLICITY = 100;
    public static final int TYPE_UNIT = 101;
    public static final int TYPE_UNITS_TITLE = 102;
    public static final int SPAN_COUNT = 2;
    public static int POSITION_UNIT_FIRST = 1;
    public static int POSITION_UNIT_MIDDLE = 2;
    public static int POSITION_UNIT_LAST = 3;
    public static int POSITION_UNIT_NULL = 0;

    /**
     * A new row starts as TYPE_UNIT. Each content setter overwrites this value, so when several
     * setters are called on one row, the last one decides the type.
     */
    private int itemType = TYPE_UNIT;

    private int unitPositionType = POSITION_UNIT_NULL;

    private UnitEntity unitEntity;

    private String publicityUrl = "";

    private int publicityDrawableId;

    private String unitsTitle = "";

    /**
     * Only the builder assigns this value, through the private setter. It numbers title rows from
     * 0 in input order.
     */
    private int unitsTitlePosition;

    public UnitEntity getUnitEntity() {
        return unitEntity;
    }

    public PediatricAllianceMultiEntity setUnitEntity(UnitEntity unitEntity) {
        this.unitEntity = unitEntity;
        return setItemType(TYPE_UNIT);
    }

    public String getPublicityUrl() {
        return publicityUrl;
    }

    public PediatricAllianceMultiEntity setPublicityUrl(String publicityUrl) {
        this.publicityUrl = publicityUrl;
        return setItemType(TYPE_PUBLICITY);
    }

    public int getPublicityDrawableId() {
        return publicityDrawableId;
    }

    public PediatricAllianceMultiEntity setPublicityDrawableId(int publicityDrawableId) {
        this.publicityDrawableId = publicityDrawableId;
        return setItemType(TYPE_PUBLICITY);
    }

    public String getUnitsTitle() {
        return unitsTitle;
    }

    public PediatricAllianceMultiEntity setUnitsTitle(String unitsTitle) {
        this.unitsTitle = unitsTitle;
        return setItemType(TYPE_UNITS_TITLE);
    }

    private PediatricAllianceMultiEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getUnitPositionType() {
        return unitPositionType;
    }

    public void setUnitPositionType(int unitPositionType) {
        this.unitPositionType = unitPositionType;
    }

    public int getUnitsTitlePosition() {
        return unitsTitlePosition;
    }

    private PediatricAllianceMultiEntity setUnitsTitlePosition(int unitsTitlePosition) {
        this.unitsTitlePosition = unitsTitlePosition;
        return this;
    }

    public static List<PediatricAllianceMultiEntity> getPediatricAllianceMultiEntity(PediatricAllianceEntity pediatricAllianceEntity) {

        // A null input yields null rather than an empty list, so callers have to check for it.
        if (pediatricAllianceEntity == null) {
            return null;
        }

        List<PediatricAllianceMultiEntity> pediatricAllianceMultiEntityList = new ArrayList<>();

        //宣传
        String publicityUrl = pediatricAllianceEntity.getPublicityUrl();
        // A null or empty URL falls back to the drawable id, which is 0 if it was never set.
        // Either way, exactly one publicity row comes first.
        if (!TextUtils.isEmpty(publicityUrl)) {
            pediatricAllianceMultiEntityList.add(new PediatricAllianceMultiEntity().setPublicityUrl(publicityUrl));
        } else {
            pediatricAllianceMultiEntityList.add(new PediatricAllianceMultiEntity().setPublicityDrawableId(pediatricAllianceEntity.getPublicityDrawableId()));
        }

        List<UnitsEntity> unitsEntities = pediatricAllianceEntity.getUnitsList();
        if (unitsEntities != null) {

            // This counter is shared across all groups: the first title row gets 0, the second
            // gets 1, and so on.
            int titlePositon = 0;

            for (UnitsEntity unitsEntity : unitsEntities) {
                //标题
                pediatricAllianceMultiEntityList.add(new PediatricAllianceMultiEntity().setUnitsTitle(unitsEntity.getTitle()).setUnitsTitlePosition(titlePositon++));

                // 单元
                List<UnitEntity> unitList = unitsEntity.getUnitList();
                // A group whose unit list is null still contributes its title row, just with no
                // unit rows after it.
                if (unitList != null) {

                    int size = unitList.size();
                    for (int i = 0; i < size; i++) {
                        PediatricAllianceMultiEntity pediatricAllianceMultiEntity = new PediatricAllianceMultiEntity();
                        // With SPAN_COUNT at 2, even indexes get FIRST and odd indexes get LAST,
                        // so MIDDLE is never chosen. For example, three units get FIRST, LAST,
                        // FIRST. With a span of 3, index 1 would get MIDDLE.
                        if ((i % SPAN_COUNT) == 0) {
                            pediatricAllianceMultiEntity.setUnitPositionType(POSITION_UNIT_FIRST);
                        } else if ((i + 1) % SPAN_COUNT == 0) {
                            pediatricAllianceMultiEntity.setUnitPositionType(POSITION_UNIT_LAST);
                        } else {
                            pediatricAllianceMultiEntity.setUnitPositionType(POSITION_UNIT_MIDDLE);
                        }
                        // setUnitEntity sets TYPE_UNIT again and returns the same row, so the slot
                        // set above is kept when the row is added.
                        pediatricAllianceMultiEntityList.add(pediatricAllianceMultiEntity.setUnitEntity(unitList.get(i)));
                    }
                }
            }
        }
        return pediatricAllianceMultiEntityList;
    }

}
