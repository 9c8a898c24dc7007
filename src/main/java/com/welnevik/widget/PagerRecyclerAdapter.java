/*
 * Groups a flat data list into pages of childNum cells, so that each RecyclerView item is one page
 * holding childNum child holders. onCreateViewHolder inflates a container and asks the subclass
 * for childNum child holders, adding their views as equal-weight cells when the container is a
 * LinearLayout. onBindViewHolder maps page p to data indices p*childNum through
 * p*childNum+childNum-1, calling bindItem for each filled slot and bindEmptyItem for slots past
 * the end of the data. Every data change triggers a full data-set refresh, and the click listeners
 * stored here are read by the child cells' listeners.
 */
package com.welnevik.widget;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The raw Adapter type is used, so onBindViewHolder checks the holder type before binding.
 */
public abstract class PagerRecyclerAdapter<K> extends RecyclerView.Adapter {

    /**
     * Cells per page; page counts and index mappings all multiply or divide by it.
     */
    private int childNum;
    private List<K> mData;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public PagerRecyclerAdapter(int childNum) {
        checkChildNum(childNum);
        this.childNum = childNum;
        mData = new ArrayList<>();
    }

    /**
     * Builds one page: the container view, forced to match its parent, plus childNum child holders
     * in index order; that list order is what getItemView(i) returns.
     */
    private PagerViewHolder buildViewHolder(Context context, ViewGroup group) {
        View itemView = createItemView(context, group);
        List<PagerRecyclerView.PagerItemHolder> pagerItemHolders = new ArrayList<>();
        // check and setLayoutParams parentView
        ViewGroup.LayoutParams layoutParams = matchParentLayoutParams(group, itemView);
        if (layoutParams != null) {
            itemView.setLayoutParams(layoutParams);
        }

        // A container that is not a ViewGroup still gets its child holders, but their views are
        // never attached.
        ViewGroup childParent = null;
        if (itemView instanceof ViewGroup) {
            childParent = (ViewGroup) itemView;
        }

        for (int i = 0; i < childNum; i++) {
            PagerRecyclerView.PagerItemHolder pagerItemHolder = createPageItem(context, group, itemView, i);
            pagerItemHolders.add(pagerItemHolder);
            View childItem = pagerItemHolder.itemView;
            if (childParent != null) {
                addChildView(group, childParent, childItem, i);
            }
        }

        return new PagerViewHolder(itemView, pagerItemHolders);
    }

    /**
     * The default container comes from the library layout; only a LinearLayout container gets
     * children added by addChildView.
     */
    public View createItemView(Context context, ViewGroup parent) {
        return inflateView(context, R.layout.adpter_pager_recycler_item);
    }

    public void addChildView(ViewGroup parent, ViewGroup childParent, View childItemView, final int childIndex) {
        // The child is skipped when it is the container itself or when the container is not a
        // LinearLayout.
        if (childItemView != null && childParent != null && childItemView != childParent && childParent instanceof LinearLayout) {
            // check and setLayoutParams child parent
            ViewGroup.LayoutParams childParentLayoutParams = createChildLayoutParams(parent, childParent, childItemView, childIndex);
            if (childParentLayoutParams != null) {
                childParent.addView(childItemView, childParentLayoutParams);
            } else {
                childParent.addView(childItemView);
            }
        }
    }

