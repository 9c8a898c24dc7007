/*
 * A plain, non-parcelable form model holding a patient id and five answer sections. Each section
 * is a nested PatientHealthFormItem made of checked values plus free text. Both classes define
 * value equality over all their fields, with hash codes that match it. Both also support shallow
 * cloning, so a copy compares equal to its source until a field of either is changed.
 */
package com.norrivia.consulation.entities.patient;

import java.util.List;

public class PatientHealthForm implements Cloneable {

    private String patientid;
    private PatientHealthFormItem maritalstatus;
    private PatientHealthFormItem allergyhistory;
    private PatientHealthFormItem medicalhistory;
    private PatientHealthFormItem operationhistory;
    private PatientHealthFormItem familymedicalhistory;

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public PatientHealthFormItem getMaritalstatus() {
        return maritalstatus;
    }

    public void setMaritalstatus(PatientHealthFormItem maritalstatus) {
        this.maritalstatus = maritalstatus;
    }

    public PatientHealthFormItem getAllergyhistory() {
        return allergyhistory;
    }

    public void setAllergyhistory(PatientHealthFormItem allergyhistory) {
        this.allergyhistory = allergyhistory;
    }

    public PatientHealthFormItem getMedicalhistory() {
        return medicalhistory;
    }

    public void setMedicalhistory(PatientHealthFormItem medicalhistory) {
        this.medicalhistory = medicalhistory;
    }

    public PatientHealthFormItem getOperationhistory() {
        return operationhistory;
    }

    public void setOperationhistory(PatientHealthFormItem operationhistory) {
        this.operationhistory = operationhistory;
    }

    public PatientHealthFormItem getFamilymedicalhistory() {
        return familymedicalhistory;
    }

    public void setFamilymedicalhistory(PatientHealthFormItem familymedicalhistory) {
        this.familymedicalhistory = familymedicalhistory;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same PatientHealthFormItem
     * instances. Changing a nested item through one form changes it for the other as well.
     * Replacing a section with a setter affects only the form it is called on.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Two forms are equal when they have the same class and each of the six fields is equal, with
     * two nulls counting as equal. Nested items are compared with PatientHealthFormItem.equals, so
     * their checked lists must match element by element, in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatientHealthForm that = (PatientHealthForm) o;

        if (patientid != null ? !patientid.equals(that.patientid) : that.patientid != null)
            return false;
        if (maritalstatus != null ? !maritalstatus.equals(that.maritalstatus) : that.maritalstatus != null)
            return false;
        if (allergyhistory != null ? !allergyhistory.equals(that.allergyhistory) : that.allergyhistory != null)
            return false;
        if (medicalhistory != null ? !medicalhistory.equals(that.medicalhistory) : that.medicalhistory != null)
            return false;
        if (operationhistory != null ? !operationhistory.equals(that.operationhistory) : that.operationhistory != null)
            return false;
        return familymedicalhistory != null ? familymedicalhistory.equals(that.familymedicalhistory) : that.familymedicalhistory == null;

    }

    @Override
    public int hashCode() {
        // Combines the six field hashes in the same field order as equals, treating null as 0, so
        // equal forms hash alike. A form whose fields are all null hashes to 0.
        int result = patientid != null ? patientid.hashCode() : 0;
        result = 31 * result + (maritalstatus != null ? maritalstatus.hashCode() : 0);
        result = 31 * result + (allergyhistory != null ? allergyhistory.hashCode() : 0);
        result = 31 * result + (medicalhistory != null ? medicalhistory.hashCode() : 0);
        result = 31 * result + (operationhistory != null ? operationhistory.hashCode() : 0);
        result = 31 * result + (familymedicalhistory != null ? familymedicalhistory.hashCode() : 0);
        return result;
    }

    /**
     * One form section: the list of checked option values and an optional free-text answer.
     */
    public static class PatientHealthFormItem implements Cloneable {
        private List<String> checked;
        private String other;

        public List<String> getChecked() {
            return checked;
        }

        public void setChecked(List<String> checked) {
            this.checked = checked;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PatientHealthFormItem that = (PatientHealthFormItem) o;

            if (checked != null ? !checked.equals(that.checked) : that.checked != null)
                return false;
            return other != null ? other.equals(that.other) : that.other == null;

        }

        @Override
        public int hashCode() {
            // Example: checked null and other "a" give 31 * 0 + 97 = 97, since "a".hashCode() is
            // 97.
            int result = checked != null ? checked.hashCode() : 0;
            result = 31 * result + (other != null ? other.hashCode() : 0);
            return result;
        }
    }
}
