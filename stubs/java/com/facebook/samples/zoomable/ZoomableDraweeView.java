// Stand-in for Fresco samples' ZoomableDraweeView: a Fresco SimpleDraweeView that can be zoomed (see
// DoubleTapGestureListener).
package com.facebook.samples.zoomable;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class ZoomableDraweeView extends SimpleDraweeView {

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
