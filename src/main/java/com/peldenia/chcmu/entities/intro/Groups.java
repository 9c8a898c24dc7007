package com.peldenia.chcmu.entities.intro;

public class Groups {
    private String rid;
    private String groupname;
}
