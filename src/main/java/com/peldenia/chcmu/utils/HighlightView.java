/*
 * Draws and edits a crop frame over an image view. The frame is held in image coordinates
 * (cropRectF) and mapped through a copy of the image matrix to view coordinates (drawRect), which
 * are used for drawing and hit testing. setup must run before draw, getHitMode or applyDrag,
 * because it sets the matrix, bounds, aspect ratio, paints and indicator drawables. A touch
 * handler calls getHitMode to get an edge, move or inside code, then calls applyDrag with
 * view-space deltas. applyDrag scales those deltas into image space and calls moveBy or resizeBy,
 * which clamp the frame to imageBounds, recompute drawRect and invalidate the view.
 */
package com.peldenia.chcmu.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.peldenia.chcmu.R;

public class HighlightView {
    /**
     * LEFT, RIGHT, TOP and BOTTOM are bit flags and can be ORed with INSIDE, so a top-left corner
     * hit is INSIDE|LEFT|TOP = 11. MOVE (32) is never combined with the others.
     */
    public static final int MOVE = 32;
    // HighlightView 是选择图片时可移动的框，主要实现拖动，缩放功能
    private static final String TAG = "HighlightView";
    public static final int INSIDE = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 4;
    public static final int TOP = 8;
    public static final int BOTTOM = 16;
    public boolean focus;
    View view;
    boolean mHidden;
    public Rect drawRect; // current UI location of the crop rect
    public RectF cropRectF; // crop rect in image coordinates
    public Matrix mMatrix; // 图片的matrix
    /**
     * Bounds in the same coordinate space as cropRectF. moveBy and resizeBy keep the frame within
     * them.
     */
    public RectF imageBounds;
    private ModifyMode mode = ModifyMode.None;
    private boolean lockAspect = false;
    private boolean circle = false;
    /**
     * Width divided by height of the crop rect passed to setup. It is only used while lockAspect
     * is true.
     */
    private float aspectRatio;
    private Drawable indicator;
    private Drawable cornerIndicator;

    private final Paint focusPaint = new Paint();
    private final Paint unfocusPaint = new Paint();
    private final Paint outlinePaint = new Paint();

    public boolean hasFocus() {
        return focus;
    }

    public void setFocus(boolean focused) {
        focus = focused;
    }

    public enum ModifyMode {
        None, Move, Grow
    }

    public HighlightView(View ctx) {
        view = ctx;
    }

