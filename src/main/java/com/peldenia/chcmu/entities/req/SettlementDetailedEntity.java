/*
 * Describes one settlement: its date, number and total price, plus a list of detail lines. Each
 * Details line gives a catalog code, a patient name and an oprice.
 */
package com.peldenia.chcmu.entities.req;

import java.util.List;

public class SettlementDetailedEntity {
    private String settledate;
    private String settlenum;
    private String price;
    /**
     * Read-only here: nothing in this class sets it, so it stays null unless filled from outside.
     */
    private List<Details> details;

    public String getSettledate() {
        return settledate;
    }

    public String getSettlenum() {
        return settlenum;
    }

    public String getPrice() {
        return price;
    }

    public List<Details> getDetails() {
        return details;
    }

    public static class Details {
        private String catalogcode;
        private String patientname;
        private String oprice;

        public String getCatalogcode() {
            return catalogcode;
        }

        public String getPatientname() {
            return patientname;
        }

        public String getOprice() {
            return oprice;
        }
    }
}
