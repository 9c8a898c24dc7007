/*
 * Resizes a view so it keeps a video's aspect ratio while fitting inside a given area, and can
 * center it in its parent. resizeSurfaceView computes the size and writes it into the view's
 * existing layout parameters, and centerLayoutParams picks a centering rule by the parameters'
 * class.
 */
package com.norrivia.live.ui.part_a;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norrivia.live.LogUtils;

import java.lang.reflect.Field;

public class ViewUtils {

    // Fits the video size into the given view size, keeping the video's aspect ratio
    public static void resizeSurfaceView(View surfaceView, int width, int height, int viewWidth, int viewHeight, boolean centerInParent) {
        LogUtils.log("resetSurfaceViewSize", surfaceView, width, height, viewWidth, viewHeight);

        // A zero video dimension returns without touching the layout, which also avoids dividing
        // by zero below.
        if (height == 0 || width == 0)
            return;

        // Compares aspect ratios by cross-multiplying. A video wider than the area keeps the
        // area's width and shrinks its height; otherwise it keeps the height and shrinks the
        // width. For example, 1280x720 into 1080x608 gives 778240 > 777600, so height becomes
        // 720*1080/1280 = 607.5, rounded to 608.
        if (width * viewHeight > height * viewWidth)
            viewHeight = (int) (1.f * height * viewWidth / width + 0.5f);
        else
            viewWidth = (int) (1.f * width * viewHeight / height + 0.5f);

        // The view must already have layout parameters, since they are modified in place.
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = viewWidth;
        params.height = viewHeight;

        if (centerInParent) {
            centerLayoutParams(params);
        }
        surfaceView.setLayoutParams(params);
    }

    private static void centerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else {
            try {
                // getDeclaredField looks only at the exact class, not its superclasses, and the
                // field is set without changing accessibility. Either failure is logged and the
                // params stay uncentered.
                Field gravity = layoutParams.getClass().getDeclaredField("gravity");
                gravity.set(layoutParams, Gravity.CENTER);
            } catch (NoSuchFieldException e) {
                Log.e("resetSurfaceViewSize", "resetViewSize: error params", e);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Log.e("resetSurfaceViewSize", "resetViewSize: error setValue", e);
                e.printStackTrace();
            }
        }
    }

}
