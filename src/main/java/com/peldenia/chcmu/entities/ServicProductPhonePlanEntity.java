/*
 * Holds no state itself and only groups two static nested types. ServicProductPhonePlan pairs a
 * day string with a list of Times, and each Times carries an id and a time string, all read-only.
 */
package com.peldenia.chcmu.entities;

import java.util.List;

public class ServicProductPhonePlanEntity {

    public static class ServicProductPhonePlan {
        private String day;
        private List<Times> times;

        public String getDay() {
            return day;
        }

        public List<Times> getTimes() {
            return times;
        }
    }

    public static class Times {
        private String id;
        private String time;

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }
    }
}
