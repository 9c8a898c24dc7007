/*
 * Builds a serializable patient list entry from a PatientEntity and adds a pinyin sort key and a
 * first-letter index computed from the patient's name. parse copies the identity and profile
 * fields across unchanged, then derives pinYin and firstChar; the other accessors just store and
 * return values.
 */
package com.peldenia.chcmu.entities.intro;

import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import java.io.Serializable;

public class TeamAndGroupPatient implements Serializable {

    private String rid;
    private String agentid;
    private String name;
    private String sex;
    private String age;
    private String photo;
    private String remark;
    private String pinYin;
    private String firstChar;
    private String time;

    /**
     * Requires patient and its name to be non-null, since the name is uppercased before
     * conversion. Empty pinyin gives firstChar "#" and pinYin "~~"; '~' has a higher char code
     * than every uppercase letter, so a plain string comparison puts these after lettered names.
     */
    public static TeamAndGroupPatient parse(PatientEntity patient) {
        TeamAndGroupPatient p = new TeamAndGroupPatient();
        p.setRid(patient.getrId());
        p.setAgentid(patient.getAgentId());
        p.setName(patient.getName());
        p.setSex(patient.getSex());
        p.setAge(patient.getAge());
        p.setPhoto(patient.getPhoto());
        p.setRemark(patient.getRemark());
        p.setTime(patient.getTime());
        String py = PinyinFormatter.getInstance().toPinyin(patient.getName().toUpperCase());
        if (py.length() == 0) {
            p.setFirstChar("#");
            p.setPinYin("~~");
        } else {
            p.setFirstChar(String.valueOf(py.charAt(0)).toUpperCase());
            // A one-letter result is doubled, so every non-empty key has at least two characters:
            // "b" becomes firstChar "B" and pinYin "BB", while "zhang" becomes "Z" and "ZHANG".
            if (py.length() == 1) {
                p.setPinYin(py.toUpperCase() + py.toUpperCase());
            } else {
                p.setPinYin(py.toUpperCase());
            }
        }
        return p;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
