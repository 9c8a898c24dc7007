/*
 * Holds a profile as fifteen strings plus two photo lists, and is both Serializable and Cloneable.
 * name, titleid, titlename, hospid, hospname, departid, departname and headphoto are read-only.
 * status, isneedaudit, information, goodat, idcard, the two certificate numbers and both photo
 * lists have setters.
 */
package com.peldenia.chcmu.entities;

import java.io.Serializable;
import java.util.List;

public class UserEntityInfo implements Serializable, Cloneable {
    private String status;
    private String isneedaudit;
    private String name;
    private String titleid;
    private String titlename;
    private String hospid;
    private String hospname;
    private String departid;
    private String departname;
    private String headphoto;
    private String information;
    private String goodat;
    private String idcard;
    private String qualcertno;
    private String praceertno;
    private List<String> medicalphoto;
    private List<String> hospitalphoto;

    /**
     * Shallow copy; the photo lists are shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Because the class implements Cloneable, Object.clone does not throw here, but callers
        // still have to handle the declared checked exception.
        return super.clone();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsneedaudit() {
        return isneedaudit;
    }

    public void setIsneedaudit(String isneedaudit) {
        this.isneedaudit = isneedaudit;
    }

    public String getName() {
        return name;
    }

    public String getTitleid() {
        return titleid;
    }

    public String getTitlename() {
        return titlename;
    }

    public String getHospid() {
        return hospid;
    }

    public String getHospname() {
        return hospname;
    }

    public String getDepartid() {
        return departid;
    }

    public String getDepartname() {
        return departname;
    }

    public String getHeadphoto() {
        return headphoto;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getQualcertno() {
        return qualcertno;
    }

    public void setQualcertno(String qualcertno) {
        this.qualcertno = qualcertno;
    }

    public String getPraceertno() {
        return praceertno;
    }

    public void setPraceertno(String praceertno) {
        this.praceertno = praceertno;
    }

    public List<String> getMedicalphoto() {
        return medicalphoto;
    }

    /**
     * Replaces only this object's reference. After a clone, calling setMedicalphoto on the copy
     * leaves the original's list intact, whereas calling getMedicalphoto().add on either one
     * changes both.
     */
    public void setMedicalphoto(List<String> medicalphoto) {
        this.medicalphoto = medicalphoto;
    }

    public List<String> getHospitalphoto() {
        return hospitalphoto;
    }

    /**
     * The same sharing rule as for medicalphoto applies to hospitalphoto after a clone.
     */
    public void setHospitalphoto(List<String> hospitalphoto) {
        this.hospitalphoto = hospitalphoto;
    }
}
