/*
 * Holds an unsettled amount and its explanation text as public strings.
 */
package com.peldenia.chcmu.entities.req;

public class SettleInfoEntity{
    /**
     * 未结算金额
     */
    public String unsettled;
    /**
     * 结算解释描述
     */
    public String settledesc;
}
