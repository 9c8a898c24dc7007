/*
 * Subclass of this package's AsyncCircleImageView that adds no behaviour of its own. Its three
 * constructors only forward to the parent, so it shows images the same way the circular view does.
 */
package com.peldenia.chcmu.widgets.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 类  名：AsyncImageView<br/>
 * 用  途：圆形图片显示控件<br/>
 */
public class AsyncImageView extends AsyncCircleImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
