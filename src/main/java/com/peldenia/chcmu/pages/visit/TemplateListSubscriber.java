/*
 * Turns the server's template list into a selection dialog for FollowUpFilterActivity. onNext
 * collects each template name in list order, builds the dialog with a TemplateSelectListener over
 * that same list, and stores it in activity.templateDialog without showing it. An error is routed
 * into onNext with an empty list, so a dialog is still built.
 */
package com.peldenia.chcmu.pages.visit;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.chcmu.entities.TemplateListEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class TemplateListSubscriber extends com.peldenia.api.ApiResponseObserver<List<TemplateListEntity>> {

    final FollowUpFilterActivity activity;

    TemplateListSubscriber(FollowUpFilterActivity followUpFilterActivity) {
        super();
        this.activity = followUpFilterActivity;
    }

    @Override
    public void onNext(List<TemplateListEntity> tlists) {
        ArrayList<String> dataList = new ArrayList<String>();
        if (tlists != null && tlists.size() > 0) {
            for (TemplateListEntity templateListEntity : tlists) {
                dataList.add(templateListEntity.getName());
            }
        } else {
            // A null or empty list only shows a warning; the dialog is still built, with no items.
            ToastUtils.makeTextOnceShow(activity.getBaseContext(), "随访列表为空");
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.title("选择随访模板");
        builder.items(dataList);
        builder.itemsCallback(new TemplateSelectListener(this, tlists));
        activity.templateDialog = builder.build();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        onNext(new ArrayList<TemplateListEntity>());
    }
}
