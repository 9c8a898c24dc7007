/*
 * Holds the detail of one real-time phone service order as plain mutable fields: a status,
 * identifiers, a price, one nested comment block and a list of call records. Nothing here is
 * computed or validated. Each getter returns exactly what the last setter stored, or null when
 * nothing was set. The nested types are static, so they can be created and filled without an outer
 * instance.
 */
package com.peldenia.chcmu.entities.order;

import java.util.List;

public class RealTimePhoneDetailEntity {

    private String servicestatus;
    private String serviceorderdetailid;
    private String servicedetailid;
    /**
     * The price is kept as text and never parsed here, so any numeric check or conversion is up to
     * the caller.
     */
    private String price;
    private CommentsBean comments;
    /**
     * The list passed to setPhonerecords is stored as is and handed back by getPhonerecords, so
     * changes made through either reference are seen by both; it stays null when no records were
     * set.
     */
    private List<PhonerecordsBean> phonerecords;


    public String getServicestatus() {
        return servicestatus;
    }

    public void setServicestatus(String servicestatus) {
        this.servicestatus = servicestatus;
    }

    public String getServiceorderdetailid() {
        return serviceorderdetailid;
    }

    public void setServiceorderdetailid(String serviceorderdetailid) {
        this.serviceorderdetailid = serviceorderdetailid;
    }

    public String getServicedetailid() {
        return servicedetailid;
    }

    public void setServicedetailid(String servicedetailid) {
        this.servicedetailid = servicedetailid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public CommentsBean getComments() {
        return comments;
    }

    public void setComments(CommentsBean comments) {
        this.comments = comments;
    }

    public List<PhonerecordsBean> getPhonerecords() {
        return phonerecords;
    }

    public void setPhonerecords(List<PhonerecordsBean> phonerecords) {
        this.phonerecords = phonerecords;
    }

    /**
     * Groups a score and its text with an added score and added text; all six values are strings,
     * and nothing checks that the score fields hold numbers.
     */
    public static class CommentsBean {

        private String iscontent;
        private String adddesc;
        private String content;
        private String addcontent;
        private String score;
        private String addscore;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAddcontent() {
            return addcontent;
        }

        public void setAddcontent(String addcontent) {
            this.addcontent = addcontent;
        }

        public String getAddscore() {
            return addscore;
        }

        public void setAddscore(String addscore) {
            this.addscore = addscore;
        }

        public String getIscontent() {
            return iscontent;
        }

        public void setIscontent(String iscontent) {
            this.iscontent = iscontent;
        }

        public String getAdddesc() {
            return adddesc;
        }

        public void setAdddesc(String adddesc) {
            this.adddesc = adddesc;
        }
    }

    /**
     * One call record: a doctor price and a talk time as text, plus a start time as a long.
     */
    public static class PhonerecordsBean {

        private String doctorprice;
        private String talktime;
        /**
         * Because this is a primitive, an unset start time reads 0 rather than null, so a caller
         * cannot tell an unset time from a stored zero.
         */
        private long starttime;

        public String getDoctorprice() {
            return doctorprice;
        }

        public void setDoctorprice(String doctorprice) {
            this.doctorprice = doctorprice;
        }

        public String getTalktime() {
            return talktime;
        }

        public void setTalktime(String talktime) {
            this.talktime = talktime;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }
    }
}
