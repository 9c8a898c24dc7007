/*
 * Carries one rid string, returned through a getter and never assigned within the class.
 */
package com.peldenia.chcmu.entities;

public class ReservationAddResp {
    private String rid;

    public String getRid() {
        return rid;
    }
}
