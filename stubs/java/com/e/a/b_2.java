// Stand-in for the emoticon keyboard library's resources (its R, obfuscated as com.e.a.b_2; e = drawable):
// bg_emoticon, an emoticon cell's pressed-state background, is the platform's list selector.
package com.e.a;

public final class b_2 {

    public static final class e {
        public static final int bg_emoticon = android.R.drawable.list_selector_background;
    }
}