    /**
     * Loads the two handle drawables. It is only called from the end of setup, so draw fails with
     * null drawables if setup has not run.
     */
    private void init() {
        Resources resources = view.getResources();
        indicator = resources.getDrawable(R.drawable.gl_indicator_autocrop);
        cornerIndicator = resources.getDrawable(R.drawable.gl_indicator_autocrop2);
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    /**
     * An unfocused frame is only stroked in black. A focused frame shades everything outside it
     * and then strokes a circle or a rectangle with handles.
     */
    public void draw(Canvas canvas) {
        if (mHidden) {
            return;
        }

        canvas.save();
        Path path = new Path();
        if (!hasFocus()) {
            outlinePaint.setColor(Color.BLACK);
            canvas.drawRect(drawRect, outlinePaint);
        } else {
            Rect viewDrawingRect = new Rect();
            view.getDrawingRect(viewDrawingRect);
            if (circle) {
                float width = drawRect.width();
                float height = drawRect.height();

                path.addCircle(drawRect.left + (width / 2), drawRect.top + (height / 2),
                        width / 2, Path.Direction.CW);
                outlinePaint.setColor(0xffef04d6);
            } else {
                path.addRect(new RectF(drawRect), Path.Direction.CW);
                outlinePaint.setColor(0xFFFF8A00);
            }
            // The region is the view's drawing rect minus drawRect, and each of its rectangles is
            // filled, so only the frame stays clear. In circle mode the square drawRect is
            // subtracted, so the area between the circle and its square also stays unshaded.
            Region region = new Region();
            region.set(viewDrawingRect);
            region.op(drawRect, Region.Op.DIFFERENCE);
            RegionIterator regionIterator = new RegionIterator(region);
            Rect r = new Rect();
            while (regionIterator.next(r)) {
                // This is inside the focused branch, so hasFocus() is always true here and
                // focusPaint is always used. Both paints get the same translucent grey in setup.
                canvas.drawRect(r, hasFocus() ? focusPaint : unfocusPaint);
            }

            // Restoring before drawing the outline puts the stroke on top of the shading.
            canvas.restore();
            canvas.drawPath(path, outlinePaint);

            // The grow indicator sits at the 45° point on the circle's upper right. For a
            // 200px-wide frame, the radius is 100 and d = round(0.707 * 100) = 71, so the
            // indicator is centred at (centerX + 71, centerY - 71).
            if (mode == ModifyMode.Grow && circle) {
                int width = indicator.getIntrinsicWidth();
                int height = indicator.getIntrinsicHeight();
                int d = (int) Math.round(Math.cos(/* 45deg */Math.PI / 4D)
                        * (drawRect.width() / 2D));
                int x = drawRect.left + (drawRect.width() / 2) + d - width / 2;
                int y = drawRect.top + (drawRect.height() / 2) - d - height / 2;
                indicator.setBounds(x, y,
                        x + indicator.getIntrinsicWidth(), y + indicator.getIntrinsicHeight());
                indicator.draw(canvas);
            }
            // Rectangle mode centres four handles on the corners. The top-left and bottom-right
            // handles use cornerIndicator, and the other two use indicator. Both are sized by
            // indicator's intrinsic half width and half height. The +1, +4 and +3 offsets shift
            // the handle centres slightly right and down.
            if (!circle) {

                int left = drawRect.left + 1;
                int right = drawRect.right + 1;
                int top = drawRect.top + 4;
                int bottom = drawRect.bottom + 3;

                int widget_width = indicator.getIntrinsicWidth() / 2;
                int widget_height = indicator.getIntrinsicHeight() / 2;

                cornerIndicator.setBounds(left - widget_width, top
                                - widget_height,
                        left + widget_width, top
                                + widget_height);
                cornerIndicator.draw(canvas);

                indicator.setBounds(right - widget_width, top
                                - widget_height,
                        right + widget_width, top
                                + widget_height);
                indicator.draw(canvas);

                indicator.setBounds(left - widget_width, bottom
                                - widget_height,
                        left + widget_width, bottom
                                + widget_height);
                indicator.draw(canvas);

                cornerIndicator.setBounds(right - widget_width, bottom
                                - widget_height,
                        right + widget_width, bottom
                                + widget_height);
                cornerIndicator.draw(canvas);
            }
        }
    }

    /**
     * The view is invalidated only when the mode actually changes.
     */
    public void setMode(ModifyMode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            view.invalidate();
        }
    }

