/*
 * Shows live-video categories as tabs over a ViewPager of category pages, with a horizontal strip
 * of child categories under the selected page. The arguments give a tab type, mapped to a position
 * 0–2, and an alliance unit id. onAttach creates the presenter and passes it the host context cast
 * to OnCategoryListener, so the host must implement that interface. onCreateView reads the
 * arguments, builds the views, sets initialized and asks the presenter for the tab at that
 * position. The host then pushes categories through showCategory, and showCategoryCount keeps
 * selectedIndex, currentCategory and currentChildren in step for the popup and the name-based jump
 * methods.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.design.widget.StrongTabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.home.CategoryTabAdapter;
import com.peldenia.chcmu.pages.chcmu.home.HomeLiveVideoPagerAdapter;
import com.peldenia.chcmu.pages.chcmu.live.LiveCategoryView;
import com.peldenia.chcmu.pages.chcmu.livelist.CategoryTabPresenter;
import com.peldenia.chcmu.pages.chcmu.livelist.CategoryTabPresenterImpl;
import com.peldenia.chcmu.utils.DimenUtils;
import com.peldenia.chcmu.widgets.EmptyLayout;

import dt.peldenia.com.basemodule.base.BaseFragment;
import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 联盟单位直播分类Fragment
 */
public class BaseHomeTabFragment extends BaseFragment implements View.OnClickListener, LiveCategoryView {
    /**
     * Index last given to showCategoryCount; -1 until then. It is passed to the popup as the
     * current selection.
     */
    private int selectedIndex = -1;
    private StrongTabLayout tabLayout;
    public ViewPager mViewPager;
    RecyclerView mRecyclerView;
    HomeLiveVideoPagerAdapter pagerAdapter;
    private EmptyLayout emptyLayout;

    private CategoryTabAdapter categoryAdapter;

    /**
     * Created on the first showCategoryRetry and reused afterwards.
     */
    private CategoryPopupWindow popupWindow;

