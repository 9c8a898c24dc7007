/*
 * Stores one patient tag per row of the patient_tags table, keyed by tagid, with a name, a type, a
 * count and the user the tag belongs to.
 */
package com.peldenia.chcmu.entities.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "patient_tags")
public class PatientTagItem {
    /**
     * Marked as the id, so OrmLite uses the supplied value as the primary key and two items with
     * the same tagid map to the same row.
     */
    @DatabaseField(id = true)
    public String tagid;
    @DatabaseField
    public String tagname = "";
    @DatabaseField
    public int type;

    @DatabaseField
    public int num;

    @DatabaseField
    public String currentUserId;

    /**
     * Equality uses tagid, tagname, type and currentUserId but not num, so tags that differ only
     * in count are equal and collapse to one entry in a HashSet.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PatientTagItem that = (PatientTagItem) o;

        if (type != that.type) return false;
        if (tagid != null ? !tagid.equals(that.tagid) : that.tagid != null) return false;
        if (tagname != null ? !tagname.equals(that.tagname) : that.tagname != null) return false;
        return currentUserId != null ? currentUserId.equals(that.currentUserId) : that.currentUserId == null;

    }

    @Override
    public int hashCode() {
        // For example, with tagid and currentUserId null, tagname empty and type 2, the steps give
        // 0, 0, 2, then 31 times 2 plus 0, which is 62.
        int result = tagid != null ? tagid.hashCode() : 0;
        result = 31 * result + (tagname != null ? tagname.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + (currentUserId != null ? currentUserId.hashCode() : 0);
        return result;
    }
}