    /**
     * x and y are view coordinates. In circle mode, a touch within 20px of the radius returns an
     * edge code chosen by the dominant axis. A touch inside the circle returns MOVE, and a touch
     * outside returns INSIDE, which applyDrag ignores. For example, with radius 100, a touch at
     * distX = 30, distY = -105 is about 109 from the centre, so it is near the edge and vertical,
     * and returns TOP.
     */
    public int getHitMode(float x, float y) {
        int result = MOVE;

        int edge = 20;
        Rect r = computeDisplayRect();
        if (circle) {
            float distX = x - r.centerX();
            float distY = y - r.centerY();
            int distanceFromCenter = (int) Math.sqrt(distX * distX + distY * distY);
            int distanceToMove = drawRect.width() / 2;
            if (Math.abs(distanceFromCenter - distanceToMove) <= 20.0F) {
                if (Math.abs(distY) > Math.abs(distX)) {
                    if (distY < 0) {
                        result = TOP;
                    } else {
                        result = BOTTOM;
                    }
                } else {
                    if (distX < 0) {
                        result = LEFT;
                    } else {
                        result = RIGHT;
                    }
                }
            } else if (distanceFromCenter < distanceToMove) {
                result = MOVE;
            } else {
                result = INSIDE;
            }
        } else {
            // 非圆形的缩放 拉伸处理
            boolean horizontalCheck = (y >= r.top - edge && y < r.bottom + edge);
            boolean verticalCheck = (x >= r.left - edge && x < r.right + edge);

            // 扩大中
            if ((Math.abs(r.left - x) < edge) && horizontalCheck) {
                result = LEFT | INSIDE;
            } else {
                result = INSIDE;
            }

            // 扩大中
            if ((Math.abs(r.right - x) < edge) && horizontalCheck) {
                result |= RIGHT;
            }

            // 扩大中
            if ((Math.abs(r.top - y) < edge) && verticalCheck) {
                result |= TOP;
            }

            // 扩大中
            if ((Math.abs(r.bottom - y) < edge) && verticalCheck) {
                result |= BOTTOM;
            }
            // no edge hit but inside the rect: move
            if (result == INSIDE && r.contains((int) x, (int) y)) {
                result = MOVE;
            }
        }
        return result;
    }

    /**
     * dx and dy are view pixels. They are scaled by image size over display size: a crop 1000
     * units wide shown 250px wide gives a factor of 4, so a 10px drag becomes 40 units. A plain
     * INSIDE code does nothing, but a combined edge code such as LEFT|INSIDE goes on to resize.
     */
    public void applyDrag(int hitMode, float dx, float dy) {
        Rect r = computeDisplayRect();
        if (hitMode == INSIDE)
            return;

        if (hitMode == MOVE) {
            // Convert to image space before sending to moveBy()
            moveBy(dx * (cropRectF.width() / r.width()), dy * (cropRectF.height() / r.height()));
        } else {
        	/* 对应扩大 */
            float deltaX = ((hitMode & (LEFT | RIGHT)) == 0) ? 0F : dx;
            float deltaY = ((hitMode & (TOP | BOTTOM)) == 0) ? 0F : dy;

            // Dragging the left or top edge outward gives a negative delta, so the delta is
            // negated to mean growth. For example, a left edge dragged by -10 gives deltaX = +10.
            if ((hitMode & LEFT) != 0)
                deltaX = -deltaX;
            if ((hitMode & TOP) != 0)
                deltaY = -deltaY;

            resizeBy(deltaX * (cropRectF.width() / r.width()),
                    deltaY * (cropRectF.height() / r.height()));
        }
    }

    /**
     * Moves the crop rect by (dx, dy), keeping it inside the image bounds.
     */
    void moveBy(float dx, float dy) {
        Rect invalRect = new Rect(drawRect);

        // After the shift, the second offset pushes the frame right or down if it crossed the left
        // or top bound, and the third pushes it left or up if it crossed the right or bottom
        // bound. With bounds 0..1000, a crop at 900..1000 moved by 50 becomes 950..1050 and is
        // then pushed back by -50. If the crop is wider than the bounds, the last step wins.
        cropRectF.offset(dx, dy);
        cropRectF.offset(
                Math.max(0, imageBounds.left - cropRectF.left), //
                Math.max(0, imageBounds.top - cropRectF.top));
        cropRectF.offset(
                Math.min(0, imageBounds.right - cropRectF.right), //
                Math.min(0, imageBounds.bottom - cropRectF.bottom));

        drawRect = computeDisplayRect();
        invalRect.union(drawRect);
        invalRect.inset(-10, -10);
        view.invalidate();
    }

