/*
 * Builds two views of the EmojiMannger emoji list, once per process. One is the drawable ids in
 * list order for the panel; the other maps each id to its text code. Text conversion is handed
 * straight to EmojiMannger.
 */
package com.peldenia.view.emoji;

import android.content.Context;
import android.util.SparseArray;

import com.norrivia.imkit.emoji.EmojiBean;
import com.norrivia.imkit.emoji.EmojiMannger;

import java.util.List;

/**
 * Emoji panel keys (drawable ids), the text code of each, and text-to-icon conversion.
 */
public class EmojiHelper {

    private static EmojiHelper instance;

    private final EmojiMannger emojiMannger;

    private final int[] emojiKeys;

    /**
     * Keyed by drawable id, so a repeated id keeps the last entry's text while emojiKeys lists it
     * twice.
     */
    private final SparseArray<String> emojiTexts = new SparseArray<>();

    private EmojiHelper(Context context) {
        emojiMannger = EmojiMannger.getInstance(context);
        List<EmojiBean> emojis = emojiMannger.getEmoji();
        emojiKeys = new int[emojis.size()];
        for (int i = 0; i < emojiKeys.length; i++) {
            emojiKeys[i] = emojis.get(i).ic;
            emojiTexts.put(emojis.get(i).ic, emojis.get(i).content);
        }
    }

    public static synchronized EmojiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiHelper(context);
        }
        return instance;
    }

    /**
     * Returns the internal array, so writing to it changes the shared panel order.
     */
    public int[] getEmojiKeys() {
        return emojiKeys;
    }

    public SparseArray<String> getEmojiTexts() {
        return emojiTexts;
    }

    public CharSequence emoCharsequence(CharSequence text) {
        // Null text gives null without calling EmojiMannger.
        return text == null ? null : emojiMannger.emoCharsequence(text.toString());
    }
}
