/*
 * Draws a one-pixel gray frame around a TextView's bounds after the normal drawing, so the frame
 * sits on top of the text and background.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带边框的textView
 */
public class BorderText extends TextView {

    public BorderText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // A new default Paint is made on each draw, and with stroke width 0 it draws hairlines;
        // the lines run to getWidth() - 1 and getHeight() - 1, the last pixel column and row, so
        // the right and bottom edges stay inside the view.
        Paint paint = new Paint();
        paint.setColor(android.graphics.Color.GRAY);
        // 画上边框线
        canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
        // 画左边框线
        canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
        // 画右边框线
        canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
        // 画下边框线
        canvas.drawLine(0, getHeight() - 1, getWidth()-1, getHeight() - 1, paint);
    }
}