    public ViewGroup.LayoutParams createChildLayoutParams(ViewGroup parent, ViewGroup childParent, View childItemView, final int childIndex) {
        // In a horizontal LinearLayout, width 0 with weight 1 splits the row evenly: with childNum
        // 4 each cell gets a quarter of the width.
        ViewGroup.LayoutParams childParentLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) childParentLayoutParams).weight = 1;
        return childParentLayoutParams;
    }

    /**
     * Reuses and mutates the view's existing params object when it has one, and returns null only
     * for a null view.
     */
    public ViewGroup.LayoutParams matchParentLayoutParams(ViewGroup parent, View view) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        return layoutParams;
    }

    /**
     * Worked case: with childNum 3, 7 items and page 2, offset is 6 and maxBindPosition is min(8,
     * 6) = 6, so child 0 binds item 6 and children 1 and 2 get bindEmptyItem.
     */
    public void bindItems(PagerViewHolder pagerViewHolder, int position) {
        int maxBindPosition = (position + 1) * getChildNum() - 1;
        int maxPosition = getSize() - 1;
        maxBindPosition = maxBindPosition > maxPosition ? maxPosition : maxBindPosition;
        int offset = position * getChildNum();
        for (int i = 0; i < getChildNum(); i++) {
            int currentItemPosition = offset + i;
            PagerRecyclerView.PagerItemHolder pagerItemHolder = pagerViewHolder.getItemView(i);
            // Skips indices past the holder's list, such as holders built before setChildNum
            // raised the count.
            if (pagerItemHolder == null) {
                continue;
            }
            // Page and adapter are set on every bind because holders are recycled across pages,
            // and the click listeners read both.
            pagerItemHolder.setPage(position);
            pagerItemHolder.setAdapter(this);
            if (currentItemPosition > maxBindPosition) {
                bindEmptyItem(pagerViewHolder, pagerItemHolder, position, i);
            } else {
                K t = null;
                if (currentItemPosition < mData.size()) {
                    t = mData.get(currentItemPosition);
                }
                bindItem(pagerViewHolder, pagerItemHolder, t, currentItemPosition, position, i);
            }
        }
    }

    /**
     * bindItems for child
     *
     * @param pagerViewHolder pagerViewHolder
     * @param pagerItemHolder pagerItemHolder
     * @param t               item of data list
     * @param position        position in data list
     * @param pagerPosition   pagerPosition
     * @param childIndex      childIndex
     */
    public abstract void bindItem(PagerViewHolder pagerViewHolder, PagerRecyclerView.PagerItemHolder pagerItemHolder,
                                  K t, int position, int pagerPosition, int childIndex);

    /**
     * it will call when position greater than dataSize
     *
     * @param pagerViewHolder pagerViewHolder
     * @param pagerItemHolder pagerItemHolder
     * @param pagerPosition   pagerPosition
     * @param childIndex      childIndex
     */
    public abstract void bindEmptyItem(PagerViewHolder pagerViewHolder, PagerRecyclerView.PagerItemHolder pagerItemHolder,
                                       int pagerPosition, int childIndex);

    public abstract PagerRecyclerView.PagerItemHolder createPageItem(Context context, ViewGroup parent, View itemView, final int childIndex);

    /**
     * Copies the given list's elements into the adapter's own list, so later changes to the
     * caller's list are not seen; a null argument throws from addAll.
     */
    public void setNewData(List<K> data) {
        if (mData == null) {
            mData = new ArrayList<K>();
        }
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Every addData variant refreshes all pages, because one added item can shift which page each
     * later item falls on.
     */
    public void addData(@NonNull Collection<? extends K> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
        compatibilityDataSizeChanged(newData.size());
    }

    public void addData(@IntRange(from = 0) int position, @NonNull K data) {
        mData.add(position, data);
        notifyDataSetChanged();
        compatibilityDataSizeChanged(1);
    }

    public void addData(@NonNull K data) {
        mData.add(data);
        notifyDataSetChanged();
        compatibilityDataSizeChanged(1);
    }

    /**
     * Issues a second full refresh when the added items make up all of the data, meaning the list
     * was empty before.
     */
    private void compatibilityDataSizeChanged(int size) {
        final int dataSize = mData == null ? 0 : mData.size();
        if (dataSize == size) {
            notifyDataSetChanged();
        }
    }

    public List<K> getData() {
        return mData;
    }

    /**
     * Inflates with a null root, so the XML root's layout params are dropped; buildViewHolder then
     * supplies match-parent params.
     */
    public View inflateView(Context context, int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(layoutResId, null);
        return itemView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PagerViewHolder) {
            bindItems((PagerViewHolder) holder, position);
        }
    }

    /**
     * Worked case: childNum 3, page 2 and child 1 give 7, while child 3 gives 9, which exceeds 8
     * and returns -1. The result is not checked against the data size.
     */
    public int toItemPosition(int pagerPosition, int childIndex) {
        if (pagerPosition >= 0 && pagerPosition <= getItemCount() && childIndex >= 0 && childIndex <= getChildNum()) {
            int maxBindPosition = (pagerPosition + 1) * getChildNum() - 1;
            int innerPosition = getChildNum() * pagerPosition + childIndex;
            if (innerPosition <= maxBindPosition) {
                return innerPosition;
            }
        }
        return -1;
    }

    /**
     * Divides rounding up: with childNum 3, position 7 gives 3 and position 6 gives 2.
     */
    public int getPageForPosition(int position) {
        int pagerSize = position / getChildNum();
        if (position % getChildNum() > 0) {
            pagerSize++;
        }
        return pagerSize;
    }

    private int getSize() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Counts pages, not data items: the ceiling of size/childNum, so 7 items with childNum 3 give
     * 3 pages.
     */
    @Override
    public int getItemCount() {
        if (mData != null && mData.size() > 0) {
            int pagerSize = mData.size() / getChildNum();
            if (mData.size() % getChildNum() > 0) {
                pagerSize++;
            }
            return pagerSize;
        } else {
            return 0;
        }
    }

    public int getChildNum() {
        return childNum;
    }

    /**
     * View holders built earlier keep the child count they were created with.
     */
    public void setChildNum(int childNum) {
        checkChildNum(childNum);
        this.childNum = childNum;
    }

    private void checkChildNum(int childNum) {
        if (childNum <= 0) {
            new Throwable("childNum must > 0");
        }
    }

    /**
     * True only when the parent is a PagerRecyclerView with paging enabled; false for null or any
     * other parent.
     */
    public boolean isPagerEnabled(ViewGroup parent) {
        boolean isPagerEnabled = false;
        if (parent != null && parent instanceof PagerRecyclerView) {
            isPagerEnabled = ((PagerRecyclerView) parent).isPagingEnabled();
        }
        return isPagerEnabled;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    @Nullable
    public final OnItemLongClickListener getOnItemLongClickListener() {
        return this.itemLongClickListener;
    }

    /**
     * Holds one page's container view and its child holders in index order.
     */
    public static class PagerViewHolder extends RecyclerView.ViewHolder {

        private List<PagerRecyclerView.PagerItemHolder> itemViews = new ArrayList<>();

        public PagerViewHolder(View itemView, List<PagerRecyclerView.PagerItemHolder> itemViews) {
            super(itemView);
            this.itemViews = itemViews;
        }

        public PagerRecyclerView.PagerItemHolder getItemView(int index) {
            int size = itemViews.size();
            // Returns null rather than throwing for an index past the end of the list.
            return (size == 0 || index >= size) ? null : itemViews.get(index);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(PagerRecyclerAdapter adapter, View view, int position, int childIndex, int page);
    }

    public interface OnItemLongClickListener {

        /**
         * The return value tells the view whether the long click was consumed.
         */
        boolean onItemLongClick(PagerRecyclerAdapter adapter, View view, int position, int childIndex, int page);
    }
}
