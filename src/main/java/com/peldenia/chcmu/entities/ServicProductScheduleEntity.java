/*
 * Wraps a list of ProductSchedule entries under data. Each entry pairs a date with a list of Value
 * items, and each Value holds only a time string. Getters return the stored list references, so
 * changes made to a returned list change the entity.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class ServicProductScheduleEntity {
    private List<ProductSchedule> data;

    public List<ProductSchedule> getData() {
        return data;
    }

    public void setData(List<ProductSchedule> data) {
        this.data = data;
    }

    public static class ProductSchedule {
        private String date;
        private List<Value> value;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Value> getValue() {
            return value;
        }

        public void setValue(List<Value> value) {
            this.value = value;
        }
    }

    public static class Value {
        private String time;

        public String getTime() {
            return time;
        }
    }
}
