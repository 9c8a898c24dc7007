/*
 * Holds a bank card's number, institution, chosen flag, default flag, holder name, sub-bank and
 * type, all as strings. It is Serializable, so an instance can be written out whole. institution,
 * subbank and type have getters only; the other four fields can also be set.
 */
package com.peldenia.chcmu.entities.req;

import java.io.Serializable;

public class BankCardEntity implements Serializable {
    private String cardno;
    private String institution;
    private String isChosen;
    private String isdefault;
    private String name;
    private String subbank;
    private String type;

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getInstitution() {
        return institution;
    }

    public String getIsChosen() {
        return isChosen;
    }

    public void setIsChosen(String isChosen) {
        this.isChosen = isChosen;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubbank() {
        return subbank;
    }

    public String getType() {
        return type;
    }
}
