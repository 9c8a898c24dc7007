/*
 * Declares how a category tab presenter is wired to its callback, selected, reloaded and detached.
 */
package com.peldenia.chcmu.pages.chcmu.livelist;

import com.peldenia.chcmu.pages.chcmu.BaseHomeTabFragment;

public interface CategoryTabPresenter {
    void setTabView(BaseHomeTabFragment.OnCategoryListener tabCallback);

    void onTabSelected(int position);

    void onDetach();

    void reloadTab();
}
