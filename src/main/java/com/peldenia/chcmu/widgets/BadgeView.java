/*
 * A TextView used as a small badge with a rounded coloured background, laid over another view.
 * Given a target, it wraps that view in a new FrameLayout placed where the view was, or adds a
 * FrameLayout inside one tab of a TabWidget, and adds itself there hidden; without a target it
 * shows itself at once. show sets the default background if none is set and turns badgePosition
 * and the margins into FrameLayout gravity and margins, so position and margin changes take effect
 * on the next show. The visible flag, reported by isShown, decides which way toggle goes.
 */
package com.peldenia.chcmu.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {
    /** 显示在左上角 */
    public static final int POSITION_TOP_LEFT = 1;

    /** 显示在右上角 */
    public static final int POSITION_TOP_RIGHT = 2;

    /** 显示在左下角 */
    public static final int POSITION_BOTTOM_LEFT = 3;

    /** 显示在右下角 */
    public static final int POSITION_BOTTOM_RIGHT = 4;

    /** 居中显示...在target的中央。 */
    public static final int POSITION_CENTER = 5;

    /** 居中偏左显示...在target的左部居中位置显示 */
    public static final int POSITION_CENTER_VERTICAL_LEFT = 6;

    /**
     * The margin, side padding and corner radius defaults are in dp and are converted with dpToPx.
     */
    private static final int DEFAULT_MARGIN_DIP = 5;

    private static final int DEFAULT_LR_PADDING_DIP = 5;

    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;

    private static final int DEFAULT_POSITION = POSITION_TOP_RIGHT;

    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#CCFF0000");

    private static final int UNSET_VALUE = -1;

    /**
     * Static, so shared by every badge; each new badge replaces both animations in init.
     */
    private static Animation fadeInAnimation;

    private static Animation fadeOutAnimation;

    /** 显示的位置 */
    private int badgePosition;

    /** 水平margin */
    private int horizontalBadgeMargin;

    /** 垂直margin */
    private int verticalBadgeMargin;

    /** 背景色 */
    private int badgeBackgroundColor;

    /**
     * The view the badge is laid over; for a TabWidget, applyTo changes it to the chosen tab's
     * view.
     */
    private View target;

    /** 可见性 */
    private boolean visible;

    /**
     * Tab to decorate when the target is a TabWidget; ignored otherwise.
     */
    private int targetTabIndex;

    /**
     * The default rounded background, built lazily in show and rebuilt by setBadgeBackgroundColor.
     */
    private ShapeDrawable backgroundDrawable;

    private Context context;

    public BadgeView(final Context context) {
        this(context, (AttributeSet) null, android.R.attr.textViewStyle);
    }

    public BadgeView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /** 将一个textview显示在target上，并且正常显示,没有补间。 */
    public BadgeView(final Context context, final View target) {
        this(context, null, android.R.attr.textViewStyle, target, 0);
    }

    public BadgeView(final Context context, final TabWidget target, final int index) {
        this(context, null, android.R.attr.textViewStyle, target, index);
    }

    public BadgeView(final Context context, final AttributeSet attrs, final int defStyle) {
        this(context, attrs, defStyle, null, 0);
    }

    /** 用于指定target */
    public BadgeView(
            final Context context,
            final AttributeSet attrs,
            final int defStyle,
            final View target,
            final int tabIndex) {

        super(context, attrs, defStyle);
        init(context, target, tabIndex);
    }

    /**
     * 初始化badge
     *
     * @param context
     *            上下文
     * @param target
     *            目标
     * @param tabIndex
     *            tab索引
     */
    private void init(final Context context, final View target, final int tabIndex) {
        this.context = context;
        this.target = target;
        this.targetTabIndex = tabIndex;

        badgePosition = DEFAULT_POSITION;
        // dpToPx truncates: at density 1.5, 5 dp gives 7.5 and so 7 pixels.
        horizontalBadgeMargin = dpToPx(DEFAULT_MARGIN_DIP);
        verticalBadgeMargin = horizontalBadgeMargin;
        badgeBackgroundColor = DEFAULT_BACKGROUND_COLOR;
        setTypeface(Typeface.DEFAULT_BOLD);
        // dpToPx(0) is 0, so there is no side padding and the badge width comes from the text.
        final int paddingPixels = dpToPx(0);
        setGravity(Gravity.CENTER);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(Color.WHITE);

        fadeInAnimation = new AlphaAnimation(0, 1);
        ((AlphaAnimation) fadeInAnimation).setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(200);

        fadeOutAnimation = new AlphaAnimation(1, 0);
        ((AlphaAnimation) fadeOutAnimation).setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setDuration(200);

        // Set before applyTo or show, which may change it.
        visible = false;

        // With a target, the badge is added hidden and waits for show; with none, it becomes
        // visible now, before it has a parent.
        if (this.target != null) {
            applyTo(this.target);
        } else {
            show();
        }
    }
    public void setBadgeMarginDp(final int badgeMargin) {
        this.horizontalBadgeMargin = dpToPx(badgeMargin);
        this.verticalBadgeMargin = this.horizontalBadgeMargin;
    }

    /**
     * Unless the target is a TabWidget, its parent must be a ViewGroup; the original layout params
     * and child index are reused so the wrapping FrameLayout takes the target's exact place.
     */
    private void applyTo(final View target) {

        final ViewGroup.LayoutParams lp = target.getLayoutParams();

        final ViewParent parent = target.getParent();
        final FrameLayout container = new FrameLayout(context);

        if (target instanceof TabWidget) {

            // The badge attaches to the tab's child view, which is cast to ViewGroup; the
            // container fills that tab on top of its own content.
            this.target = ((TabWidget) target).getChildTabViewAt(targetTabIndex);

            ((ViewGroup) this.target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            this.setVisibility(View.GONE);
            container.addView(this);
        } else {

            final ViewGroup group = (ViewGroup) parent;
            final int index = group.indexOfChild(target);

            // The target is removed before it is added to the container, because a view may have
            // only one parent.
            group.removeView(target);
            group.addView(container, index, lp);

            container.addView(target);

            this.setVisibility(View.GONE);
            // Added after the target so it is drawn above it.
            container.addView(this);
            group.invalidate();
        }

    }

    public void show() {
        show(false, null);
    }

    public void show(final boolean animate) {
        show(animate, fadeInAnimation);
    }

    public void showAnimated(final Animation anim) {
        show(true, anim);
    }

    public void hide() {
        hide(false, null);
    }

    public void hideWithAnimation(final boolean animate) {
        hide(animate, fadeOutAnimation);
    }

    public void hideAnimated(final Animation anim) {
        hide(true, anim);
    }

    public void toggle() {
        toggle(false, null, null);
    }

    public void toggle2(final boolean animate) {
        toggle(animate, fadeInAnimation, fadeOutAnimation);
    }

    public void toggleAnimated(final Animation animIn, final Animation animOut) {
        toggle(true, animIn, animOut);
    }

    /**
     * The default background is used only when no background is set, so a background the caller
     * set stays.
     */
    private void show(final boolean animate, final Animation anim) {

        if (getBackground() == null) {
            if (backgroundDrawable == null) {
                backgroundDrawable = getDefaultBackground();
            }
            setBackgroundDrawable(backgroundDrawable);
        }

        // Rebuilt on each show so the latest badgePosition and margins apply.
        applyLayoutParams();

        if (animate) {
            // When animate is true, anim must be non-null; the public show(boolean) passes
            // fadeInAnimation.
            this.startAnimation(anim);
        }
        this.setVisibility(View.VISIBLE);
        visible = true;
    }

    private void hide(final boolean animate, final Animation anim) {
        this.setVisibility(View.INVISIBLE);
        if (animate) {
            this.startAnimation(anim);
        }
        visible = false;
    }

    private void toggle(final boolean animate, final Animation animIn, final Animation animOut) {
        if (visible) {
            // An animation plays only when animate is true and the matching animation is not null;
            // otherwise the change is immediate.
            hide(animate && (animOut != null), animOut);
        } else {
            show(animate && (animIn != null), animIn);
        }
    }

    /**
     * Parses the current text as an int, treating null or non-numeric text as 0, adds offset and
     * writes the sum back: text "9" with offset 1 becomes "10", and non-numeric text with offset 1
     * becomes "1".
     */
    public int increment(final int offset) {
        final CharSequence txt = getText();
        int i;
        if (txt != null) {
            try {
                i = Integer.parseInt(txt.toString());
            } catch (final NumberFormatException e) {
                i = 0;
            }
        } else {
            i = 0;
        }
        i = i + offset;
        setText(String.valueOf(i));
        return i;
    }

    public int decrement(final int offset) {
        // decrement(3) on "5" gives "2"; negative results are written as they are.
        return increment(-offset);
    }

    /** 根据参数创建矩形，填充了背景圆角等信息。 */
    private ShapeDrawable getDefaultBackground() {
        // All eight radii are equal, so each corner is a circular arc of 8 dp.
        final int r = dpToPx(DEFAULT_CORNER_RADIUS_DIP);
        final float[] outerR =  new float[] { r, r, r, r, r, r, r, r };
        // There is no inner rectangle, so the shape is filled solid.
        final RoundRectShape rr = new RoundRectShape(outerR, null, null);

        final ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(badgeBackgroundColor);

        return drawable;
    }

    private void applyLayoutParams() {

        // These are FrameLayout params because the badge sits in the FrameLayout made by applyTo;
        // an unknown position keeps wrap-content size with no margins and unset gravity.
        final FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(horizontalBadgeMargin, verticalBadgeMargin, 0, 0);
                break;

            case POSITION_TOP_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, verticalBadgeMargin, horizontalBadgeMargin, 0);
                break;

            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(horizontalBadgeMargin, 0, 0, verticalBadgeMargin);
                break;

            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, horizontalBadgeMargin, verticalBadgeMargin);
                break;

            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;

            case POSITION_CENTER_VERTICAL_LEFT:
                lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                // Only this case uses a fixed 1 dp top offset; the vertical margin is not used
                // here.
                lp.setMargins(0, dpToPx(1), horizontalBadgeMargin, 0);
                break;

            default:
                break;
        }
        setLayoutParams(lp);
    }

    public View getTarget() {
        return target;
    }

    @Override
    public boolean isShown() {
        // Returns the badge's own flag instead of the framework check of this view and its
        // ancestors, so it is true after show even if a parent is hidden.
        return visible;
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    /**
     * Set the position of the badge...
     *
     * @param layoutPosition Position constant
     */
    public void setBadgePosition(final int layoutPosition) {
        // Takes effect at the next show, when applyLayoutParams runs.
        this.badgePosition = layoutPosition;
    }

    public int getHorizontalBadgeMargin() {
        return horizontalBadgeMargin;
    }

    public int getVerticalBadgeMargin() {
        return verticalBadgeMargin;
    }

    /**
     * Sets the badge horizontal and vertical margin in pixels.
     *
     * @param badgeMargin Margin, in px...
     */
    public void setBadgeMargin(final int badgeMargin) {
        // In pixels, unlike setBadgeMarginDp, and likewise applied only at the next show.
        this.horizontalBadgeMargin = badgeMargin;
        this.verticalBadgeMargin = badgeMargin;
    }

    public void setBadgeMargin2(final int horizontal, final int vertical) {
        this.horizontalBadgeMargin = horizontal;
        this.verticalBadgeMargin = vertical;
    }

    public int getBadgeBackgroundColor() {
        return badgeBackgroundColor;
    }

    /**
     * Set the background color of the badge.
     *
     * @param badgeColor The badge color
     */
    public void setBadgeBackgroundColor(final int badgeColor) {
        // The new default background replaces the current one only if the badge still shows the
        // previous default. A caller's own background is kept, and a badge not yet shown picks up
        // the new one in show.
        this.badgeBackgroundColor = badgeColor;
        final ShapeDrawable previous = backgroundDrawable;
        backgroundDrawable = getDefaultBackground();
        if (previous != null && getBackground() == previous) {
            setBackgroundDrawable(backgroundDrawable);
        }
    }

    /**
     * Transform the dp unit to pixel .
     *
     * @param dp dp unit
     * @return pixel
     */
    private int dpToPx(final int dp) {
        // The result is truncated toward zero by the cast.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getResources().getDisplayMetrics());
    }

    /**
     * Set the size of the badge...
     *
     * @param width the width of the badge(dp)
     * @param height the height of the badge(dp)
     */
    public void setBadgeSize(final int width, final int height) {
        // Converts dp to pixels; setWidth and setHeight fix the TextView's size regardless of its
        // text.
        setWidth(dpToPx(width));
        setHeight(dpToPx(height));
    }
}
