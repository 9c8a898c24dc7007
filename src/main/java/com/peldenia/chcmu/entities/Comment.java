package com.peldenia.chcmu.entities;

import java.util.List;

public class Comment {
    private String percent;
    private String commentnum;
    private List<ClinicEvaluate> comments;

    public String getPercent() {
        return percent;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public List<ClinicEvaluate> getComments() {
        return comments;
    }
}
