package com.peldenia.chcmu.entities.req;

/**
 * acctype is a string code, so compare it against "1", "8" and so on. Money fields are strings as
 * well.
 */
public class SettleItemEntity {
    /**
     * 订单号
     */
    public String rid;
    /**
     * 结算收益
     */
    public String price;
    /***
     *     "1"购买图文会员 "2"购买问医生 "3"购买图文会员 "8"邀请其他医生加入 "9"邀请其他医生加入续费
     */
    public String acctype;
    /**
     * 对应的服务时长
     */
    public String acct;
    /**
     * 对应服务时长类型
     */
    public String time;
    /**
     * 结算总收益
     */
    public String settlenum;
    /**
     * 结算时间
     */
    public String settledate;
    /**
     * 订单项目 多个项目逗号分割
     */
    public String accname;

}
