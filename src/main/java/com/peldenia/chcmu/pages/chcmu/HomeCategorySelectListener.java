/*
 * Bridges category tab selection to the home fragment's pager. Each selection asks the fragment's
 * pager adapter to refresh the page at that position, passing the selected category id or null and
 * whether the user made the choice.
 */
package com.peldenia.chcmu.pages.chcmu;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;
import com.peldenia.chcmu.pages.chcmu.home.CategoryTabAdapter;

class HomeCategorySelectListener implements CategoryTabAdapter.CategorySelectListener {
    final BaseHomeTabFragment fragment;

    HomeCategorySelectListener(BaseHomeTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(int position, LiveVideoCategory item, boolean byUser) {
        // Null when the item is missing or not marked selected, so a deselected tab sends null
        // rather than its id.
        String category = item != null && item.isSelected() ? item.getCategoryId() : null;
        fragment.pagerAdapter.refreshPage(fragment.mViewPager, position, category, byUser);
    }
}
