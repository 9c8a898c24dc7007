/*
 * Read-only step of a follow-up: its id, step label, title, description, date, and flags for
 * exception, filled and has-stuff, all kept as strings. It is Serializable and has no setters.
 */
package com.peldenia.chcmu.entities.visit;

import java.io.Serializable;

public class StepItemEntity implements Serializable {
    private String stepid;
    private String step;
    private String title;
    private String desc;
    private String date;
    private String isexception;
    private String isfilled;
    private String hasstuff;

    public String getStepid() {
        return stepid;
    }

    public String getStep() {
        return step;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDate() {
        return date;
    }

    public String getIsexception() {
        return isexception;
    }

    public String getIsfilled() {
        return isfilled;
    }

    public String getHasstuff() {
        return hasstuff;
    }
}
