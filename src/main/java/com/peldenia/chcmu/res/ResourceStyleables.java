package com.peldenia.chcmu.res;

import com.peldenia.chcmu.R;

/**
 * Styleable arrays of the app's own widgets; the widgets read their attributes by index.
 */
public final class ResourceStyleables {

    public static final int[] WheelView = R.styleable.WheelView;
    public static final int[] CircleProgressView = R.styleable.CircleProgressView;
    public static final int[] RectProgressView = R.styleable.RectProgressView;
}
