/*
 * Holds one day's curriculum: a date string plus a nested ListBean that splits that day's
 * CurriculumItemBean entries into morning and afternoon lists.
 */
package com.peldenia.chcmu.entities.curriculum;

import java.util.List;

public class CurriculumDetailEntity {

    private String date;
    private ListBean list;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * Both lists stay null until their setters run, so anything reading either half of the day has
     * to check for null before iterating.
     */
    public static class ListBean {
        private List<CurriculumItemBean> afternoon;
        private List<CurriculumItemBean> morning;

        public List<CurriculumItemBean> getAfternoon() {
            return afternoon;
        }

        public void setAfternoon(List<CurriculumItemBean> afternoon) {
            this.afternoon = afternoon;
        }

        public List<CurriculumItemBean> getMorning() {
            return morning;
        }

        public void setMorning(List<CurriculumItemBean> morning) {
            this.morning = morning;
        }
    }
}
