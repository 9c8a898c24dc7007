package com.peldenia.chcmu.entities.patient3;

import com.peldenia.chcmu.entities.orm.PatientItem;
import com.peldenia.chcmu.utils.PinyinFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a version code, patients to add and ids to remove. getPatientList flattens the patients
 * into PatientItem rows.
 */
public class PatientFriends {

    private String versioncode;

    private List<NewpatientlistEntity> newpatientlist;
    /**
     * 需要移除的患者列表，以ID方式给出
     */
    private List<String> removeids;

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public List<NewpatientlistEntity> getNewpatientlist() {
        return newpatientlist;
    }

    public void setNewpatientlist(List<NewpatientlistEntity> newpatientlist) {
        this.newpatientlist = newpatientlist;
    }


    public List<String> getRemoveids() {
        return removeids;
    }

    /**
     * Builds one row for one patient-tag pair. The row id is relaid followed directly by tagid,
     * for example relaid "12" and tagid "3" give "123". A null relaid or tagid is formatted as the
     * text "null".
     */
    private PatientItem convert(NewpatientlistEntity newpatientlistEntity, Tag tag, String ownId) {
        PatientItem friendPatient = new PatientItem();
        String tagId = tag.getTagid();
        String tagName = tag.getTagname();
        friendPatient.setCreatetime(newpatientlistEntity.getCreatetime());
        friendPatient.setUpdatetime(newpatientlistEntity.getUpdatetime());
        friendPatient.setRemark(newpatientlistEntity.getRemark());
        friendPatient.setName(newpatientlistEntity.getName());
        friendPatient.setAge(newpatientlistEntity.getAge());
        friendPatient.setGender(newpatientlistEntity.getGender());
        friendPatient.setPatientid(newpatientlistEntity.getPatientid());
        friendPatient.setIsnew(newpatientlistEntity.getIsnew());
        friendPatient.setAvatar(newpatientlistEntity.getAvatar());
        friendPatient.setRelaid(newpatientlistEntity.getRelaid());
        friendPatient.setTagid(tagId);
        friendPatient.setTagname(tagName);
        friendPatient.setCurrentUserId(ownId);
        String id = String.format("%s%s", newpatientlistEntity.getRelaid(), tagId);
        friendPatient.setId(id);

        // getName() must not be null here, or toUpperCase throws.
        String pinYin = PinyinFormatter.getInstance().toPinyin(newpatientlistEntity.getName().toUpperCase());
        // No pinyin: the row is filed under "#" with sort key "~~". '~' comes after the letters in
        // ASCII, so these rows sort after lettered ones.
        if (pinYin.length() == 0) {
            friendPatient.setFirstChar("#");
            friendPatient.setPinYin("~~");
        } else {
            // The first char is upper-cased on its own because toPinyin's output case is not fixed
            // here.
            friendPatient.setFirstChar(String.valueOf(pinYin.charAt(0)).toUpperCase());
            // A one-letter key is doubled, so "A" becomes "AA" and every key has at least two
            // characters.
            if (pinYin.length() == 1) {
                friendPatient.setPinYin(pinYin.toUpperCase() + pinYin.toUpperCase());
            } else {
                friendPatient.setPinYin(pinYin.toUpperCase());
            }
        }

        return friendPatient;
    }


    /**
     * An untagged patient gets a Tag with empty id and name, so its row id is relaid alone.
     */
    private PatientItem convert(NewpatientlistEntity newpatientlistEntity, String ownId) {
        Tag tag = new Tag("", "");
        return convert(newpatientlistEntity, tag, ownId);
    }

    /**
     * Returns an empty list, never null, when there are no patients. A patient with n tags gives n
     * rows, and an untagged patient gives one row. Every row is stamped with ownId.
     */
    public List<PatientItem> getPatientList(String ownId) {
        List<PatientItem> dbPatients = new ArrayList<>();
        List<NewpatientlistEntity> newpatientlist = getNewpatientlist();
        if (newpatientlist == null || newpatientlist.size() == 0) {
            return dbPatients;
        }
        for (NewpatientlistEntity newpatientlistEntity : newpatientlist) {
            List<Tag> tags = newpatientlistEntity.getTags();
            if (tags == null || tags.size() == 0) {
                dbPatients.add(convert(newpatientlistEntity, ownId));
            } else {
                for (Tag tag : tags) {
                    dbPatients.add(convert(newpatientlistEntity, tag, ownId));
                }
            }
        }
        return dbPatients;
    }

    public static class NewpatientlistEntity {
        private String patientid;
        private String remark;
        private String name;
        private String age;
        private String gender;
        private long createtime;
        private long updatetime;
        private int isnew;
        private String avatar;
        private String relaid;
        private List<Tag> tags;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPatientid() {
            return patientid;
        }

        public void setPatientid(String patientid) {
            this.patientid = patientid;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRelaid() {
            return relaid;
        }

        public void setRelaid(String relaid) {
            this.relaid = relaid;
        }

        public List<Tag> getTags() {
            return tags;
        }
    }

    public static class Tag {
        private String tagid;
        private String tagname;

        public Tag(String tagid, String tagname) {
            this.tagid = tagid;
            this.tagname = tagname;
        }

        public String getTagid() {
            return tagid;
        }

        public String getTagname() {
            return tagname;
        }

        @Override
        public String toString() {
            return "Tag{" +
                    "tagid='" + tagid + '\'' +
                    ", tagname='" + tagname + '\'' +
                    '}';
        }
    }
}
