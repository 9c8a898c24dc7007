// Stand-in for the emoticon keyboard's EmoticonsAdapter (obfuscated as sj.keyboard.a.a_2; b = setOnDisPlayListener):
// the cells of one emoticon page, built in code and bound by the display listener. Its ViewHolder a_3 has
// rootView, dbi (the cell's background layout) and dbj (the emoticon image).
package sj.keyboard.a;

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

import sj.keyboard.b.b_2;

public class a_2 extends BaseAdapter {

    public static class a_3 {
        public View rootView;
        public LinearLayout dbi;
        public ImageView dbj;
    }

    private final Context context;
    private final List<Object> emoticons;
    private final int count;
    private final int delBtnPosition;
    private sj.keyboard.c.b_2<Object> displayListener;

    public a_2(Context context, b_2 pageEntity, sj.keyboard.c.a_2 onEmoticonClickListener) {
        this.context = context;
        this.emoticons = pageEntity.getEmoticonList();
        if (pageEntity.getDelBtnStatus() == b_2.a_2.LAST) {
            count = pageEntity.getLine() * pageEntity.getRow();
            delBtnPosition = count - 1;
        } else if (pageEntity.getDelBtnStatus() == b_2.a_2.FOLLOW) {
            count = emoticons.size() + 1;
            delBtnPosition = count - 1;
        } else {
            count = emoticons.size();
            delBtnPosition = -1;
        }
    }

    public void b(sj.keyboard.c.b_2<Object> listener) {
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
        a_3 holder;
        if (convertView == null) {
            holder = new a_3();
            float density = context.getResources().getDisplayMetrics().density;
            FrameLayout root = new FrameLayout(context);
            root.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
            holder.dbi = new LinearLayout(context);
            holder.dbi.setGravity(Gravity.CENTER);
            holder.dbj = new ImageView(context);
            int size = (int) (32 * density);
            holder.dbi.addView(holder.dbj, new LinearLayout.LayoutParams(size, size));
            root.addView(holder.dbi, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.rootView = root;
            root.setTag(holder);
            convertView = root;
        } else {
            holder = (a_3) convertView.getTag();
        }
        if (displayListener != null) {
            displayListener.onBindView(position, parent, holder, getItem(position), position == delBtnPosition);
        }
        return convertView;
    }
}
