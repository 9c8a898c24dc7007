package com.peldenia.chcmu.entities.patient;

public class PatientNoReadCountEntity {
    private int followup;
    private int surgery;
    private int consult;
    private int other;

    /**
     * Sum of the four unread counts. Int addition wraps on overflow, and a negative count lowers
     * the total.
     */
    public int getCount() {
        return followup + surgery + consult + other;
    }

    public int getFollowup() {
        return followup;
    }

    public void setFollowup(int followup) {
        this.followup = followup;
    }

    public int getSurgery() {
        return surgery;
    }

    public void setSurgery(int surgery) {
        this.surgery = surgery;
    }

    public int getConsult() {
        return consult;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    @Override
    public String toString() {
        // The values are quoted as if they were strings, although all four fields are ints.
        return "PatientNoReadCountEntity{" +
                "followup='" + followup + '\'' +
                ", surgery='" + surgery + '\'' +
                ", consult='" + consult + '\'' +
                ", other='" + other + '\'' +
                '}';
    }
}
