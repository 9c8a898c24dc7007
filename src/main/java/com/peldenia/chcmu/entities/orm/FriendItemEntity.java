/*
 * Maps a contact to a row of the local doctor_friend table through OrmLite, and builds such a row
 * from a PatientEntity. Each annotated field is a column. The two list fields carry no annotation,
 * so OrmLite leaves them out of the table and they exist only on the in-memory object. The static
 * converter copies the shared fields, then derives the sort keys firstChar and pinYin from the
 * name so callers can order and group by them.
 */
package com.peldenia.chcmu.entities.orm;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.peldenia.chcmu.entities.GroupIdsEntity;
import com.peldenia.chcmu.entities.patient.PatientEntity;
import com.peldenia.chcmu.utils.PinyinFormatter;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人实体
 */
@DatabaseTable(tableName = "doctor_friend")
public class FriendItemEntity implements Serializable {
    @DatabaseField
    private String age;
    @DatabaseField
    private String agentid;
    @DatabaseField
    private String deptname;
    @DatabaseField
    private String doctoruserid;
    /**
     * This matches the column name of the name field, which OrmLite takes from the field name when
     * no columnName is given, so it can be used in queries in place of a literal.
     */
    public static final String USERNAME = "name";
    @DatabaseField
    private String isreferral;
    @DatabaseField
    private String name;
    @DatabaseField(columnName = "rid")
    private String rid;
    @DatabaseField
    private String hospname;
    @DatabaseField
    private String questid;
    @DatabaseField
    private String photo;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String relaid;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String time;
    @DatabaseField
    private String pinYin;
    @DatabaseField(columnName = "groupRid")
    private String groupRid;
    @DatabaseField
    private String title;
    @DatabaseField
    private String firstChar;
    /**
     * OrmLite fills this key when the row is created, so it stays 0 on objects built by the
     * converter until they are stored. It is the only key, and nothing here marks rid as unique.
     */
    @DatabaseField(generatedId = true)
    public int id;



    /**
     * Neither list is annotated, so both are dropped when the row is saved and come back null
     * after a read from the table.
     */
    private List<GroupIdsEntity> groupids;

    private List<String> teamid;

    /**
     * 将PatientEntity转换成本地 FriendItemEntity
     */
    public static FriendItemEntity parseToPatientEntity(PatientEntity patientEntity) {
        // Only nine fields are copied; deptname, hospname, remark, doctoruserid, isreferral,
        // questid, groupRid and both lists stay null.
        FriendItemEntity friendItemEntity = new FriendItemEntity();
        friendItemEntity.setTime(patientEntity.getTime());
        friendItemEntity.setRid(patientEntity.getrId());
        friendItemEntity.setName(patientEntity.getName());
        friendItemEntity.setAgentid(patientEntity.getAgentId());
        friendItemEntity.setTitle(patientEntity.getTitle());
        friendItemEntity.setRelaid(patientEntity.getRelaId());
        friendItemEntity.setPhoto(patientEntity.getPhoto());
        friendItemEntity.setAge(patientEntity.getAge());
        friendItemEntity.setSex(patientEntity.getSex());
        // 处理拼音设置
        String pinyin = PinyinFormatter.getInstance().toPinyin(patientEntity.getName().toUpperCase());
        // A null or empty result puts the contact under # with pinYin ~~. That key sorts after any
        // uppercase letter key, because the tilde comes after A to Z in character order.
        if (TextUtils.isEmpty(pinyin)) {
            friendItemEntity.setFirstChar("#");
            friendItemEntity.setPinYin("~~");
        } else {
            // The first character of the result becomes the group letter; for a result such as
            // zhang, firstChar is Z and, in the branch below, pinYin is ZHANG.
            friendItemEntity.setFirstChar(String.valueOf(pinyin.charAt(0)).toUpperCase());
            // A one-character result is doubled, so A is stored as AA. This keeps every non-empty
            // key at least two characters long, like the ~~ fallback.
            if (pinyin.length() == 1) {
                friendItemEntity.setPinYin(pinyin.toUpperCase() + pinyin.toUpperCase());
            } else {
                friendItemEntity.setPinYin(pinyin.toUpperCase());
            }
        }
        return friendItemEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAgentid() {
        return agentid;
    }

    public void setAgentid(String agentid) {
        this.agentid = agentid;
    }

    public String getDoctoruserid() {
        return doctoruserid;
    }

    public void setDoctoruserid(String doctoruserid) {
        this.doctoruserid = doctoruserid;
    }

    public String getHospname() {
        return hospname;
    }

    public void setHospname(String hospname) {
        this.hospname = hospname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<GroupIdsEntity> getGroupids() {
        return groupids;
    }

    public void setGroupids(List<GroupIdsEntity> groupids) {
        this.groupids = groupids;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public String getIsreferral() {
        return isreferral;
    }

    public void setIsreferral(String isreferral) {
        this.isreferral = isreferral;
    }

    public String getQuestid() {
        return questid;
    }

    public void setQuestid(String questid) {
        this.questid = questid;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public void setTeamid(List<String> teamid) {
        this.teamid = teamid;
    }

    public List<String> getTeamid() {
        return teamid;
    }

    public String getGroupRid() {
        return groupRid;
    }

    public void setGroupRid(String groupRid) {
        this.groupRid = groupRid;
    }
}
