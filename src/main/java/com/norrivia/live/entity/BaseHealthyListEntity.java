/*
 * Base list item for a multi-type adapter: it defines the item type codes and reports NONE_TYPE
 * unless a subclass overrides getItemType.
 */
package com.norrivia.live.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 健康GO列表的基类
 */
public class BaseHealthyListEntity implements MultiItemEntity {

    public static final int LIVE_TYPE = 0;

    public static final int VIDEO_TYPE = 1;

    public static final int MSG_TYPE = 2;

    public static final int NONE_TYPE = 17;

    @Override
    public int getItemType() {
        return NONE_TYPE;
    }
}
