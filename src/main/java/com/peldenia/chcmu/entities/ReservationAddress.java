/*
 * Stores one reservation address as a rowid, the reserveaddr text and an isdefault flag, and is
 * Serializable.
 */
package com.peldenia.chcmu.entities;

import java.io.Serializable;

public class ReservationAddress implements Serializable {

    /**
     * A fixed serialVersionUID keeps streams written by one build readable by another as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -7557072424231608467L;
    private String rowid;
    private String reserveaddr;
    private int isdefault;  //0:非默认地址 1:默认地址
    /**
     * getRid and setRid read and write the rowid field.
     */
    public String getRid() {
        return rowid;
    }
    public void setRid(String rowid) {
        this.rowid = rowid;
    }
    public String getReserveaddr() {
        return reserveaddr;
    }
    public void setReserveaddr(String reserveaddr) {
        this.reserveaddr = reserveaddr;
    }
    public int getIsDefault() {
        return isdefault;
    }
    public void setIsDefault(int isdefault) {
        this.isdefault = isdefault;
    }

}
