/*
 * Process-wide singleton that forwards text to the shared EmojiHelper; null text gives null. The
 * helper and its emoji tables are built on the first getInstance call.
 */
package com.peldenia.view.emoji;

import android.content.Context;

/**
 * Shows the emoji codes in chat text as icons.
 */
public class EmojiParser {

    private static EmojiParser instance;

    private final EmojiHelper emojiHelper;

    private EmojiParser(Context context) {
        emojiHelper = EmojiHelper.getInstance(context);
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser(context);
        }
        return instance;
    }

    public CharSequence emoCharsequence(String text) {
        return emojiHelper.emoCharsequence(text);
    }
}
