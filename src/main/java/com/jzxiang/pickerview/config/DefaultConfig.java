/*
 * Starting values that TimePickerConfig copies into its fields: the colors, text size, cyclic
 * scrolling, picker type, button and title text, and the unit labels shown after each picker
 * column.
 */
package com.jzxiang.pickerview.config;

import com.jzxiang.pickerview.data.PickerType;

public class DefaultConfig {

    public static final int BACKGROUND_COLOR = 0xffE60012;
    public static final int TOOLBAR_TEXT_COLOR = 0xffFFFFFF;
    public static final int NORMAL_TEXT_COLOR = 0xff999999;
    public static final int SELECTED_TEXT_COLOR = 0xff404040;

    public static final int TEXT_SIZE = 12;
    public static final boolean IS_CYCLIC = true;

    public static final PickerType TYPE = PickerType.ALL;

    /**
     * These strings are static but not final, so assigning one changes the default for every
     * TimePickerConfig built afterwards; configs already built keep the value they copied.
     */
    public static String CANCEL_TEXT = "取消";
    public static String CONFIRM_TEXT = "确定";
    public static String TITLE = "TimePicker";
    public static String YEAR = "年";
    public static String MONTH = "月";
    public static String DAY = "日";
    public static String HOUR = "时";
    public static String MINUTE = "分";
}
