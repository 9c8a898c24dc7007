/*
 * Holds the bundled emoji set, built once from two parallel arrays of text codes and drawables. It
 * also turns those codes inside message text into inline images. The singleton keeps the
 * application context, so it does not hold on to the screen that first created it.
 */
package com.norrivia.imkit.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.norrivia.imkit.R;

import java.util.ArrayList;

/**
 * 表情管理：表情列表，以及把文字中的表情代码换成图标
 */
public class EmojiMannger {
    /**
     * Pairs with EMOJI_ICONS by index: entry i of each array forms one emoji, so both arrays need
     * the same length and order.
     */
    private static final String[] EMOJI_CODES = {
            "[微笑]", "[大笑]", "[流泪]", "[生气]", "[惊讶]", "[害羞]", "[赞]", "[握手]"
    };
    private static final int[] EMOJI_ICONS = {
            R.drawable.imkit_emoji_1, R.drawable.imkit_emoji_2, R.drawable.imkit_emoji_3, R.drawable.imkit_emoji_4,
            R.drawable.imkit_emoji_5, R.drawable.imkit_emoji_6, R.drawable.imkit_emoji_7, R.drawable.imkit_emoji_8
    };
    private static EmojiMannger instance;
    private final Context context;
    private final ArrayList<EmojiBean> emojiList = new ArrayList<>();

    private EmojiMannger(Context context) {
        this.context = context.getApplicationContext();
        for (int i = 0; i < EMOJI_CODES.length; i++) {
            emojiList.add(new EmojiBean(EMOJI_ICONS[i], EMOJI_CODES[i]));
        }
    }

    public static EmojiMannger getInstance(Context context) {
        synchronized (EmojiMannger.class) {
            if (instance == null) {
                instance = new EmojiMannger(context);
            }
            return instance;
        }
    }

    public ArrayList<EmojiBean> getEmoji() {
        return emojiList;
    }

    /**
     * 文字中的表情代码显示为表情图标
     */
    public CharSequence emoCharsequence(String text) {
        SpannableString spannable = new SpannableString(text);
        // 20 dp in pixels; at density 2.0 each icon is drawn 40 by 40.
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        for (EmojiBean emoji : emojiList) {
            // Every occurrence of each code gets its own span and its own drawable. For "[赞][赞]"
            // the three-character code matches at 0. The search then resumes at 3 and matches
            // again.
            int start = text.indexOf(emoji.content);
            while (start >= 0) {
                Drawable drawable = context.getResources().getDrawable(emoji.ic);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), start, start + emoji.content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(emoji.content, start + emoji.content.length());
            }
        }
        return spannable;
    }
}
