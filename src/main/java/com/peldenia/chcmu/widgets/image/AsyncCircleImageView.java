/*
 * Exposes the circular image view from the com.peldenia.image package under this package's name.
 * Each of its three constructors passes the context, attributes and default style straight to the
 * parent with no other setup.
 */
package com.peldenia.chcmu.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类  名：AsyncCircleImageView<br/>
 * 用  途：圆形图片显示控件<br/>
 */
public class AsyncCircleImageView extends com.peldenia.image.AsyncCircleImageView {
    public AsyncCircleImageView(Context context) {
        super(context);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
