/*
 * Applies a tab tap to the shared category list as a single choice, redraws the tabs, and then
 * passes the result to the adapter's outside listener.
 */
package com.peldenia.chcmu.pages.chcmu.home;

import com.peldenia.chcmu.entities.chcmu.LiveVideoCategory;

class CategorySelectionHandler implements CategoryTabAdapter.CategorySelectListener {
  final CategoryTabAdapter adapter;

  CategorySelectionHandler(CategoryTabAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onCategorySelected(int pageIndex, LiveVideoCategory category,
      boolean selected) {
    if (category.isSelected()) {
      category.setSelected(false);
    } else {
      for (LiveVideoCategory c : adapter.list) {
        // This is an identity comparison, so the tapped category must be the very object held in
        // the list.
        c.setSelected(c == category);
      }
    }
    adapter.notifyDataSetChanged();

    if (adapter.listener != null) {
      // Reports the state after the toggle, not the selected flag this method was called with.
      adapter.listener.onCategorySelected(pageIndex, category, category.isSelected());
    }
  }
}
