/*
 * Orders subscribed lectures by the subscription label list and splits off the unsubscribed ones
 * as the choosable list; LiveRepository.getTotalLabels uses it as its zip function. Lectures are
 * first split with LiveRepository.partitionLectures.
 */
package com.peldenia.chcmu.api;

import com.peldenia.chcmu.entities.ChooseableLecturesEntity;
import com.peldenia.chcmu.entities.TotalLabels;
import com.peldenia.chcmu.entities.live.Label;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Func2;

final class LabelMerger implements Func2<List<Label>, List<ChooseableLecturesEntity>, TotalLabels> {

    @Override
    public TotalLabels call(List<Label> all, List<ChooseableLecturesEntity> sub) {
        return merge(all, sub);
    }

    public TotalLabels merge(List<Label> all, List<ChooseableLecturesEntity> sub) {
        final int size = all.size();

        final List<List<ChooseableLecturesEntity>> categorizedCList
                = LiveRepository.partitionLectures(sub);

        List<ChooseableLecturesEntity> sList = categorizedCList.get(0);

        List<ChooseableLecturesEntity> subList = new ArrayList<>();
        ChooseableLecturesEntity cLectuer;

        // 按订阅标签的顺序排列已订阅项
        for (int i = 0; i < size; i++) {
            int allLabelID = all.get(i).getLabelId();
            // Each label takes the first remaining subscribed lecture whose labelid equals its id
            // as text, so id 7 matches "7" but not "07". The lecture is removed so a repeated id
            // can't take it twice, and the loop breaks at once because the iterator can't continue
            // after the list is changed directly. Labels [3, 1] with subscribed lectures "1", "3",
            // "5" give "3", "1"; "5" is left out.
            for (Iterator<ChooseableLecturesEntity> iterator = sList.iterator();
                 iterator.hasNext(); ) {
                cLectuer = iterator.next();
                if (String.valueOf(allLabelID).equals(cLectuer.getLabelid())) {
                    subList.add(cLectuer);
                    sList.remove(cLectuer);
                    break;
                }
            }
        }

        TotalLabels rTotalLabels = new TotalLabels();
        rTotalLabels.setSubscribeList(subList);
        rTotalLabels.setChooseableList(categorizedCList.get(1));

        return rTotalLabels;
    }
}
