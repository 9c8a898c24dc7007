/*
 * Carries one settlement record: descriptive text, type, time, month and several amounts, the
 * account the money goes out to, and two lists of line items. Every amount is kept as a string, so
 * nothing here adds, compares or checks them. The outer class and all three nested types implement
 * Serializable, so a whole Settlement, including its account and list entries, can be written with
 * Java serialization. The toString overrides on each type combine into a readable dump of the full
 * tree.
 */
package com.peldenia.chcmu.entities.order;

import java.io.Serializable;
import java.util.List;

public class Settlement implements Serializable{

    private String settleddesc;
    private String settledtype;
    private String settletime;
    private String paysamt;
    /**
     * Serializing a Settlement also serializes this object, which is why ActoutBean implements
     * Serializable as well; a non-serializable value here would make writing the outer object fail
     * with NotSerializableException.
     */
    private ActoutBean actout;
    private String payoutamt;
    private String settlemonth;
    private String settledamt;
    /**
     * Both lists are serialized together with their elements, so the list implementation and every
     * element must be serializable. An ArrayList of these nested beans meets that rule, and a null
     * list is simply written as null.
     */
    private List<DeamtListBean> deamtList;
    private List<GroupListBean> groupList;

    public String getSettleddesc() {
        return settleddesc;
    }

    public void setSettleddesc(String settleddesc) {
        this.settleddesc = settleddesc;
    }

    public String getSettledtype() {
        return settledtype;
    }

    public void setSettledtype(String settledtype) {
        this.settledtype = settledtype;
    }

    public String getSettletime() {
        return settletime;
    }

    public void setSettletime(String settletime) {
        this.settletime = settletime;
    }

    public String getPaysamt() {
        return paysamt;
    }

    public void setPaysamt(String paysamt) {
        this.paysamt = paysamt;
    }

    public ActoutBean getActout() {
        return actout;
    }

    public void setActout(ActoutBean actout) {
        this.actout = actout;
    }

    public String getPayoutamt() {
        return payoutamt;
    }

    public void setPayoutamt(String payoutamt) {
        this.payoutamt = payoutamt;
    }

    public String getSettlemonth() {
        return settlemonth;
    }

    public void setSettlemonth(String settlemonth) {
        this.settlemonth = settlemonth;
    }

    public String getSettledamt() {
        return settledamt;
    }

    public void setSettledamt(String settledamt) {
        this.settledamt = settledamt;
    }

    public List<DeamtListBean> getDeamtList() {
        return deamtList;
    }

    public void setDeamtList(List<DeamtListBean> deamtList) {
        this.deamtList = deamtList;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    @Override
    public String toString() {
        // Text fields are wrapped in single quotes, while actout and the lists are appended
        // unquoted so that their own toString supplies the nested output. A null text field prints
        // as 'null' and a null object as null, so an empty record begins
        // Settlement{settleddesc='null', and shows actout=null.
        return "Settlement{" +
                "settleddesc='" + settleddesc + '\'' +
                ", settledtype='" + settledtype + '\'' +
                ", settletime='" + settletime + '\'' +
                ", paysamt='" + paysamt + '\'' +
                ", actout=" + actout +
                ", payoutamt='" + payoutamt + '\'' +
                ", settlemonth='" + settlemonth + '\'' +
                ", settledamt='" + settledamt + '\'' +
                ", deamtList=" + deamtList +
                ", groupList=" + groupList +
                '}';
    }

    /**
     * The target account of the payout: a name, a type and a card number, all kept as text.
     */
    public static class ActoutBean implements Serializable {

        private String name;
        private String type;
        private String cardno;

        @Override
        public String toString() {
            return "ActoutBean{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", cardno='" + cardno + '\'' +
                    '}';
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCardno() {
            return cardno;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }
    }

    /**
     * Pairs an amount string with a name string, both stored exactly as set.
     */
    public static class DeamtListBean implements Serializable {

        private String deamt;
        private String dename;

        @Override
        public String toString() {
            return "DeamtListBean{" +
                    "deamt='" + deamt + '\'' +
                    ", dename='" + dename + '\'' +
                    '}';
        }

        public String getDeamt() {
            return deamt;
        }

        public void setDeamt(String deamt) {
            this.deamt = deamt;
        }

        public String getDename() {
            return dename;
        }

        public void setDename(String dename) {
            this.dename = dename;
        }
    }

    /**
     * Pairs a group name with a price and a ratio, all three as unparsed strings, so no relation
     * between price and ratio is enforced here.
     */
    public static class GroupListBean implements Serializable {

        private String groupprice;
        private String groupname;
        private String ratio;

        @Override
        public String toString() {
            // For an ArrayList, the list's own toString wraps these outputs in brackets separated
            // by commas, giving for example groupList=[GroupListBean{groupprice='…', …}].
            return "GroupListBean{" +
                    "groupprice='" + groupprice + '\'' +
                    ", groupname='" + groupname + '\'' +
                    ", ratio='" + ratio + '\'' +
                    '}';
        }

        public String getGroupprice() {
            return groupprice;
        }

        public void setGroupprice(String groupprice) {
            this.groupprice = groupprice;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }
    }
}
