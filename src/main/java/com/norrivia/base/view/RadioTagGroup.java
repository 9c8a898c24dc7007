/*
 * Turns TagGroup into a single-choice group of CompoundButton children. Every CompoundButton added
 * gets the shared CheckedStateTracker and loses it again on removal. The tracker is installed
 * through a hidden CompoundButton method looked up once by reflection, or through the public
 * listener if that lookup failed. When a button becomes checked, the tracker unchecks the
 * previously checked child and stores the new child index in the adapter's checkedPosition. It
 * then reports that index to the group's OnCheckedChangeListener. The selection lives only in the
 * adapter, so the adapter must be a RadioTagGroup.Adapter.
 */
package com.norrivia.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RadioTagGroup extends TagGroup {

    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener;
    /**
     * This is true while the tracker itself unchecks the previous button, so that the nested
     * callback returns at once instead of re-running the selection logic.
     */
    private boolean mProtectFromCheckedChange = false;
    /**
     * Resolved once for all instances in the static initializer. When it is null, the public
     * setOnCheckedChangeListener is used instead.
     */
    private static Method setOnCheckedChangeWidgetListener;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    public RadioTagGroup(Context context) {
        super(context);
        init();
    }

    public RadioTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mChildOnCheckedChangeListener = new CheckedStateTracker();
    }
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof CompoundButton){
            if (setOnCheckedChangeWidgetListener == null) {
                ((CompoundButton) child).setOnCheckedChangeListener(mChildOnCheckedChangeListener);
                return;
            }
            try {
                // If invoking the method fails, the trace is printed and the child is left without
                // the tracker.
                setOnCheckedChangeWidgetListener.invoke(child, mChildOnCheckedChangeListener);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof CompoundButton){
            if (setOnCheckedChangeWidgetListener == null) {
                ((CompoundButton) child).setOnCheckedChangeListener(null);
                return;
            }
            try {
                // The cast makes the varargs call pass one null argument rather than a null
                // argument array.
                setOnCheckedChangeWidgetListener.invoke(child, (Object) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
    static {
        // Any failure, such as the hidden method being absent, leaves the field null so that the
        // fallback path is taken.
        try {
            setOnCheckedChangeWidgetListener =
                    CompoundButton.class.getDeclaredMethod("setOnCheckedChangeWidgetListener",
                            CompoundButton.OnCheckedChangeListener.class);
            setOnCheckedChangeWidgetListener.setAccessible(true);
        } catch (Exception e) {
            setOnCheckedChangeWidgetListener = null;
            e.printStackTrace();
        }
    }

    /**
     * Example: with checkedPosition 2, checking child 4 unchecks child 2, sets checkedPosition to
     * 4 and reports 4 to the listener.
     */
    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        @Instrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            if(mProtectFromCheckedChange) {
                return;
            }
            // Unchecked events are ignored. A button becoming unchecked never changes the stored
            // selection.
            if (!isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            // getChildAt returns null for an index out of range, such as -1, and
            // setCheckedStateForView ignores null.
            View checkedView = getChildAt(getAdapter().getCheckedPosition());
            if (checkedView != buttonView) {
                setCheckedStateForView(checkedView, false);
            }
            mProtectFromCheckedChange = false;
            // The reported id is the child's index in the group, not a view id.
            int id = RadioTagGroup.this.indexOfChild(buttonView);
            setCheckedId(id);
        }
    }

    private void setCheckedId(int id) {
        getAdapter().setCheckedPosition(id);

        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged2(this, id);
        }
    }

    private void setCheckedStateForView(View view, boolean checked) {
        if (view != null && view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }
    /**
     * checkedPosition holds the index of the checked child. The tracker both reads it and writes
     * it.
     */
    public abstract static class Adapter<T> extends TagGroup.Adapter<T> {
        private int checkedPosition;
        public int getCheckedPosition() {
            return checkedPosition;
        }

        public void setCheckedPosition(int position) {
            checkedPosition = position;
        }

        public Adapter(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        public void onCheckedChanged2(RadioTagGroup group, int checkedId);
    }



    @Override
    public void setAdapter(TagGroup.Adapter adapter) {
        // isInstance is false for null, so a null adapter is rejected as well.
        if (RadioTagGroup.Adapter.class.isInstance(adapter)) {
            super.setAdapter(adapter);
        } else {
            throw new UnsupportedOperationException("adapter must be extends" + RadioTagGroup.Adapter.class);
        }
    }


    @Override
    public <T> Adapter<T> getAdapter() {
        // This cast relies on setAdapter accepting only RadioTagGroup.Adapter. It returns null
        // before any adapter is set.
        return (RadioTagGroup.Adapter<T>) super.getAdapter();
    }
}
