/*
 * Shows an alliance unit screen as a two-page ViewPager: page 0 is a web page and page 1 is a
 * live-video category tab fragment, switched through a bottom RadioGroup. initView reads the
 * title, URL and app id from the launching Intent and builds the pager. It then requests the
 * categories for that app id, and showCategories passes the first one to the tab fragment. The tab
 * fragment calls back through OnCategoryListener to look up a category by position or to request
 * the list again. The adapter must exist before any category result arrives, because
 * showCategories reaches the tab fragment through it.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.LiveVideoApi;
import com.peldenia.chcmu.base.BaseLoadingActivity;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

import java.util.List;

/**
 * 联盟单位
 */
public class AllianceUnitActivity extends BaseLoadingActivity implements BaseHomeTabFragment.OnCategoryListener {
    /**
     * Replaced in initView by Intent extras; getStringExtra yields null when an extra is absent,
     * so these can end up null rather than empty.
     */
    private String titleName = "";
    private String url = "";
    private String appId = "";
    ViewPager viewPager;
    RadioButton homeButton;
    RadioButton videoButton;
    private RadioGroup tabBarGroup;
    private HomePagerAdapter pagerAdapter;
    private BaseHomeTabFragment homeTabFragment;
    /**
     * Last list delivered to showCategories; null until the first load completes, which
     * getCategory treats as "no category".
     */
    List<LiveVideoCategory> categories;
    /**
     * Both listeners are built at field initialisation and hold this activity.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckedChangeListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent, so the root view's layout params from the XML are not
        // resolved against any container here.
        View view = inflater.inflate(R.layout.alliance_unit_main_activity, null);
        return view;
    }

    @Override
    protected View setMyActionBarView() {
        // No separate action bar view; the inflated layout supplies its own toolbar, looked up in
        // initView.
        return null;
    }

    @Override
    protected View setMyActionBarDivView() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras must be read before HomePagerAdapter is created, because its field
        // initialisers capture url and appId at construction.
        Intent intent = this.getIntent();
        titleName = intent.getStringExtra("titlename");
        url = intent.getStringExtra("url");
        appId = intent.getStringExtra("appid");
        ((TextView) this.findViewById(R.id.toolbar_title)).setText(titleName);
        this.findViewById(R.id.toolbar_back).setOnClickListener(new FinishOnClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.container_fragment);
        // With only two pages, a limit of 5 keeps both pages alive, so switching tabs does not
        // tear down the web page.
        viewPager.setOffscreenPageLimit(5);
        tabBarGroup = (RadioGroup) findViewById(R.id.main_tab_bar_group);
        homeButton = (RadioButton) findViewById(R.id.main_home_btn);
        videoButton = (RadioButton) findViewById(R.id.main_video_btn);
        // Attached before homeButton is checked below, so that initial check is also delivered to
        // tabCheckListener.
        tabBarGroup.setOnCheckedChangeListener(tabCheckListener);
        // Constructing the adapter creates both page fragments now, using the url and appId read
        // above.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        setupWindowInsets(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        homeButton.setChecked(true);
        // Started last, after the adapter exists, since the result is delivered into the adapter's
        // tab fragment.
        loadCategories(appId);
    }
    /**
     * Does nothing for a null pager; otherwise WindowInsetsDispatcher receives the window insets
     * applied to the pager.
     */
    private void setupWindowInsets(ViewPager pager) {
        if (pager != null) {
            ViewCompat.setOnApplyWindowInsetsListener(pager, new WindowInsetsDispatcher(this, pager));
        }
    }
    /**
     * Also reached through reloadCategories; each call adds a new subscription, and
     * CategoryLoadSubscriber receives the result with this activity.
     */
    public void loadCategories(String appId) {
        addSubscription(LiveVideoApi.getLiveVideoCategories(appId)
                .subscribe(new CategoryLoadSubscriber(this)));
    }

    /**
     * Keeps the whole list for getCategory but shows only the first entry. A null or empty list
     * passes null, which the tab fragment displays as its empty state; a list of three passes
     * element 0.
     */
    final void showCategories(List<LiveVideoCategory> categories) {
        this.categories = categories;
        LiveVideoCategory category1 = null;
        if (categories != null) {
            category1 = categories.size() > 0 ? categories.get(0) : null;
            LiveVideoCategory category2 = categories.size() > 1 ? categories.get(1) : null;
            LiveVideoCategory category3 = categories.size() > 2 ? categories.get(2) : null;
        }
        // 显示子分支
        pagerAdapter.getTabFragment().showCategory(category1);
    }

    /**
     * Bounds-checked lookup: returns null for a negative index, an index at or beyond the size, or
     * before any list has arrived. For example, with 2 categories, position 2 gives null.
     */
    @Override
    public LiveVideoCategory getCategory(int position) {
        if (categories != null && position < categories.size() && position >= 0){
            return categories.get(position);
        } else {
            return null;
        }
    }

    /**
     * Repeats the request with the same app id read from the Intent.
     */
    @Override
    public void reloadCategories() {
        loadCategories(appId);
    }
    /**
     * Both fragments are created once per adapter and handed out again on every getItem call.
     * Position 0 is the web page, 1 is the tab fragment, and any other position falls back to the
     * web page.
     */
    public class HomePagerAdapter extends FragmentStatePagerAdapter {
        AllianceUnitHomeFragment homeFragment = AllianceUnitHomeFragment.newInstance(url);
        BaseHomeTabFragment tabFragment = BaseHomeTabFragment.newInstance(BaseHomeTabFragment.TYPE_HOME, appId);

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        private Fragment getFragment(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = tabFragment;
                    break;
                default:
                    fragment = homeFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and request it again.
            return POSITION_NONE;
        }

        public BaseHomeTabFragment getTabFragment() {
            // Goes through the outer activity's pagerAdapter and viewPager. instantiateItem
            // returns the fragment already placed at position 1, or creates it through getItem, so
            // showCategories reaches the instance that is actually attached.
            return (BaseHomeTabFragment) pagerAdapter.instantiateItem(viewPager, 1);
        }


    }
}
