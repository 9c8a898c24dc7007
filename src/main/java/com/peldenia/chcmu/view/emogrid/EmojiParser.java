package com.peldenia.chcmu.view.emogrid;

import android.content.Context;
import android.util.SparseArray;

import com.peldenia.view.emoji.EmojiHelper;

/**
 * The emoji set of the chat panels: drawable ids in panel order, the text code of each, and
 * conversion of text codes into icons.
 */
public class EmojiParser {

    private static EmojiParser instance;

    private final EmojiHelper emojiHelper;

    private EmojiParser(Context context) {
        emojiHelper = EmojiHelper.getInstance(context);
    }

    public static synchronized EmojiParser getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiParser(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Drawable ids of the emoji, in panel order.
     */
    public int[] getEmojiResIds() {
        return emojiHelper.getEmojiKeys();
    }

    public int[] getEmojiKeys() {
        return emojiHelper.getEmojiKeys();
    }

    public int[] getEmojiIds() {
        return emojiHelper.getEmojiKeys();
    }

    public int[] getEmoCodes() {
        return emojiHelper.getEmojiKeys();
    }

    /**
     * Text code of each emoji, by drawable id.
     */
    public SparseArray<String> getEmojiTextMap() {
        return emojiHelper.getEmojiTexts();
    }

    public SparseArray<String> getEmojiMap() {
        return emojiHelper.getEmojiTexts();
    }

    public SparseArray<String> getEmoMap() {
        return emojiHelper.getEmojiTexts();
    }

    /**
     * The text with its emoji codes shown as icons.
     */
    public CharSequence emoCharsequence(CharSequence text) {
        return emojiHelper.emoCharsequence(text);
    }
}
