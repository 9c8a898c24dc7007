/*
 * Pairs a drawable resource id, ic, with the text code that stands for it in messages.
 */
package com.norrivia.imkit.emoji;

/**
 * 表情：文字代码及图标
 */
public class EmojiBean {
    public int ic;
    public String content;

    public EmojiBean(int ic, String content) {
        this.ic = ic;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
