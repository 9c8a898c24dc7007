/*
 * Connects a tab strip to a category view. The callback given to setTabView supplies the category
 * for a selected position, and that category goes straight to the view. Reload requests are passed
 * on to the same callback. After onDetach clears it, selection and reload do nothing until
 * setTabView is called again.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.BaseHomeTabFragment;
import com.peldenia.chcmu.pages.chcmu.live.LiveCategoryView;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoTag;
import com.peldenia.chcmu.pages.chcmu.livedata.LiveVideoTagImpl;

public class CategoryTabPresenterImpl implements CategoryTabPresenter {
    private BaseHomeTabFragment.OnCategoryListener tabCallback;
    private LiveVideoTag repository;
    private LiveCategoryView view;

    public CategoryTabPresenterImpl(LiveCategoryView view) {
        this.view = view;
        this.repository = new LiveVideoTagImpl();
    }

    @Override
    public void setTabView(BaseHomeTabFragment.OnCategoryListener tabView) {
        this.tabCallback = tabView;
    }

    @Override
    public void onDetach() {
        tabCallback = null;
    }

    @Override
    public void onTabSelected(int position) {
        // The callback is null before setTabView and after onDetach, and the view is not touched
        // then.
        if (tabCallback != null) {
            LiveVideoCategory entity = tabCallback.getCategory(position);
            view.showCategory(entity);
        }
    }

    @Override
    public void reloadTab() {
        if (tabCallback != null) {
            tabCallback.reloadCategories();
        }
    }

}
