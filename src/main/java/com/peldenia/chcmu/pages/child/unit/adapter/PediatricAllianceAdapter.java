/*
 * Binds the three row kinds of the alliance grid: a publicity image (100), a section title (102)
 * and a unit cell (101). Each kind has its own layout, and bindItem branches on the item type.
 * getUnitPosition turns an adapter position into a data index by removing getHeaderOffset, and
 * returns the unit's position type, or POSITION_UNIT_NULL for anything that is not a unit.
 */
package com.peldenia.chcmu.pages.child.unit.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.child.PediatricAllianceMultiEntity;
import com.peldenia.chcmu.entities.child.UnitEntity;

import java.util.ArrayList;
import java.util.List;

public class PediatricAllianceAdapter extends BaseMultiItemQuickAdapter {

    public PediatricAllianceAdapter() {
        // Starts with an empty list, which the activity and the attacher replace with setNewData.
        super(new ArrayList<PediatricAllianceMultiEntity>());
        addItemType(100, R.layout.item_pediatric_alliance_publicity);
        addItemType(102, R.layout.item_pediatric_alliance_units_title);
        addItemType(101, R.layout.item_pediatric_alliance_unit);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object data) {
        // Unchecked cast: every data item must be a PediatricAllianceMultiEntity.
        bindItem(helper, (PediatricAllianceMultiEntity) data);
    }

    protected void bindItem(BaseViewHolder helper, PediatricAllianceMultiEntity item) {
        switch (item.getItemType()) {
            case 100: {
                final SimpleDraweeView ivCover = (SimpleDraweeView) helper.getView(R.id.iv_cover);

                int drawableId = item.getPublicityDrawableId();
                // A positive resource id wins, and the local drawable is shown. Otherwise the
                // image at publicityUrl is loaded through Fresco. buildItems always sets a
                // drawable id, so this screen takes the local branch.
                if (drawableId > 0) {
                    ivCover.setActualImageResource(drawableId);
                } else {
                    FrescoImageLoader.displayImage(ivCover, item.getPublicityUrl());
                }
                break;
            }

            case 102: {
                helper.setGone(R.id.iv_divider, item.getUnitsTitlePosition() != 0); // 首项不显示分隔符
                helper.setText(R.id.tv_units_title, item.getUnitsTitle());
                break;
            }

            case 101: {
                final UnitEntity entity = item.getUnitEntity();
                // The unit cell shows the unit's title picture and its name.
                FrescoImageLoader.displayImage((SimpleDraweeView) helper.getView(R.id.iv_cover), entity.getTitlepic());
                helper.setText(R.id.tv_name, entity.getUnitName());
                break;
            }
        }
    }

    public int getUnitPosition(int position) {
        // This default is returned for out-of-range positions and for non-unit items.
        int pos = PediatricAllianceMultiEntity.POSITION_UNIT_NULL;
        List<PediatricAllianceMultiEntity> data = getData();
        // Converts an adapter position to a data index. With no header layouts the offset is 0 +
        // 2, so position 5 maps to data index 3.
        position -= getHeaderOffset();
        // Guards both ends, so positions that fall inside the offset, or past the end of the data,
        // return POSITION_UNIT_NULL.
        if (position >= 0 && position < data.size()) {
            PediatricAllianceMultiEntity irEntity = data.get(position);
            if (irEntity.getItemType() == 101) {
                pos = irEntity.getUnitPositionType();
            }
        }
        return pos;
    }

    public int getHeaderOffset() {
        // Adds a fixed 2 to the header count. getUnitPosition subtracts this total before indexing
        // the data.
        return getHeaderLayoutCount() + 2;
    }
}
