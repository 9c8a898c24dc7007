/*
 * Groups the results of one search into two lists, live sessions and recorded videos, each item a
 * static nested bean of string fields with plain accessors. Nothing is validated or converted:
 * times, counts and status all stay as text, and either list stays null until its setter is
 * called, so callers must handle null as well as empty.
 */
package com.peldenia.chcmu.entities.live;

import java.util.List;

public class LiveSearchResultEntity {

    /**
     * Live session hits; the getter returns the same list object that was set, so changes made
     * through it show up here.
     */
    private List<LivelistBean> livelist;
    /**
     * Recorded video hits, stored and returned the same way as livelist, with no link between the
     * two lists.
     */
    private List<VideolistBean> videolist;

    public List<LivelistBean> getLivelist() {
        return livelist;
    }

    public void setLivelist(List<LivelistBean> livelist) {
        this.livelist = livelist;
    }

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<VideolistBean> videolist) {
        this.videolist = videolist;
    }

    /**
     * Static, so instances need no enclosing LiveSearchResultEntity and can be built on their own.
     */
    public static class LivelistBean {

        private String liveid;
        /**
         * A string flag, not a boolean; this class attaches no meaning to its values, so callers
         * compare the text themselves.
         */
        private String issignup;
        private String name;
        /**
         * Start and end times stay as raw text in whatever format was supplied; no parsing or
         * ordering check between starttime and endtime happens here.
         */
        private String starttime;
        /**
         * Status is plain text too, and no mapping from its value to a state exists in this bean.
         */
        private String status;
        private String doctorname;
        private String doctortitle;
        private String coverimgurl;
        private String hospital;
        private String dept;
        private String endtime;

        public String getDoctortitle() {
            return doctortitle;
        }

        public void setDoctortitle(String doctortitle) {
            this.doctortitle = doctortitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getLiveid() {
            return liveid;
        }

        public void setLiveid(String liveid) {
            this.liveid = liveid;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public void setDoctorname(String doctorname) {
            this.doctorname = doctorname;
        }

        public String getCoverimgurl() {
            return coverimgurl;
        }

        public void setCoverimgurl(String coverimgurl) {
            this.coverimgurl = coverimgurl;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIssignup() {
            return issignup;
        }

        public void setIssignup(String issignup) {
            this.issignup = issignup;
        }

    }

    /**
     * Static like LivelistBean; unlike it, a video has a duration and a view count but no start,
     * end, status or sign-up field.
     */
    public static class VideolistBean {

        private String videoid;
        private String name;
        /**
         * Duration and view count are strings, so numeric sorting or arithmetic needs parsing
         * first, and a non-numeric value is stored without complaint.
         */
        private String videotime;
        private String watchnum;
        private String doctorname;
        private String doctortitle;
        private String coverimgurl;
        private String hospital;
        private String dept;

        public String getDoctortitle() {
            return doctortitle;
        }

        public void setDoctortitle(String doctortitle) {
            this.doctortitle = doctortitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideotime() {
            return videotime;
        }

        public void setVideotime(String videotime) {
            this.videotime = videotime;
        }

        public String getWatchnum() {
            return watchnum;
        }

        public void setWatchnum(String watchnum) {
            this.watchnum = watchnum;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getDept() {
            return dept;
        }

        public void setDept(String dept) {
            this.dept = dept;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getDoctorname() {
            return doctorname;
        }

        public void setDoctorname(String doctorname) {
            this.doctorname = doctorname;
        }

        public String getCoverimgurl() {
            return coverimgurl;
        }

        public void setCoverimgurl(String coverimgurl) {
            this.coverimgurl = coverimgurl;
        }
    }
}
