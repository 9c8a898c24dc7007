package com.norrivia.live.entity;

import java.util.List;

/**
 * A new question on a live course or video, sent whole as the request data.
 */
public class CreateFaq {

    private String srcid;
    private String content;
    private List<String> pics;

    public CreateFaq(String srcid, String content, List<String> pics) {
        this.srcid = srcid;
        this.content = content;
        this.pics = pics;
    }
}
