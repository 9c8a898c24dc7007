/*
 * Holds one question as received: the asker's id, photo, name, hospital and department, the time,
 * the text, the pictures and the answers. The question is read only through getters. Each answer
 * holds its content and the user name.
 */
package com.norrivia.live.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One question on a live course or video, with its pictures and answers. ishidden "1" marks a
 * patient's private question, whose pictures are replaced by showinfo.
 */
public class FaqItem {

    private String qid;
    private String userid;
    private String photo;
    private String doctorname;
    private String hospital;
    private String dept;
    private String createtime;
    private String content;
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> imgs = new ArrayList<>();
    private String ishidden;
    private String showinfo;
    /**
     * Starts empty, like imgs.
     */
    private List<AnswersEntity> answers = new ArrayList<>();

    public String getQid() {
        return qid;
    }

    public String getUserid() {
        return userid;
    }

    public String getPhoto() {
        return photo;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public String getHospital() {
        return hospital;
    }

    public String getDept() {
        return dept;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getIshidden() {
        return ishidden;
    }

    public String getShowinfo() {
        return showinfo;
    }

    public List<AnswersEntity> getAnswers() {
        return answers;
    }

    /**
     * One answer under a question. Unlike the outer class it has setters, so answers can be built
     * or changed in code.
     */
    public static class AnswersEntity {

        private String content;
        private String userName;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
