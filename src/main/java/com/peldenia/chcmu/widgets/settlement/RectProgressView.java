package com.peldenia.chcmu.widgets.settlement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.peldenia.chcmu.res.ResourceStyleables;

/**
 * Draws up to eight grey rectangles in two columns, filled from the bottom up, left and then
 * right, as a coarse gauge of a value. setValue turns a value into a block count at 250 per block,
 * clamped to 1..8, then invalidates the view. init reads a starting count and the block size from
 * styled attributes. onMeasure fixes the size at two blocks wide and four rows tall plus gaps, and
 * stores that height for onDraw, which places rows upward from it.
 */
public class RectProgressView extends View {

  private static final int blockGap = 8;
  private static final int valuePerBlock = 250;
  private static final int trackColor = 0xffe9e9e9;
  private static final boolean useAntiAlias = true;

  public void setValue(float value) {
    this.value = value;
    blockCount = blockCountFor(value);
    invalidate();
  }

  public void setValue(String value) {
    // An unparsable string becomes 0, which blockCountFor then raises to one block.
    this.value = parseValue(value);
    blockCount = blockCountFor(this.value);
    invalidate();
  }

  private float parseValue(String value) {
    float r = 0f;
    try {
      r = Float.valueOf(value);
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
    return r;
  }

  private static final int padding = 8;

  public RectProgressView(Context context) {
    this(context, null);
  }

  public RectProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RectProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    this.setBackgroundColor(Color.TRANSPARENT);

    final TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceStyleables.RectProgressView);

    int N = a.getIndexCount();
    for (int i = 0; i < N; ++i) {
      int attr = a.getIndex(i);
      switch (attr) {
        case 0: // block count
          // A count given in XML is used as is, without the 1..8 clamp that setValue applies.
          blockCount = a.getInteger(attr, 0);
          break;
        case 1: // block width
          blockWidth = a.getDimensionPixelSize(attr, 0);
          break;
        case 2: // block height
          blockHeight = a.getDimensionPixelSize(attr, 0);
          break;
        default:
          break;
      }
    }
    if (a != null) {
      a.recycle();
    }
    paint = new Paint();
    paint.setAntiAlias(useAntiAlias);
    paint.setColor(trackColor);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (blockCount > 0) {
      // Odd i draws in the left column and even i in the right, both on row pos = ceil(i/2); for
      // example, blocks 3 and 4 share row 2.
      for (int i = 1; i <= blockCount; ++i) {
        int pos = (int) Math.ceil(i / 2f);
        if (1 == (i % 2)) {
          // Row pos spans from height - pos*blockHeight - (pos-1)*blockGap down to height -
          // (pos-1)*(blockHeight+blockGap); with blockHeight 20 and height 104, row 1 is 84..104
          // and row 2 is 56..76.
          canvas.drawRect(
              0,
              height - (pos * blockHeight) - ((pos - 1) * blockGap),
              blockWidth,
              height - ((pos - 1) * blockHeight) - (pos - 1) * blockGap,
              paint);
        } else {
          // The right column starts one gap after the left block and ends at
          // 2*blockWidth+blockGap, the measured width.
          canvas.drawRect(
              blockWidth + blockGap,
              height - (pos * blockHeight) - ((pos - 1) * blockGap),
              2 * blockWidth + blockGap,
              height - ((pos - 1) * blockHeight) - (pos - 1) * blockGap,
              paint);
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The measure specs are ignored and size depends only on the block dimensions; for example,
    // blockWidth 30 gives width 68.
    width = 2 * blockWidth + blockGap;
    // height always leaves room for the maximum of 8 blocks, two per row
    int h = (int) Math.ceil(8 / 2.0);
    // height is also the bottom edge that onDraw counts rows up from, so drawing relies on a
    // measure pass having run.
    height = blockHeight * h + (h - 1) * blockGap;
    setMeasuredDimension(width, height);
  }

  private int blockCountFor(float value) {
    // Example: 600/250 = 2.4 rounds up to 3 blocks, 0 or negative values are raised to 1, and 5000
    // is capped at 8.
    int r = (int) Math.ceil(value / (double) valuePerBlock);
    return Math.max(Math.min(r, 8), 1);
  }

  /**
   * Starts at 1 so a view with no value set still draws one block.
   */
  private int blockCount = 1;
  private Paint paint;
  private int blockWidth;
  private int blockHeight;
  private float value;
  private int width;
  private int height;
}
