/*
 * Shows follow-up plans in two swipeable tabs, recent and all. Each tab is a FollowUpListFragment
 * that learns its kind from the "arg_type" argument. The RadioGroup and the ViewPager are tied
 * together through ArrangeRadioListener and ArrangePageListener, both built with this activity.
 * The custom action bar closes the screen, opens the patient type list to add a follow-up, or
 * shows a popup leading to search and filter screens. Results of started activities are passed on
 * to the fragments.
 */
package com.peldenia.chcmu.pages.visit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.pages.patient2.PatientTypeListActivity;

import java.util.List;

public class ArrangeActivity extends TitleBarActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * These values are passed as "arg_type" to the two tab fragments.
     */
    public static final String TYPE_RECENT = "1";
    public static final String TYPE_ALL = "2";
    private ImageView leftImage;
    private ImageView addImage;
    private ImageView moreImage;
    ViewPager viewPager;
    RadioGroup mRadioGroup;
    private DisplayMetrics displayMetrics;
    /**
     * Field initializers run when the activity is constructed. This listener and pagerListener
     * therefore exist before initView attaches them, even though pagerListener is declared below
     * initView.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new ArrangeRadioListener(this);

    @Override
    protected void initView() {
        super.initView();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(mCheckedChangeListener);

        // The adapter is given the support fragment manager, which holds the fragments it creates.
        ArrangePagerAdapter adapter = new ArrangePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pagerListener);
    }

    ViewPager.OnPageChangeListener pagerListener = new ArrangePageListener(this);

    /**
     * Builds the action bar and routes all three image buttons to onClick.
     */
    @Override
    protected View setMyActionBarView() {
        View view = getLayoutInflater().inflate(R.layout.actionbar_follow_up_list_layout, null);
        leftImage = (ImageView) view.findViewById(R.id.image_left);
        addImage = (ImageView) view.findViewById(R.id.image_add);
        moreImage = (ImageView) view.findViewById(R.id.image_more);
        leftImage.setOnClickListener(this);
        addImage.setOnClickListener(this);
        moreImage.setOnClickListener(this);

        return view;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.visit_arrange_activity, null);
    }

    @Override
    public void clickMyLeftView() {
        super.clickMyLeftView();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.image_left:
                finish();
                break;
            case R.id.image_add:
                // Opens the patient type list with PATIENT_TYPE set to "followup".
                Intent intent=new Intent(getBaseContext(), PatientTypeListActivity.class);
                intent.putExtra("PATIENT_TYPE","followup");
                startActivity(intent);
                break;
            case R.id.image_more:
                // A new popup is built on every tap and shown as a dropdown anchored to the tapped
                // view through VdsAgent.
                MorePopupWindow morePopupWindow=new MorePopupWindow(this);
                morePopupWindow.update();
				VdsAgent.showAsDropDown(morePopupWindow, v);
                break;
        }
    }

    /**
     * After the base handling, every result is forwarded to each fragment the support fragment
     * manager currently holds, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
     * Positions 0 and 1 get a FollowUpListFragment with TYPE_RECENT or TYPE_ALL. The plain
     * Fragment fallback is not reached while getCount stays at the two titles.
     */
    class ArrangePagerAdapter extends FragmentPagerAdapter {
        private String[] titles = { "最近填写",
                "全部计划" };

        public ArrangePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new Fragment();
            Bundle bundle = new Bundle();
            switch(position){
                case 0:
                    fragment =  new FollowUpListFragment();
                    bundle.putString("arg_type",TYPE_RECENT);
                    fragment.setArguments(bundle);
                    break;
                case 1:
                    fragment =  new FollowUpListFragment();
                    bundle.putString("arg_type",TYPE_ALL);
                    fragment.setArguments(bundle);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range; for example, position 3 gives 3 % 2 = 1, the
            // "all plans" title. toUpperCase leaves these Chinese titles unchanged.
            return titles[position % titles.length].toUpperCase();
        }
    }
    /**
     * A small dropdown menu with search and filter entries. Each entry starts the matching screen
     * and then closes the popup.
     */
    public class MorePopupWindow extends PopupWindow implements View.OnClickListener {
        private FragmentActivity context;

        public MorePopupWindow(FragmentActivity context) {
            super(context);
            this.context = context;
            initOptions(context);
            initView(context);
        }


        private void initOptions(FragmentActivity context) {
            DisplayMetrics dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The width is 150 density-independent pixels, so at a density of 2.0 it is 300
            // pixels. The height wraps the content.
            int width = (int) (150 * dm.density);
            this.setWidth(width);
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // The focusable and outside-touchable settings, together with the transparent
            // background drawable, let a tap outside close the popup.
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.update();
            this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        /**
         * Inflates the menu layout without a parent and routes both entries to this popup's
         * onClick.
         */
        private void initView(Activity context) {
            LayoutInflater inflate = LayoutInflater.from(context);
            View popView = inflate.inflate(R.layout.selectable_popup_window, null);
            popView.findViewById(R.id.selectable_pop_search).setOnClickListener(this);
            popView.findViewById(R.id.selectable_pop_filter).setOnClickListener(this);
            this.setContentView(popView);
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.selectable_pop_search:
                    // The unqualified startActivity and getBaseContext calls resolve to the
                    // enclosing activity.
                    startActivity(new Intent(getBaseContext(),FollowUpSearchActivity.class));
                    break;
                case R.id.selectable_pop_filter:
                    startActivity(new Intent(getBaseContext(),FollowUpFilterActivity.class));
                    break;
            }


            // The popup is dismissed after any click, including one whose id matches neither case.
            dismiss();
        }

    }
}
