/*
 * Groups three lists into one holder: news entries, patient message items and quick-ask entries.
 * Each list stays null until its setter runs. The setters store the given list itself, so the
 * caller and this holder share one list object. Unlike the news and quick-ask entries it holds,
 * this class is not Parcelable.
 */
package com.peldenia.chcmu.entities.home;

import com.peldenia.chcmu.entities.visit.PatientMessageItemEntity;

import java.util.List;

public class HomeEntity {

    private List<NewsListEntity> newsListEntities;
    private List<PatientMessageItemEntity> patientMessageItemEntities;
    private List<QuickAskEntity> quickAskEntities;

    public List<NewsListEntity> getNewsListEntities() {
        return newsListEntities;
    }

    public void setNewsListEntities(List<NewsListEntity> newsListEntities) {
        this.newsListEntities = newsListEntities;
    }

    public List<PatientMessageItemEntity> getPatientMessageItemEntities() {
        return patientMessageItemEntities;
    }

    public void setPatientMessageItemEntities(List<PatientMessageItemEntity> patientMessageItemEntities) {
        this.patientMessageItemEntities = patientMessageItemEntities;
    }

    public List<QuickAskEntity> getQuickAskEntities() {
        return quickAskEntities;
    }

    public void setQuickAskEntities(List<QuickAskEntity> quickAskEntities) {
        this.quickAskEntities = quickAskEntities;
    }
}
