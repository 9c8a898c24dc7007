/*
 * Relays a tapped quick-ask row from the inner QuickAskAdapter to the section's
 * HomeAdapter.Listener as onQuickAskClick. The call is skipped when that listener is null.
 */
package com.peldenia.chcmu.pages.home.adapter;

import com.peldenia.chcmu.entities.home.QuickAskEntity;

class QuickAskForwarder implements QuickAskAdapter.QuickAskItemListener {
    final QuickAskSectionViewHolder section;

    QuickAskForwarder(QuickAskSectionViewHolder section) {
        this.section = section;
    }

    @Override
    public void onItemClick(QuickAskEntity entity) {
        if (section.listener != null) {
            section.listener.onQuickAskClick(entity);
        }
    }
}
