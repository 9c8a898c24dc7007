/*
 * Lays out children left to right in rows, wrapping to a new row when the next child would pass
 * the right edge, with a 2px gap before and between children. onMeasure first measures each child
 * through ViewUtils.measureView and then runs the default ViewGroup measurement, and onLayout
 * places children from those measured sizes. Each child's vertical position comes from its row
 * number and its own height.
 */
package com.peldenia.chcmu.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.peldenia.chcmu.utils.ViewUtils;

public class WrapViewLayout extends ViewGroup {

	private static final int INVALID_POINTER = -1;
	private static final int SPACING_PX = 2;
	private int mActivePointerId = INVALID_POINTER;
	private int lastTouchX;
	private int touchX;
	private int touchY;
	public WrapViewLayout(Context context) {
		super(context);
	}

	public WrapViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public WrapViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Log.d("Layout", "changed = " + changed + " left = " + l + " top = " + t
				+ " right = " + r + " botom = " + b);

		int count = getChildCount();
		int row = 0;// which row lay you view relative to parent

		// Children are laid out in this layout's own coordinates.
		r -= l;
		l = 0;
		t = 0;
		int lengthX = l;	// right position of child relative to parent
		int lengthY = t;	// bottom position of child relative to parent

		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();

			// Advance first, then test: lengthX is the right edge this child would have in the
			// current row.
			lengthX += width + SPACING_PX;
			// Example with 40px-tall children: row 0 spans y 2 to 42 and row 1 spans y 44 to 84.
			lengthY = (height + SPACING_PX) * row + SPACING_PX + height + t;

			// On overflow the child moves to the next row, with its right edge at width + 2, so
			// its left edge is at 2.
			if (lengthX > r) {
				lengthX = width + SPACING_PX + l;
				row++;
				lengthY = (height + SPACING_PX) * row + SPACING_PX + height + t;
			}
			child.layout(lengthX - width, lengthY - height, lengthX, lengthY);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < getChildCount(); i++) {
			View itemView = getChildAt(i);
			ViewUtils.measureView(itemView);
		}
		// The default measurement then sizes the layout itself from the parent's specs, not from
		// its children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
