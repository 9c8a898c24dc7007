/*
 * Abstract adapter for a FlowLayout that holds the item list and a set of selected positions.
 * select and setSelected change the selection and then call notifyDataChanged, which forwards to
 * the one listener installed through setOnChangeListener. Subclasses build each view in getView.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FlowDataAdapter<T>
{
    private OnChangeListener changeListener;
    private List<T> items;
    /**
     * Positions are not range-checked, and a position selected twice is stored once.
     */
    private HashSet<Integer> selectedPositions = new HashSet<Integer>();

    public FlowDataAdapter(List<T> items)
    {
        this.items = items;
    }

    public FlowDataAdapter(T[] items)
    {
        // Arrays.asList gives a fixed-size view of the array, so copying it into an ArrayList
        // makes a resizable list.
        this.items = new ArrayList<T>(Arrays.asList(items));
    }

    void setOnChangeListener(OnChangeListener onChangeListener)
    {
        this.changeListener = onChangeListener;
    }


    public void select(int... positions)
    {
        for (int i = 0; i < positions.length; i++)
        {
            selectedPositions.add(positions[i]);
        }
        notifyDataChanged();
    }

    public void setSelected(Set<Integer> positions)
    {
        selectedPositions.clear();
        if (positions != null)
        {
            selectedPositions.addAll(positions);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getSelectedPositions()
    {
        // Returns the live set rather than a copy, so edits made through it skip
        // notifyDataChanged.
        return selectedPositions;
    }

    public int getCount()
    {
        // A null list counts as zero items.
        return items == null ? 0 : items.size();
    }

    public void notifyDataChanged()
    {
        if (changeListener != null)
        {
            changeListener.onChanged();
        }
    }

    public T getItem(int position)
    {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public boolean isEnabled(int position, T item)
    {
        return false;
    }

    interface OnChangeListener
    {
        void onChanged();
    }
}
