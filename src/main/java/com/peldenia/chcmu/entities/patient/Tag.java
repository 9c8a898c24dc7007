package com.peldenia.chcmu.entities.patient;

import com.peldenia.chcmu.entities.orm.PatientTagItem;

public class Tag {

    private PatientTagItem patientTagItem;
    private boolean selected = false;

    public PatientTagItem getPatientTagItem() {
        return patientTagItem;
    }

    public void setPatientTagItem(PatientTagItem patientTagItem) {
        this.patientTagItem = patientTagItem;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Equality depends only on the wrapped PatientTagItem. The selected flag is ignored, so a
     * selected Tag and an unselected Tag for the same item are equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean equals;
        if (this == o) equals = true;
        else if (!(o instanceof Tag)) equals = false;
        else {
            Tag tag = (Tag) o;
            if (this.getPatientTagItem() != null) {
                equals = this.getPatientTagItem().equals(tag.getPatientTagItem());
            } else {
                equals = tag.getPatientTagItem() == null;
            }
        }
        return equals;
    }


    /**
     * Matches equals: the item's hash, or 0 when there is no item, so all item-less Tags share one
     * hash.
     */
    @Override
    public int hashCode() {
        return getPatientTagItem() != null ? getPatientTagItem().hashCode() : 0;
    }
}
