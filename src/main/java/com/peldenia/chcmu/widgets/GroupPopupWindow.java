/*
 * A focusable popup, closed by touches outside it, that lists groups above a footer button.
 * setData copies the given groups into groupList, counts system and custom groups, and finds the
 * row of the selected group. GroupAdapter draws rows from groupList and highlights the row at
 * selectedPosition. Tapping a row stores its position, hands that group to the listener and
 * dismisses the popup. Tapping the footer calls onFooterClick and also dismisses.
 */
package com.peldenia.chcmu.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.GroupItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组选择弹出窗口
 */
public class GroupPopupWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int MAX_GROUP_ITEMS = 20;
    public static final int MAX_VISIBLE_GROUPS = 10;
    /**
     * Width in pixels, computed once in the constructor and returned by getWidth.
     */
    private final int width;
    private final ListView listView;
    private final GroupAdapter adapter;
    private final int height;
    private final View footerButton;
    private final Context context;
    /**
     * The same list instance backs the adapter. setData clears and refills it instead of replacing
     * it.
     */
    private List<GroupItemEntity> groupList;
    private GroupSelectionListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until setData
     * finds a match or a row is tapped.
     */
    private int selectedPosition;
    /**
     * Number of groups whose issystem is 1, set by setData.
     */
    private int systemGroupCount;
    /**
     * Number of groups whose issystem is any other value, set by setData.
     */
    private int customGroupCount;
    private GroupItemEntity selectedGroup;

    public GroupPopupWindow(Activity context, int rootHeight) {
        super(context);
        this.groupList = new ArrayList<>();
        this.context = context;
        // Inflated with a null parent, so the popup's own width and height settings decide its
        // size.
        View rootView = LayoutInflater.from(context).inflate(R.layout.group_pop_window, null);
        listView = (ListView) rootView.findViewById(R.id.group_pop_listView);
        listView.setOnItemClickListener(this);
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        footerButton = rootView.findViewById(R.id.group_pop_btn);
        footerButton.setOnClickListener(this);
        setContentView(rootView);

        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is 200 dp plus a shadow margin on each side. For example, density 2 and a 6 px
        // shadow give 400 + 12 = 412 px.
        width = (int) (200 * metrics.density) + context.getResources().getDimensionPixelSize(R.dimen.pop_shadow_width) * 2;
        height = (int) (300 * metrics.density);
        setWidth(width);
        setHeight(height);
        // This call replaces the 300 dp height set just above, so the window wraps its content.
        // The height field still holds the 300 dp pixel value.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true); //获取焦点
        setOutsideTouchable(true);
        update();
        // Gives the window a non-null, fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setListener(GroupSelectionListener listener) {
        this.listener = listener;
    }

    public interface GroupSelectionListener {
        void onGroupSelected(GroupItemEntity group);

        void onFooterClick();
    }

    @Override
    public int getWidth() {
        return width;
    }

    /**
     * The list must be non-null. Example: issystem values 1, 1, 0, 2 give systemGroupCount 2 and
     * customGroupCount 2. The selected group is then located in the copied list.
     */
    public void setData(List<GroupItemEntity> list, GroupItemEntity selectedGroup) {
        groupList.clear();
        groupList.addAll(list);
        this.selectedGroup = selectedGroup;
        final int size = list.size();
        systemGroupCount = customGroupCount = 0;
        for (int i = 0; i < size; i++) {
            if (list.get(i).getIssystem() == 1) {
                systemGroupCount++;
            } else {
                customGroupCount++;
            }
        }
        locateSelected(selectedGroup);
    }

    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_NORMAL = 0;


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the footer button is handled here. Any other view id does nothing.
        switch (v.getId()) {
            case R.id.group_pop_btn:
                if (listener != null) {
                    listener.onFooterClick();
                }
                dismiss();
                break;
        }
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position is stored before dismissing, so the same row is highlighted the next time
        // the popup is shown.
        selectedPosition = position;
        if (listener != null) {
            // The position indexes groupList directly, which relies on the ListView having no
            // header rows.
            GroupItemEntity group = groupList.get(position);
            listener.onGroupSelected(group);
        }
        dismiss();
    }

    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 if groupList is null, so the list shows no rows.
            return groupList != null ? groupList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return groupList != null ? groupList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHolder holder;
            // Rows are recycled. A new row is inflated only when there is none to reuse, and its
            // holder is kept in the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.group_pop_item, null);
                holder.countText = (TextView) convertView.findViewById(R.id.group_item_count_txt);
                holder.nameText = (TextView) convertView.findViewById(R.id.group_item_name_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GroupItemEntity group = groupList.get(position);
            holder.nameText.setText(group.getGroupname());
            holder.countText.setText(group.getCount());
            // Every row sets its background on each bind, so recycled rows never keep an earlier
            // highlight.
            if (position == selectedPosition) {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.doc_contact_pop_item_selected));
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
            return convertView;
        }

        class ViewHolder {
            private TextView countText;
            private TextView nameText;
        }
    }

    /**
     * 找到选中组在列表中的位置
     */
    private void locateSelected(GroupItemEntity selectedGroup) {
        // Scans every entry with no early exit, so the last entry with a matching rid wins. If
        // selectedGroup is null or nothing matches, selectedPosition keeps its previous value.
        // selectedGroup's rid must be non-null, because equals is called on it.
        if (selectedGroup != null) {
            int size = groupList.size();
            for (int i = 0; i < size; i++) {
                GroupItemEntity group = groupList.get(i);
                if (selectedGroup.getRid().equals(group.getRid())) {
                    selectedPosition = i;
                }
            }
        }
    }
}
