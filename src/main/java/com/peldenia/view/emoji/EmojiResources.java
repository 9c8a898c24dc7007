/*
 * Copies the drawable id of each EmojiMannger emoji into an array once, on the first getInstance
 * call, and keeps it for the process. Context arguments passed to later calls are ignored.
 */
package com.peldenia.view.emoji;

import android.content.Context;

import com.norrivia.imkit.emoji.EmojiBean;
import com.norrivia.imkit.emoji.EmojiMannger;

import java.util.List;

/**
 * Drawable ids of the app's emoji set, in panel order.
 */
public class EmojiResources {

    private static EmojiResources instance;

    private final int[] emojiResIds;

    private EmojiResources(Context context) {
        List<EmojiBean> emojis = EmojiMannger.getInstance(context).getEmoji();
        emojiResIds = new int[emojis.size()];
        for (int i = 0; i < emojiResIds.length; i++) {
            emojiResIds[i] = emojis.get(i).ic;
        }
    }

    public static synchronized EmojiResources getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiResources(context);
        }
        return instance;
    }

    /**
     * Each call returns the same array, not a copy.
     */
    public int[] getEmojiResIds() {
        return emojiResIds;
    }
}
