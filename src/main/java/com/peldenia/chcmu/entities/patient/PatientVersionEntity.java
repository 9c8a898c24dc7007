package com.peldenia.chcmu.entities.patient;

public class PatientVersionEntity {
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * This field is public, so it can be changed without going through setVersion.
     */
    public long version;
}