    /**
     * Type and id are stored under "type" and "allianceunitid", the keys initParams reads.
     */
    public static BaseHomeTabFragment newInstance(@BaseHomeTabFragment.TabType int type, String appId){
        BaseHomeTabFragment fragment = new BaseHomeTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("allianceunitid", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * SOURCE retention: the IntDef only drives lint checks, so other int values are not rejected
     * at run time.
     */
    @IntDef({TYPE_HOME, TYPE_ORGANIZATION, TYPE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabType {}

    public static final int TYPE_HOME = 1;
    public static final int TYPE_ORGANIZATION = 2;
    public static final int TYPE_OTHER = 3;


    /**
     * Stays 0 when there are no arguments, which matches no case in initView and leaves position
     * at -1.
     */
    private @TabType
    int type;
    private String allianceUnitId;
    private CategoryTabAdapter.CategorySelectListener categoryClickListener = new HomeCategorySelectListener(this);
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new HomeTabPageChangeListener(this);

    CategoryTabPresenter presenter;
    /**
     * Derived from type in initView (TYPE_HOME gives 0, TYPE_ORGANIZATION 1, TYPE_OTHER 2) and
     * sent to presenter.onTabSelected.
     */
    private int position = -1;
    /**
     * Scratch fields overwritten by the name-lookup methods on every call.
     */
    private List<LiveVideoCategory> list;
    private LiveVideoCategory tempCategory;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created in onAttach so that it exists before onCreateView calls loadData; a host not
        // implementing OnCategoryListener fails the cast here.
        presenter = new CategoryTabPresenterImpl(this);
        presenter.setTabView((OnCategoryListener) context);

    }

    @Override
    public void onDetach() {
        presenter.onDetach();
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must precede initView, which reads type and allianceUnitId.
        initParams();
        View rootView = inflater.inflate(R.layout.fragment_base_home_tab, container, false);
        initView(rootView);
        // Set only after initView has created emptyLayout and pagerAdapter; showCategory returns
        // early before this, since those fields would still be null.
        initialized = true;
        loadData();
        saveUid();
        return rootView;
    }

    protected void initParams() {
        Bundle data = getArguments();
        if (data == null) {
            return;
        }
        type = data.getInt("type");
        allianceUnitId = data.getString("allianceunitid");
    }

    private View toolbarDivider;
    private LiveVideoCategory currentCategory;
    private List<LiveVideoCategory> currentChildren;
    private void initView(View rootView) {
        toolbarDivider = rootView.findViewById(R.id.toolbar_divider);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
        emptyLayout.setOnLayoutClickListener(new HomeTabClickListener(this));
        // When an alliance unit id is given, this fragment's own toolbar is hidden.
        if(!TextUtils.isEmpty(allianceUnitId)){
            rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
        switch (type) {
            case TYPE_HOME:
                position = 0;
                break;
            case TYPE_ORGANIZATION:
                position = 1;
                break;
            case TYPE_OTHER:
                position = 2;
                break;
            default:
                break;
        }
        TextView toolbarTitle = (TextView)rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");
        rootView.findViewById(R.id.toolbar_search).setOnClickListener(this);
        tabLayout = (StrongTabLayout)rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_9), getResources().getColor(R.color.theme_color));
        // The 4 dp indicator height is converted to pixels for the current screen density.
        tabLayout.setSelectedTabIndicatorHeight(DimenUtils.dpToPx(getContext(), 4.0F));

        categoryAdapter = new CategoryTabAdapter(getContext(), categoryClickListener);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(categoryAdapter);

        // Uses the child fragment manager, so the category pages are nested inside this fragment
        // and follow its lifecycle.
        pagerAdapter = new HomeLiveVideoPagerAdapter(getChildFragmentManager(), allianceUnitId);

        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        tabLayout.setupWithViewPager(mViewPager);
    }
    private boolean initialized;

    /**
     * Stores the current user's uid under key "phone" in the private preferences file "savePhone",
     * skipping empty ids; commit writes synchronously on the calling thread.
     */
    private void saveUid() {
        String uid = UserManager.getInstance()
                .getUser().getUid();
        if (!TextUtils.isEmpty(uid)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("savePhone", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("phone", uid);
            edit.commit();
        }
    }

    private void loadData() {
        // With no arguments position is -1 here.
        presenter.onTabSelected(position);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.makeTextOnceShow(getContext(), text);
    }

    /**
     * count is used as a page index: the pager's category at that index supplies the child list
     * for the strip. Index 0 hides the strip and any other index shows it. For example, count 2
     * shows the children of page 2's category.
     */
    @Override
    public void showCategoryCount(int count) {
        selectedIndex = count;
        currentCategory = pagerAdapter.getCategory(count);
        currentChildren = currentCategory == null ? null : currentCategory.getChildren();
        categoryAdapter.setData(count, currentChildren);
        if (count == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCategory(LiveVideoCategory category) {
        // Calls that arrive before onCreateView finishes are dropped, not queued.
        if (!initialized) {
            return;
        }
        if (category == null) {
            // Null selects empty layout type 1 and a category selects type 4; the pager data is
            // then replaced and the strip reset to index 0, which hides it.
            emptyLayout.setType(1);
        } else {
            emptyLayout.setType(4);
        }
        pagerAdapter.setCategoryData(category);
        showCategoryCount(0);
    }

    @Override
    public void showCategoryEmpty() {
        // Opens the msite base URL joined with the chcmu_profile_path string in the shared web
        // activity; reached from the toolbar_profile click.
        ShareWebViewActivity.startWeb(getActivity(), ApiUrls.getMsiteUrl() + getString(R.string.chcmu_profile_path));
    }

    @Override
    public void hideCategoryEmpty() {
        // Opens live-video search; reached from the toolbar_search click.
        startActivity(new Intent(getContext(), SearchForLiveVideoActivity.class));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the VdsAgent instrumentation before being dispatched by view
        // id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.toolbar_search:
                hideCategoryEmpty();
                break;
            case R.id.toolbar_profile:
                showCategoryEmpty();
                break;
        }
    }

    @Override
    public void showCategoryRetry() {
        // The popup is created once and anchored to the toolbar divider.
        if (popupWindow == null) {
            popupWindow = new CategoryPopupWindow(getActivity(), new HomeTabCategoryListener(this));
        }
        // Checked so that repeated calls do not show it again while it is already open; it
        // receives the current selectedIndex and all pager categories.
        if (!popupWindow.isShowing()) {
            popupWindow.showCategories(toolbarDivider, selectedIndex, pagerAdapter.getData());
        }
    }

    @Override
    public void updateCategory(int sectionIndex, LiveVideoCategory category) {
        List<LiveVideoCategory> categories = pagerAdapter.getData();
        // Out-of-range indexes return early. For example, with 3 categories, index 3 or -1 leaves
        // the pager unchanged.
        if (categories.size() == 0 || sectionIndex < 0 || sectionIndex >= categories.size()) {
            return;
        }
        // Reference comparison: the pager moves only if the given object is the very one stored at
        // that index, so a selection made against an older list is ignored.
        if (category != categories.get(sectionIndex)) {
            return;
        }
        mViewPager.setCurrentItem(sectionIndex);
    }

    public void scrollToWardTeaching() {
        list = pagerAdapter.getData();
        if (list.size() == 0 && position >= 0 && position < list.size()) {
            return;
        }
        // Moves to the last page, then searches currentChildren, the children from the latest
        // showCategoryCount, for the first entry named "查房教学".
        mViewPager.setCurrentItem(list.size()-1);
        for (int i = 0;currentChildren != null && i < currentChildren.size();i++) {
            tempCategory= currentChildren.get(i);
            if("查房教学".equals(tempCategory.getName())){
                Log.d("chafang","111111111");
                // The matching child index i is selected through SelectChildTabRunnable, posted on
                // the strip with a 500 ms delay.
                mRecyclerView.postDelayed(new SelectChildTabRunnable(this,i),500L);
                break;
            }
        }

    }
    /**
     * 判断是否有项目授权专区tab
     */
    public boolean hasProjectAuthZone(){
        // Scans the pager's categories in order for an exact name match with equals and returns
        // true on the first hit; an empty list returns false.
        list = pagerAdapter.getData();
        if (list.size() == 0 && position >= 0 && position < list.size()) {
            return false;
        }
        for(int i=0;i<list.size();i++){
            tempCategory=list.get(i);
            if("项目授权专区".equals(tempCategory.getName())){
                return true;
            }
        }
        return false;
    }
    public void selectProjectAuthZone(){
        // Moves the pager to the first category whose name matches exactly; with no match the
        // current page is kept.
        list = pagerAdapter.getData();
        if (list.size() == 0 && position >= 0 && position < list.size()) {
            return;
        }
        for(int i=0;i<list.size();i++){
            tempCategory=list.get(i);
            if("项目授权专区".equals(tempCategory.getName())){
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }


    /**
     * Implemented by the host activity, reached through the context cast in onAttach.
     * AllianceUnitActivity answers getCategory with a bounds-checked lookup that yields null, and
     * answers reloadCategories by repeating its request.
     */
    public interface OnCategoryListener {
        LiveVideoCategory getCategory(int position);

        void reloadCategories();
    }
}
