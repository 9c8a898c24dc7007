/*
 * Stores a date, loads data for it, and turns the fetched detail into rows.
 */
package com.peldenia.chcmu.pages.curriculum.b;

import com.peldenia.chcmu.entities.curriculum.CurriculumDetailEntity;

public interface CurriculumPresenter {
    void setDate(String date);

    void loadData();

    void showDetail(CurriculumDetailEntity obj);
}
