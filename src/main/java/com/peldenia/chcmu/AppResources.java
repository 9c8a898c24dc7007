package com.peldenia.chcmu;

/**
 * Resource arrays that widgets outside the R class's package read by name.
 */
public final class AppResources {

    public static final class ResourceStyleables {
        public static final int[] ToolPopupItem = R.styleable.ToolPopupItem;
        public static final int[] ToolPopupHeader = R.styleable.ToolPopupHeader;
    }
}
