// Stand-in for the emoticon keyboard's PageSetAdapter: the pages of every emoticon set added, one after another,
// for the keyboard's ViewPager.
package sj.keyboard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;

public class PageSetAdapter extends PagerAdapter {

    private final List<EmoticonPageEntity> pages = new ArrayList<EmoticonPageEntity>();

    public void add(EmoticonPageSetEntity pageSet) {
        pages.addAll(pageSet.getPageEntityList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).instantiateItem(container, position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
