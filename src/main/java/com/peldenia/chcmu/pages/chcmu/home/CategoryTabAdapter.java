/*
 * Renders a row of category tabs and turns taps into a single-choice selection. setData replaces
 * the tab list and records which pager page the tabs belong to. Each bind installs a click
 * listener that holds the tab's category and that page index, and the listener calls a
 * CategorySelectionHandler. The handler changes the selected flags in list, redraws all tabs, and
 * only then calls the outside CategorySelectListener, so the selected argument that listener
 * receives is the state after the tap.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.CategoryTabHolder> {
    private Context context;
    /**
     * Outside listener, read by CategorySelectionHandler. It may be null, and taps still change
     * the selection in that case.
     */
    CategorySelectListener listener;
    /**
     * Shared with CategorySelectionHandler, which writes the selected flags of these same objects.
     */
    List<LiveVideoCategory> list;
    private int pageIndex; //当前索引页
    /**
     * Sits between tab clicks and listener; it holds this adapter to reach list and listener.
     */
    private CategorySelectListener selectionHandler = new CategorySelectionHandler(this);

    public CategoryTabAdapter(Context context, CategorySelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.list = new ArrayList<>();
        // Stays -1 until setData is called, so tabs bound before then report page -1.
        this.pageIndex = -1;
    }

    public void setData(int pageIndex, List<LiveVideoCategory> data) {
        this.pageIndex = pageIndex;
        list.clear();
        // A null data list leaves the tabs empty rather than keeping the old ones.
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public CategoryTabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTabHolder(parent, viewType);
    }

    public CategoryTabHolder createTabHolder(ViewGroup parent, int viewType) {
        return new CategoryTabHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_home_second_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryTabHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(CategoryTabHolder holder, int position) {
        LiveVideoCategory category = list.get(position);
        // A new listener on every bind captures the category and page index of that bind. After
        // setData sets a new page index, the tabs report the new index once they are rebound.
        holder.itemView.setOnClickListener(
                new CategoryTabClickListener(category, selectionHandler, pageIndex));
        holder.textView.setText(category.getName());
        // Mirrors category.isSelected() on the TextView. The handler's notifyDataSetChanged causes
        // this to be refreshed for every tab.
        holder.textView.setSelected(category.isSelected());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class CategoryTabHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public CategoryTabHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_msg);
        }
    }


    private static class CategoryTabClickListener implements View.OnClickListener {
        private LiveVideoCategory category;
        private CategorySelectListener listener;
        private int pageIndex;

        public CategoryTabClickListener(LiveVideoCategory category,
                                        CategorySelectListener listener,
                                        int pageIndex) {
            this.category = category;
            this.listener = listener;
            this.pageIndex = pageIndex;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (category != null && listener != null) {
                // The third argument is the state before the tap; CategorySelectionHandler ignores
                // it and reports the state it sets.
                listener.onCategorySelected(pageIndex, category, category.isSelected());
            }
        }
    }

    public interface CategorySelectListener {
        void onCategorySelected(int pageIndex, LiveVideoCategory category, boolean selected);
    }
}
