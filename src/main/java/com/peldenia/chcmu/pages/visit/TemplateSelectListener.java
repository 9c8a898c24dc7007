/*
 * Applies a pick from the template dialog: the tapped label goes into the activity's template
 * view, and the matching template's tid goes into its filter.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.chcmu.entities.TemplateListEntity;

import java.util.List;

class TemplateSelectListener implements MaterialDialog.ListCallback {

    final TemplateListSubscriber owner;
    final List templates;

    TemplateSelectListener(TemplateListSubscriber templateListSubscriber, List tlists) {
        this.owner = templateListSubscriber;
        this.templates = tlists;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
        owner.activity.templateStatus.setText(charSequence);
        // which can index templates directly because the dialog items were added in the same order
        // from this list.
        owner.activity.filterEntity.setTemplateid(((TemplateListEntity) templates.get(which)).getTid());
    }
}
