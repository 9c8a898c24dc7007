/*
 * Receives a category chosen in CategoryPopupWindow and passes its position and entity straight to
 * BaseHomeTabFragment.updateCategory, with no filtering or null checks.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

class HomeTabCategoryListener implements CategoryPopupWindow.CategorySelectListener {

    final BaseHomeTabFragment fragment;

    HomeTabCategoryListener(BaseHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(int position, LiveVideoCategory categoryEntity) {
        fragment.updateCategory(position, categoryEntity);
    }

}
