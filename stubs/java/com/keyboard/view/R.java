// Stand-in for the emoticon keyboard library's resources (its R, com.keyboard.view.R):
// drawable.bg_emoticon, an emoticon cell's pressed-state background, is the platform's list selector.
package com.keyboard.view;

public final class R {

    public static final class drawable {
        public static final int bg_emoticon = android.R.drawable.list_selector_background;
    }
}
