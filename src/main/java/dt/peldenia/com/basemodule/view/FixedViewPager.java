/*
 * Both touch paths check the lock before ViewPager sees the event, and an IllegalArgumentException
 * from ViewPager becomes a plain false instead of a crash.
 */
package dt.peldenia.com.basemodule.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos: it ignores the IllegalArgumentException that multi-touch zoom
 * gestures can raise, and it can be locked so that swiping does not change pages.
 */
public class FixedViewPager extends ViewPager {

    private boolean isLocked;

    public FixedViewPager(Context context) {
        super(context);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            // Never intercepting lets child views receive every touch.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the gesture with the child.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isLocked) {
            // While locked, the pager consumes nothing, so pages stay where they are.
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void toggleLock() {
        // Flips the lock; setLocked sets it outright.
        isLocked = !isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