    /**
     * dx and dy are applied to each side through inset(-dx, -dy), so the width grows by 2*dx. With
     * the aspect ratio locked, a nonzero dx decides dy: for an aspect ratio of 2, dx = 10 gives dy
     * = 5.
     */
    void resizeBy(float dx, float dy) {
        if (lockAspect) {
            // 锁住宽高比
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }

        RectF r = new RectF(cropRectF);
        // Growth is capped so the frame cannot exceed the bounds. With bounds 1000 wide and a crop
        // 900 wide, dx = 80 would make it 1060, so dx becomes 50.
        if (dx > 0F && r.width() + 2 * dx > imageBounds.width()) {
            dx = (imageBounds.width() - r.width()) / 2F;
            if (lockAspect) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0F && r.height() + 2 * dy > imageBounds.height()) {
            dy = (imageBounds.height() - r.height()) / 2F;
            if (lockAspect) {
                dx = dy * aspectRatio;
            }
        }

        r.inset(-dx, -dy);

        // A resize that leaves the frame under 25 units wide, or under 25/aspectRatio units tall
        // when locked, is rejected whole. The frame does not change and the view is not
        // invalidated.
        float widthCap = 25F;
        if (r.width() < widthCap) {
            return;
        }

        float heightCap = lockAspect ? (widthCap / aspectRatio) : widthCap;
        if (r.height() < heightCap) {
            return;
        }

        // Growth on both sides can push one side past its bound, so the frame is shifted back
        // inside. Because the size was already capped, only one side per axis can overflow.
        if (r.left < imageBounds.left) {
            r.offset(imageBounds.left - r.left, 0F);
        } else if (r.right > imageBounds.right) {
            r.offset(-(r.right - imageBounds.right), 0F);
        }
        if (r.top < imageBounds.top) {
            r.offset(0F, imageBounds.top - r.top);
        } else if (r.bottom > imageBounds.bottom) {
            r.offset(0F, -(r.bottom - imageBounds.bottom));
        }

        cropRectF.set(r);
        drawRect = computeDisplayRect();
        view.invalidate();
    }

    /**
     * Each coordinate is truncated toward zero by the int cast, so 10.9 becomes 10.
     */
    public Rect getCropRect() {
        return new Rect((int) cropRectF.left, (int) cropRectF.top, (int) cropRectF.right,
                (int) cropRectF.bottom);
    }

    /**
     * mapRect replaces r with the bounding box of the mapped corners, which are then rounded to
     * whole pixels. Needs mMatrix and cropRectF from setup.
     */
    private Rect computeDisplayRect() {
        RectF r = new RectF(cropRectF.left, cropRectF.top, cropRectF.right, cropRectF.bottom);
        mMatrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right),
                Math.round(r.bottom));
    }

    /**
     * mMatrix is a copy made in setup, so later changes to the image's own matrix only reach
     * drawRect if they are written into mMatrix before this call.
     */
    public void invalidate() {
        drawRect = computeDisplayRect();
    }

    /**
     * cropRectF keeps the caller's RectF object itself, not a copy, so moveBy and resizeBy change
     * the caller's rect in place.
     */
    public void setup(Matrix mMatrix, Rect imageRect, RectF r, boolean circle, boolean maintainAspectRatio) {
        // 图片原matrix；图片实际范围；可移动框的范围；是否为圆
        if (circle)
            maintainAspectRatio = true;

        // A circle forces the aspect lock, so resizing keeps it round.
        this.mMatrix = new Matrix(mMatrix);

        cropRectF = r;
        imageBounds = new RectF(imageRect);
        lockAspect = maintainAspectRatio;
        this.circle = circle;

        // A crop rect with zero height here makes aspectRatio infinite or NaN, which then breaks
        // the locked resize math.
        aspectRatio = cropRectF.width() / cropRectF.height();
        drawRect = computeDisplayRect();

        focusPaint.setARGB(125, 50, 50, 50);
        unfocusPaint.setARGB(125, 50, 50, 50);
        outlinePaint.setStrokeWidth(3F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        mode = ModifyMode.None;

        init();
    }
}
