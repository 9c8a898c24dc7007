// Stand-in for the emoticon keyboard's PageSetAdapter (obfuscated as sj.keyboard.a.b_2; d = add): the pages of
// every emoticon set, one after another, for the keyboard's ViewPager.
package sj.keyboard.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.b.c;

public class b_2 extends PagerAdapter {

    private final List<sj.keyboard.b.b_2> pages = new ArrayList<sj.keyboard.b.b_2>();

    public void d(c pageSet) {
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
