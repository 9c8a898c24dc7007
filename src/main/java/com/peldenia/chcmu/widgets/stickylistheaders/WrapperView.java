/*
 * A ViewGroup that stacks an optional header above one list item, or reserves a divider band when
 * there is no header, so that a list row can carry its section header. update swaps in new
 * children and detaches the item from any other parent first. onMeasure gives both children the
 * full width and adds their heights, and onLayout puts the header or divider band at the top and
 * records its height in itemOffset. dispatchDraw paints the divider itself, since the divider is a
 * drawable and not a child view. update must run before the measure and layout passes, which use
 * item without a null check.
 */
package com.peldenia.chcmu.widgets.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Contains the recycled header and item view.
 */
public class WrapperView extends ViewGroup {

    /**
     * The row view, never null once update has run.
     */
    View item;
    Drawable mDivider;
    int mDividerHeight;
    View header;

    /**
     * Height of the header or divider band above the item, set in onLayout, and 0 when there is
     * neither.
     */
    int itemOffset;

    WrapperView(Context c) {
        super(c);
    }

    public boolean hasHeader() {
        return header != null;
    }

    public View getItem(){
        return item;
    }

    public View getHeader(){
        return header;
    }

    void update(View item, View header, Drawable divider, int dividerHeight) {
        if (item == null) {
            throw new NullPointerException("List view item must not be null.");
        }
        // Compared by identity, so passing the same item view again skips removing it and adding
        // it back.
        if (this.item != item) {
            this.removeView(this.item);
            this.item = item;
            final ViewParent parent = item.getParent();
            // A view can have only one parent, so an item still attached elsewhere is removed
            // there first; otherwise addView would throw IllegalStateException.
            if(null != parent && parent != this && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(item);
            }
            this.addView(item);
        }
        if (this.header != header) {
            if(this.header != null){
                this.removeView(this.header);
            }
            this.header = header;
            if (header != null) {
                this.addView(header);
            }
        }
        // dividerHeight is stored only together with a new divider drawable; with the same
        // drawable the old height is kept.
        if (this.mDivider != divider) {
            this.mDivider = divider;
            this.mDividerHeight = dividerHeight;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;

        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (header != null) {

            final ViewGroup.LayoutParams lp = header.getLayoutParams();
            // A header with a positive fixed height gets exactly that height, while 0,
            // wrap_content and match_parent fall through to UNSPECIFIED, so the header takes its
            // natural height.
            if (null != lp && lp.height > 0) {
                header.measure(childWidthSpec,
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            } else {
                header.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }

            height += header.getMeasuredHeight();
        } else if (mDivider != null && item.getVisibility() != View.GONE) {
            height += mDividerHeight;
        }

        final ViewGroup.LayoutParams lp = item.getLayoutParams();
        // A GONE item is measured at zero height, so a row with no header has height 0 and a row
        // with a header shows only the header.
        if (item.getVisibility() == GONE) {
            item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else{
            // Here a height of 0 counts as fixed, unlike in the header check above.
            if (null != lp && lp.height >= 0) {
                item.measure(childWidthSpec,
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
                height += item.getMeasuredHeight();
            } else {
                item.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height += item.getMeasuredHeight();
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getWidth();
        final int height = getHeight();

        // The item fills the laid-out height below the band; for example, height 150 with a 50px
        // header places the item at 50..150.
        if (header != null) {
            final int headerHeight = header.getMeasuredHeight();
            header.layout(0, 0, width, headerHeight);
            itemOffset = headerHeight;
            item.layout(0, headerHeight, width, height);
        } else if (mDivider != null) {
            // The bounds are set here because dispatchDraw draws the divider at whatever bounds it
            // holds.
            mDivider.setBounds(0, 0, width, mDividerHeight);
            itemOffset = mDividerHeight;
            item.layout(0, mDividerHeight, width, height);
        } else {
            itemOffset = 0;
            item.layout(0, 0, width, height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first and the divider is drawn over the top band, which the item does
        // not cover because it starts at mDividerHeight.
        super.dispatchDraw(canvas);

        // if there's a divider and no header, we must draw the divider ourselves
        if (header == null && mDivider != null && item.getVisibility() != View.GONE) {
            // Before Honeycomb, the canvas is clipped to the divider band before the divider is
            // drawn.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                canvas.clipRect(0, 0, getWidth(), mDividerHeight);
            }
            mDivider.draw(canvas);
        }
    }
}
