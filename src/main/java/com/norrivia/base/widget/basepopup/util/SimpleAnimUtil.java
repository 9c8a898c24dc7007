package com.norrivia.base.widget.basepopup.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Ready-made popup animations.
 */
public class SimpleAnimUtil {

    /**
     * Vertical slide from fromY to toY pixels, lasting durationMillis.
     */
    public static Animation getTranslateVerticalAnimation(int fromY, int toY, int durationMillis) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }
}
