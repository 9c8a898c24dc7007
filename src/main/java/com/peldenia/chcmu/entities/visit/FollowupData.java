/*
 * Holds the saved data of one follow-up: doctor and patient tags, a modify time, file entries,
 * videos, and a list of stuffs. Each stuff has a value and a constraint that names its value type.
 * Only the doctor tag and a stuff's value have setters.
 */
package com.peldenia.chcmu.entities.visit;

import java.util.List;

public class FollowupData {
    private String followupid;
    private String doctortag;
    private String patienttag;
    private String modifytime;
    /**
     * The list getters return these same lists, not copies, so changes made through them alter
     * this object. A list that is never assigned stays null.
     */
    private List<String> files;
    private List<Videos> videos;
    private List<Stuffs> stuffs;

    public String getFollowupid() {
        return followupid;
    }

    public String getDoctortag() {
        return doctortag;
    }

    public void setDoctortag(String doctortag) {
        this.doctortag = doctortag;
    }

    public String getPatienttag() {
        return patienttag;
    }

    public String getModifytime() {
        return modifytime;
    }

    public List<String> getFiles() {
        return files;
    }

    public List<Videos> getVideos() {
        return videos;
    }

    public List<Stuffs> getStuffs() {
        return stuffs;
    }

    public static class Videos {
        private String address;
        private String thumbnail;

        public String getAddress() {
            return address;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class Stuffs {
        private String stuffname;
        private String value;
        /**
         * The only non-string field, so it reads 0 when it was never set.
         */
        private int identifier;
        private Constraint constraint;

        public String getStuffname() {
            return stuffname;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIdentifier() {
            return identifier;
        }

        public Constraint getConstraint() {
            return constraint;
        }
    }

    /**
     * Carries the value type only as text. Nothing here checks a stuff's value against it.
     */
    public static class Constraint {
        private String valtype;

        public String getValtype() {
            return valtype;
        }
    }
}
