package com.peldenia.chcmu.widgets.settlement;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.peldenia.chcmu.res.ResourceStyleables;

/**
 * Draws a ring made of a grey full circle and a blue arc that covers fraction of 360 degrees,
 * starting at the top, with optional grey text centred in the same square. The constructors all
 * lead to init, which reads the circle size and text from styled attributes and builds the three
 * paints and the arc rectangle once. setFraction and setCircleText change state and call
 * invalidate, and onDraw repaints from that state. The ring and text are placed in a circleSize
 * square, while the view's own size comes from the default View measurement.
 */
public class CircleProgressView extends View {

  /**
   * In Canvas.drawArc, -90 degrees is the 12 o'clock position, so progress begins at the top and
   * sweeps clockwise.
   */
  private static final int START_ANGLE = -90;
  private static final int FULL_ANGLE = 360;

  public void setFraction(float value) {
    // Values outside 0..1 are ignored rather than clamped, and the previous fraction stays.
    if ((value > 1f) || (value < 0f)) {
      return;
    }
    fraction = value;
    invalidate();
  }

  /**
   * Null and empty text are both stored as "", which onDraw skips.
   */
  public void setCircleText(String text) {
    if (!TextUtils.isEmpty(text)) {
      circleText = text;
    } else {
      circleText = "";
    }
    invalidate();
  }

  /**
   * Empty or unparsable strings become 0 through parseFraction, which clears the arc; "0.25" gives
   * a quarter circle and "1.5" is ignored.
   */
  public void setFraction(String value) {
    float val = parseFraction(value);
    if ((val > 1f) || (val < 0f)) {
      return;
    }
    fraction = val;
    invalidate();
  }

  private float parseFraction(String value) {
    float val = 0f;
    if (!TextUtils.isEmpty(value)) {
      try {
        // A NumberFormatException leaves val at 0.
        val = Float.valueOf(value);
      } catch (NumberFormatException ignore) {
      }
    }
    return val;
  }

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    circleText = "";
    // Converts the 12sp text size to pixels with scaledDensity, rounded to the nearest pixel; at
    // scaledDensity 2.0 this is (int) 24.5 = 24.
    int textSizePx = (int) (textSize * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    final TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceStyleables.CircleProgressView);

    // getIndex returns the styleable index, which is matched as 0 for the size and 1 for the text.
    int N = a.getIndexCount();
    for (int i = 0; i < N; ++i) {
      int attr = a.getIndex(i);
      switch (attr) {
        case 0: // circle size
          // circleSize belongs to each instance. If the attribute is absent, it keeps its default
          // of 120.
          circleSize = a.getDimensionPixelSize(attr, 120);
          break;
        case 1: // circle text
          String text = a.getString(attr);
          if (!TextUtils.isEmpty(text)) {
            circleText = text;
          }
          break;
        default:
          break;
      }
    }
    // recycle hands the TypedArray back for reuse, so it must come after the loop has read every
    // value.
    if (a != null) {
      a.recycle();
    }

    this.setBackgroundColor(Color.TRANSPARENT);

    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(0xffe9e9e9);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    // strokeWidth is a static field, so every instance shares the same value.
    backgroundPaint.setStrokeWidth(strokeWidth);
    backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(0xff007aff);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(strokeWidth);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setColor(0xff909090);
    textPaint.setTextSize(textSizePx);

    // The arc is inset by 8px on each side, so with circleSize 120 it spans 8..112; half of the
    // 12px stroke lies outside that, reaching 2..118.
    arcRect = new RectF(padding, padding, circleSize - padding, circleSize - padding);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawArc(arcRect, START_ANGLE, FULL_ANGLE, false, backgroundPaint);
    // The sweep is 360 times fraction, so 0.5 draws 180 degrees over the grey track.
    canvas.drawArc(arcRect, START_ANGLE, FULL_ANGLE * fraction, false, progressPaint);
    if (!TextUtils.isEmpty(circleText)) {
      Rect rect = new Rect();
      textPaint.getTextBounds(circleText, 0, circleText.length(), rect);
      // Centres the text using its measured bounds: with width 40, height 20 and circleSize 120, x
      // is 40 and the baseline y is 70.
      int x = (circleSize - rect.width()) / 2;
      int y = (circleSize + rect.height()) / 2;
      canvas.drawText(circleText, 0, circleText.length(), x, y, textPaint);
    }
  }

  /**
   * Static and not final, so a change here would affect all instances.
   */
  private static int strokeWidth = 12;
  private static final int padding = 8;
  private int circleSize = 120;
  private Paint backgroundPaint;
  private Paint progressPaint;
  private Paint textPaint;
  private RectF arcRect;
  private float fraction;
  private static int textSize = 12;
  private String circleText;
}
