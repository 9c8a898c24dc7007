/*
 * Public-field holder for saving tags, with a relation id, a team id and an array of tag ids.
 */
package com.peldenia.chcmu.entities.req;

import java.util.Arrays;

/**
 * 标签信息的保存
 *
 */
public class PatientTagSave {

    /**
     * 关系id
     */
    public String shareid;
    /**
     * 团队id
     */
    public String teamid;
    /**
     * 标签id
     */
    public String tag[];

    @Override
    public String toString() {
        // Arrays.toString lists the tag ids, e.g. tag=[a, b], and prints tag=null when no array is
        // set.
        return "PatientTagSave{" + "shareid='" + shareid + '\'' + ", teamid='" + teamid + '\'' + ", tag=" + Arrays.toString(tag) + '}';
    }

}
