/*
 * Wraps a list of recharge records in rows. Being Serializable, it can be put into an Intent or
 * Bundle, and the serialized form includes every row.
 */
package com.norrivia.live.entity.balance;

import java.io.Serializable;
import java.util.List;

public class RechargeListEntity implements Serializable {

    /**
     * Null until setRows is called; the getter returns the stored list, not a copy.
     */
    private List<RechargeItemEntity> rows;

    public void setRows(List<RechargeItemEntity> rows) {
        this.rows = rows;
    }

    public List<RechargeItemEntity> getRows() {
        return rows;
    }

    /**
     * This is an inner class, not a static one, so each item needs an enclosing RechargeListEntity
     * to be created (outer.new RechargeItemEntity()), and serializing an item also serializes that
     * enclosing object.
     */
    public class RechargeItemEntity implements Serializable {

        private String pay_type;
        private String states;
        /**
         * The amount is kept as a string under this field name, so no numeric parsing or rounding
         * happens here.
         */
        private String rechage_amt;
        private String create_time;

        public void setStates(String states) {
            this.states = states;
        }

        public String getStates() {
            return states;
        }

        public void setRechage_amt(String rechage_amt) {
            this.rechage_amt = rechage_amt;
        }

        public String getRechage_amt() {
            return rechage_amt;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }
    }
}
