/*
 * Turns the age-bracket list from the API into the filter activity's selection dialog. It builds
 * one row per bracket name and attaches AgeBracketSelectCallback over the same list, so a row's
 * position maps back to its bracket. An error goes to the base observer first and is then fed
 * through onNext as an empty list.
 */
package com.peldenia.chcmu.pages.visit;

import com.afollestad.materialdialogs.MaterialDialog;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.visit.FollowUpAgeBracket;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 年龄段查询订阅后回调
 */
class AgeBracketSubscriber extends ApiResponseObserver<List<FollowUpAgeBracket>> {

    final FollowUpFilterActivity activity;

    AgeBracketSubscriber(FollowUpFilterActivity activity) { this.activity = activity; }
    @Override
    public void onNext(List<FollowUpAgeBracket> ages) {
        // A null or empty list builds no dialog, so activity.ageDialog keeps whatever it held
        // before.
        if (ages != null && ages.size() > 0) {
            List<String> items = new ArrayList<>();
            for (FollowUpAgeBracket bracket : ages) {
                items.add(bracket.getName());
            }
            activity.ageDialog = new MaterialDialog.Builder(activity)
                    .title("选择年龄段")
                    .items(items)
                    .itemsCallback(new AgeBracketSelectCallback(this, ages))
                    .build();
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // The empty list makes onNext skip building the dialog.
        onNext(new ArrayList<FollowUpAgeBracket>());
    }
}
