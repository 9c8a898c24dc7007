/*
 * Hosts the user's order list as three tabs: a RadioGroup of tab buttons and a ViewPager paged by
 * OrderPagerAdapter. The adapter builds ProgressOrderFragment, CompletionOrderFragment and
 * ChargeBackOrderFragment for pages 0, 1 and 2. Tab checks and page changes go to
 * OrderTabCheckListener and OrderPageChangeListener, each holding this activity. ModuleManager is
 * configured in onCreate and notified on every pause and resume.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.order.ChargeBackOrderFragment;
import com.peldenia.chcmu.pages.order.CompletionOrderFragment;
import com.peldenia.chcmu.pages.order.ProgressOrderFragment;
import com.peldenia.chcmu.utils.ModuleManager;

/**
 * 我的订单
 */
public class OrderFormActivity extends TitleBarActivity {

    RadioGroup              mRadioGroup;
    ViewPager               viewPager;

    /**
     * Created at construction, before any view exists; initView attaches it once the group has
     * been found.
     */
    private RadioGroup.OnCheckedChangeListener      mCheckedChangeListener      = new OrderTabCheckListener(this);

    ViewPager.OnPageChangeListener pagerListener = new OrderPageChangeListener(this);

    /************* FragmentPagerAdapter *******************/
    class OrderPagerAdapter extends FragmentStatePagerAdapter {

        OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Fragment.instantiate builds a new instance through the fragment's no-argument
            // constructor each time the pager asks. Position 0 and any out-of-range position both
            // fall through to the progress fragment.
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = Fragment.instantiate(OrderFormActivity.this,CompletionOrderFragment.class.getName());
                    break;

                case 2:
                    fragment = Fragment.instantiate(OrderFormActivity.this, ChargeBackOrderFragment.class.getName());
                    break;

                case 0:
                default:
                    fragment = Fragment.instantiate(OrderFormActivity.this,ProgressOrderFragment.class.getName());
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of positions getItem handles; 3 pages means indexes 0
            // to 2.
            return 3;
        }
    }

    /************** Activity生命周期 *************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().configure(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().trackPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().trackResume(this);
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_orderform2_activity, null);
    }

    @Override
    protected View setMyActionBarDivView() {
        // Supplies no divider view under the action bar for this screen.
        return null;
    }

    @Override
    protected void initView(){
        super.initView();
        setMyActionBarTitle("我的订单");

        mRadioGroup = (RadioGroup) findViewById(R.id.order_radioGroup);
        mRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(pagerListener);

        // The adapter is set after the page listener is added, so the listener is already attached
        // when the pager first lays out its pages.
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 is more than the two neighbours any page has among three, so once created
        // all three fragments stay alive while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

}
