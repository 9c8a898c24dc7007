/*
 * Builds a full-screen popup holding a three-column RecyclerView of categories and passes picks
 * back out. The constructor stores the caller's listener and then wires the grid. The adapter is
 * given a CategoryPopupSelectListener, which closes the popup and passes each pick to that stored
 * listener. showCategories loads the adapter before showing the popup, and PopupMeasureListener
 * sets slide animations once the popup's height is known.
 */
package com.peldenia.chcmu.pages.chcmu;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.norrivia.base.widget.basepopup.BasePopupWindow;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.home.CategoryAdapter;
import com.peldenia.chcmu.pages.chcmu.home.SpaceItemDecoration;

import java.util.List;

/**
 * Full-screen popup listing the live video categories in a three-column grid.
 */
public class CategoryPopupWindow extends BasePopupWindow {

    private CategoryAdapter categoryAdapter;

    public interface CategorySelectListener {

        void onCategorySelected(int manageType, LiveVideoCategory categoryEntity);
    }

    /**
     * Package-private so CategoryPopupSelectListener can read it; when null, a pick only dismisses
     * the popup.
     */
    CategorySelectListener categoryListener;

    //没有动画效果
    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getPopupView() {
        return createPopupById(R.layout.popup_window_home_tab);
    }

    @Override
    public View getAnimaView() {
        return getPopupWindowView();
    }

    public CategoryPopupWindow(Activity context, CategorySelectListener listener) {
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryListener = listener;
        init();
    }

    private void init() {
        // The show and exit animations are built from the measured height, so they are set in this
        // callback rather than here.
        setOnMeasureListener(new PopupMeasureListener(this));
        categoryAdapter = new CategoryAdapter(getContext(), new CategoryPopupSelectListener(this));
        RecyclerView categoryRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 9.0F, 0.0F, 9.0F, 16.0F));
        categoryRecyclerView.setAdapter(categoryAdapter);
    }



    @Override
    public View getClickToDismissView() {
        return findViewById(R.id.iv_cancle);
    }

    public void showCategories(View view, int inTabIndex, List<LiveVideoCategory> categories) {
        // The data goes into the adapter before show, so the grid is already filled when the popup
        // appears; inTabIndex is handed to the adapter along with the list.
        categoryAdapter.setCategories(inTabIndex, categories);
        show(view, 6);
    }

}
