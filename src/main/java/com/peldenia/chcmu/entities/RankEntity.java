/*
 * Holds one row of a ranking list as a BaseDoctorCircleEntity, passing the inherited TYPE_LIST
 * constant up in its only constructor, so every instance carries that type. The other fields are
 * read-only strings, so ordercount must be parsed before any arithmetic.
 */
package com.peldenia.chcmu.entities;

public class RankEntity extends com.peldenia.chcmu.entities.doctorcircle.BaseDoctorCircleEntity {
    private String rid;
    private String name;
    private String photo;
    private String hospital;
    private String dept;
    private String ordercount;
    private String datamonth;
    /**
     * Defaults to 0 until setRankNum runs, so a row that was never numbered reads as rank 0.
     */
    private int rankNum;

    public RankEntity() {
        super(TYPE_LIST);
    }

    public String getRid() {
        return rid;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDept() {
        return dept;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public String getDatamonth() {
        return datamonth;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }
}
