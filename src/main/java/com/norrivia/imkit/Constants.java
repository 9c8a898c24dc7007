package com.norrivia.imkit;

/**
 * 表情键盘的点击类型
 */
public class Constants {
    /**
     * 点击的是文字表情
     */
    public static final int EMOTICON_CLICK_TEXT = 1;
}
