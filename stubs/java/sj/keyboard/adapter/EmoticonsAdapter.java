// Stand-in for the emoticon keyboard's EmoticonsAdapter: the cells of one emoticon page, built in code and bound
// by the display listener (setOnDisPlayListener). Its ViewHolder has rootView, ly_root (the cell's background
// layout) and iv_emoticon (the emoticon image).
package sj.keyboard.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter extends BaseAdapter {

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;
    }

    private final Context context;
    private final List<Object> emoticons;
    private final int count;
    private final int delBtnPosition;
    private EmoticonDisplayListener<Object> displayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity pageEntity,
            EmoticonClickListener onEmoticonClickListener) {
        // The click listener argument is not kept in this stub, while the library's adapter stores
        // it.
        this.context = context;
        this.emoticons = pageEntity.getEmoticonList();
        if (pageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST) {
            count = pageEntity.getLine() * pageEntity.getRow();
            delBtnPosition = count - 1;
        } else if (pageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.FOLLOW) {
            count = emoticons.size() + 1;
            delBtnPosition = count - 1;
        } else {
            count = emoticons.size();
            delBtnPosition = -1;
        }
    }

    public void setOnDisPlayListener(EmoticonDisplayListener<Object> listener) {
        this.displayListener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position < emoticons.size() ? emoticons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout root = new FrameLayout(context);
            // Each cell is built in code at a fixed 48dp height with a 32dp image, whatever the
            // grid's height, whereas the library's adapter inflates its own cell layout.
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            holder.ly_root = new LinearLayout(context);
            holder.ly_root.setGravity(Gravity.CENTER);
            holder.iv_emoticon = new ImageView(context);
            int size = (int) (32 * density);
            holder.ly_root.addView(holder.iv_emoticon, new LinearLayout.LayoutParams(size, size));
            root.addView(holder.ly_root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.rootView = root;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (displayListener != null) {
            displayListener.onBindView(position, parent, holder, getItem(position), position == delBtnPosition);
        }
        return convertView;
    }
}
