/*
 * Drops surrogate and other-symbol characters from typed or pasted text.
 */
package com.norrivia.imkit.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框过滤系统表情字符（只允许使用自带表情）
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                // The builder is made at the first dropped character and copies the kept prefix.
                // Returning null tells InputFilter to keep the input unchanged.
                if (sb == null) {
                    sb = new StringBuilder(source.subSequence(start, i));
                }
            } else if (sb != null) {
                sb.append(c);
            }
        }
        return sb == null ? null : sb.toString();
    }
}
