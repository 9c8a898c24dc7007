/*
 * Bridges the grid adapter inside CategoryPopupWindow to the popup's own listener: a chosen
 * category closes the popup and is then handed on with its tab index.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.home.CategoryAdapter;

class CategoryPopupSelectListener implements CategoryAdapter.OnCategorySelectedListener {
    final CategoryPopupWindow popup;

    CategoryPopupSelectListener(CategoryPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCategorySelected(int inTabIndex, LiveVideoCategory categoryEntity) {
        // The popup is dismissed before the pick is forwarded, and a null categoryListener leaves
        // only the dismissal, so the popup closes on every pick.
        popup.dismiss();
        if (popup.categoryListener != null) {
            popup.categoryListener.onCategorySelected(inTabIndex, categoryEntity);
        }
    }
}
