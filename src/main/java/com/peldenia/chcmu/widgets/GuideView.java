/*
 * GuideBuilder fills the package fields of a new GuideView. Then show adds the view over the
 * window's decor view and posts a GuidePlacer, which places the custom view from the target's
 * window location. onDraw paints the cover colour into an offscreen bitmap, clears the target's
 * shape out of it and draws the result, so the page shows through only at the hole. hide detaches
 * the cover and hands the dismiss listener one call. The once flags are stored in private shared
 * preferences, keyed by the target's view id.
 */
package com.peldenia.chcmu.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * A dimmed cover over the whole page with a clear hole around a target view and a guide view
 * (e.g. a picture) placed beside it. A tap anywhere dismisses it; with setOnce the guide of a
 * target is shown only once (see hasShown).
 */
public class GuideView extends RelativeLayout {

    /**
     * Preferences file holding one boolean per target id, named as in keyOf.
     */
    private static final String PREFS_NAME = "guide_view";

    public enum Shape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public enum Direction {
        TOP, LEFT, BOTTOM, RIGHT, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public interface OnGuideDismissListener {
        void onGuideDismissed(boolean fromUser);
    }

    public interface OnGuideClickListener {
        void onGuideClick(View target);
    }

    /**
     * Holds the window this cover attaches to and the context used for the once flags.
     */
    final Activity activity;
    View target;
    View customGuideView;
    Direction direction = Direction.BOTTOM;
    Shape shape = Shape.CIRCULAR;
    int offset;
    boolean once;
    /**
     * An ARGB value. Its alpha byte sets how much of the page shows through outside the hole.
     */
    int bgColor = 0xcc000000;
    OnGuideDismissListener dismissListener;
    OnGuideClickListener clickListener;
    /**
     * Prevents a second show from adding the view twice and a second hide from removing it or
     * calling the listener again.
     */
    private boolean showing;
    /**
     * CLEAR mode makes the pixels it touches fully transparent in the offscreen bitmap.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Package-private, so builds go through GuideBuilder. setWillNotDraw(false) is needed because
     * a ViewGroup otherwise skips onDraw.
     */
    GuideView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new GuideViewClickListener(this, true));
    }

    /**
     * True once the guide of this target view (by its id) has been shown with setOnce.
     */
    public static boolean hasShown(Context context, View target) {
        return target != null && getPrefs(context).getBoolean(keyOf(target), false);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Views that share an id share one flag. That includes all views without an id, since they all
     * have View.NO_ID.
     */
    private static String keyOf(View target) {
        return "guide_" + target.getId();
    }

    public void show() {
        // Does nothing if the cover is already showing or if no target was set.
        if (showing || target == null) {
            return;
        }
        if (once && hasShown(activity, target)) {
            return;
        }
        // The decor view covers the whole window, so the cover spans the whole window too.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        if (once) {
            // The flag is written when the guide is shown, not when it is dismissed. A guide
            // counts as seen even if the page closes at once.
            getPrefs(activity).edit().putBoolean(keyOf(target), true).apply();
        }
        // Posted so that placement runs after this call returns and the cover is attached. The
        // target location is read at that point.
        post(new GuidePlacer(this));
    }

    public void hide() {
        if (!showing) {
            return;
        }
        // Cleared first, so a call from the parent removal or from the listener returns early.
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (dismissListener != null) {
            // The field is cleared before the call, so the listener runs at most once, even if
            // show is called again later.
            OnGuideDismissListener listener = dismissListener;
            dismissListener = null;
            listener.onGuideDismissed(true);
        }
    }

    /**
     * Target bounds in this view's coordinates.
     */
    RectF getTargetRect() {
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        // Example: a target at window (40, 300) and this view at (0, 0) give left=40 and top=300.
        float left = targetLocation[0] - ownLocation[0];
        float top = targetLocation[1] - ownLocation[1];
        return new RectF(left, top, left + target.getWidth(), top + target.getHeight());
    }

    /**
     * Places the guide view beside the target, offset pixels away from it.
     */
    void placeGuideView() {
        if (customGuideView == null || target == null) {
            return;
        }
        // Added only when it has no parent, so placing it again does not add it twice.
        if (customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        RectF rect = getTargetRect();
        // Measured with no limits, so its natural size decides where it goes.
        customGuideView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = customGuideView.getMeasuredWidth();
        int height = customGuideView.getMeasuredHeight();
        float x;
        float y;
        // Case 1 puts the view above the target with left edges aligned, and 2 puts it to the left
        // with tops aligned. 4 goes right with tops aligned, 5 above-left, 6 below-left, 7
        // above-right and 8 below-right. Example for case 1: top=300, height=80 and offset=10 give
        // y=210.
        switch (GuideViewSwitchMap.$SwitchMap$com$peldenia$chcmu$widgets$GuideView$Direction[direction.ordinal()]) {
            case 1:
                x = rect.left;
                y = rect.top - height - offset;
                break;
            case 2:
                x = rect.left - width - offset;
                y = rect.top;
                break;
            case 4:
                x = rect.right + offset;
                y = rect.top;
                break;
            case 5:
                x = rect.left - width - offset;
                y = rect.top - height - offset;
                break;
            case 6:
                x = rect.left - width - offset;
                y = rect.bottom + offset;
                break;
            case 7:
                x = rect.right + offset;
                y = rect.top - height - offset;
                break;
            case 8:
                x = rect.right + offset;
                y = rect.bottom + offset;
                break;
            // Every other case, including 3, puts the view below the target with left edges
            // aligned.
            default:
                x = rect.left;
                y = rect.bottom + offset;
                break;
        }
        // setX and setY place the view by translation, relative to this cover's coordinates.
        customGuideView.setX(x);
        customGuideView.setY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before the first layout the size is zero, and Bitmap.createBitmap rejects a zero width
        // or height.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // ARGB_8888 keeps an alpha channel, so the cleared hole stays transparent.
        Bitmap cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(bgColor);
        if (target != null) {
            RectF rect = getTargetRect();
            switch (GuideViewSwitchMap.$SwitchMap$com$peldenia$chcmu$widgets$GuideView$Shape[shape.ordinal()]) {
                // The circle's diameter is the target's longer side. A 120×80 target gets radius
                // 60, which covers its full width.
                case 1:
                    coverCanvas.drawCircle(rect.centerX(), rect.centerY(),
                            Math.max(rect.width(), rect.height()) / 2, clearPaint);
                    break;
                // The oval fits the target's bounds exactly.
                case 2:
                    coverCanvas.drawOval(rect, clearPaint);
                    break;
                // Any other case, including RECTANGULAR, clears the exact target rectangle.
                default:
                    coverCanvas.drawRect(rect, clearPaint);
                    break;
            }
        }
        canvas.drawBitmap(cover, 0, 0, null);
        cover.recycle();
    }

    /**
     * Builds a GuideView for an activity.
     */
    public static class GuideBuilder {
        private final GuideView guideView;

        /**
         * Creates the GuideView at once. Each setter writes straight into that one instance.
         */
        private GuideBuilder(Activity activity) {
            guideView = new GuideView(activity);
        }

        public static GuideBuilder newInstance(Activity activity) {
            return new GuideBuilder(activity);
        }

        public GuideBuilder setTargetView(View target) {
            guideView.target = target;
            return this;
        }

        public GuideBuilder setCustomGuideView(View view) {
            guideView.customGuideView = view;
            return this;
        }

        public GuideBuilder setDirection(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public GuideBuilder setShape(Shape shape) {
            guideView.shape = shape;
            return this;
        }

        public GuideBuilder setOffset(int offset) {
            guideView.offset = offset;
            return this;
        }

        public GuideBuilder setOnce(boolean once) {
            guideView.once = once;
            return this;
        }

        public GuideBuilder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideBuilder setOnDismissListener(OnGuideDismissListener listener) {
            guideView.dismissListener = listener;
            return this;
        }

        /**
         * Returns the same instance on every call. Builds have no side effects, and nothing
         * appears until show is called.
         */
        public GuideView build() {
            return guideView;
        }
    }
}
