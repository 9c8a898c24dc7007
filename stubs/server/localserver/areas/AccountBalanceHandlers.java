// Stands in for the wallet endpoints of the API server: the doctor's balance (app/v1/paccount balance), the pay
// password set with an SMS code (app/v1/cqUser nonpwdpaysmscode, app/v1/paccount setpaypwd), paying a video order
// from the balance (app/v1/pay paywithbanance) and recharging through Alipay or WeChat (getrechargepayurl,
// rechargepaycallback). Nothing is credited before the payment gateway confirms a recharge; the gateways can't
// be reached here, so a recharge stays unpaid.
package localserver.areas;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class AccountBalanceHandlers implements ApiArea {

    /** Wallets by user id {userid, balance (yuan text), paypwd, secretfree ("1": small payments need no password)}. */
    public static final String WALLETS = "wallets";
    /** Recharges by rechargeno {rechargeno, userid, amount, paytype, status "0" (unpaid)}. */
    public static final String RECHARGES = "recharges";

    /** Payments up to this amount need no password when the wallet allows it. */
    private static final BigDecimal SECRET_FREE_LIMIT = new BigDecimal("200");

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/v1/paccount", "balance", this::balance);
        server.route("app/v1/paccount", "setpaypwd", this::setPayPassword);
        server.route("app/v1/cqUser", "nonpwdpaysmscode", this::sendSmsCode);
        server.route("app/v1/pay", "paywithbanance", this::payWithBalance);
        server.route("app/v1/paccount", "getrechargepayurl", this::rechargePayUrl);
        server.route("app/v1/paccount", "rechargepaycallback", this::rechargeCallback);
    }

    // ---- test hooks

    /** The doctor's wallet as the server holds it (a copy). */
    public JsonObject wallet(String userid) {
        synchronized (store) {
            return walletOf(userid).deepCopy();
        }
    }

    /** What the doctor's earlier recharges and settings left: a balance, a pay password (null: none), password-free small payments. */
    public void setWallet(String userid, String balance, String paypwd, boolean secretFree) {
        synchronized (store) {
            JsonObject wallet = walletOf(userid);
            wallet.addProperty("balance", new BigDecimal(balance).toPlainString());
            if (paypwd != null) {
                wallet.addProperty("paypwd", paypwd);
            }
            wallet.addProperty("secretfree", secretFree ? "1" : "0");
        }
    }

    /** The doctor's recharges, oldest first (copies). */
    public java.util.List<JsonObject> recharges(String userid) {
        synchronized (store) {
            java.util.List<JsonObject> list = new java.util.ArrayList<>();
            for (JsonObject r : store.table(RECHARGES).where(r -> r.get("userid").getAsString().equals(userid))) {
                list.add(r.deepCopy());
            }
            return list;
        }
    }

    private JsonObject walletOf(String userid) {
        JsonObject wallet = store.table(WALLETS).get(userid);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("userid", userid);
            wallet.addProperty("balance", "0.00");
            wallet.addProperty("secretfree", "0");
            store.table(WALLETS).put(userid, wallet);
        }
        return wallet;
    }

    // ---- balance and password

    /** (no fields) -> BalanceEntity / UserBalanceEntity {balance, isSecretFree, isSetPwd} */
    private Object balance(ApiCall call) {
        JsonObject wallet = walletOf(call.account().userid);
        JsonObject data = new JsonObject();
        data.add("balance", wallet.get("balance"));
        data.add("isSecretFree", wallet.get("secretfree"));
        data.addProperty("isSetPwd", wallet.has("paypwd") ? "1" : "0");
        return data;
    }

    /** {phone, type} -> {}: an SMS code for the pay password, to the doctor's own phone. */
    private Object sendSmsCode(ApiCall call) {
        Account me = call.account();
        String phone = call.require("phone");
        if (!phone.equals(me.phone)) {
            throw new ApiException("10040", "请输入本人注册手机号");
        }
        store.sendSms(phone, call.require("type"));
        return new JsonObject();
    }

    /** {cellphone, type, clientType, inputValidCode, payPwd} -> {}: sets the pay password (6 digits) with the SMS code. */
    private Object setPayPassword(ApiCall call) {
        Account me = call.account();
        String phone = call.require("cellphone");
        if (!phone.equals(me.phone)) {
            throw new ApiException("10040", "请输入本人注册手机号");
        }
        int check = store.checkSms(phone, call.param("inputValidCode"));
        if (check == 0) {
            throw new ApiException("10003", "验证码错误");
        } else if (check == 2) {
            throw new ApiException("10004", "验证码已过期，请重新获取");
        }
        String pwd = call.require("payPwd");
        if (!pwd.matches("\\d{6}")) {
            throw new ApiException("10041", "支付密码须为6位数字");
        }
        store.useSms(phone);
        walletOf(me.userid).addProperty("paypwd", pwd);
        return new JsonObject();
    }

    // ---- paying from the balance

    /**
     * {rid (the order), pwd, videoId} -> {}: pays the caller's unpaid video order from the balance; needs the pay
     * password unless password-free small payments are on and the price is at most 200.
     */
    private Object payWithBalance(ApiCall call) {
        Account me = call.account();
        JsonObject order = store.table(LectureHandlers.ORDERS).get(call.require("rid"));
        if (order == null || !order.get("userid").getAsString().equals(me.userid)) {
            throw new ApiException("10042", "订单不存在");
        }
        if ("1".equals(order.get("status").getAsString())) {
            throw new ApiException("10043", "订单已支付");
        }
        JsonObject wallet = walletOf(me.userid);
        BigDecimal price = new BigDecimal(order.get("payamount").getAsString());
        boolean secretFree = "1".equals(wallet.get("secretfree").getAsString()) && price.compareTo(SECRET_FREE_LIMIT) <= 0;
        if (!wallet.has("paypwd")) {
            throw new ApiException("10044", "您还未设置支付密码");
        }
        if (!secretFree && !wallet.get("paypwd").getAsString().equals(call.param("pwd"))) {
            throw new ApiException("10045", "支付密码错误");
        }
        BigDecimal balance = new BigDecimal(wallet.get("balance").getAsString());
        if (balance.compareTo(price) < 0) {
            throw new ApiException("10046", "钱包余额不足");
        }
        wallet.addProperty("balance", balance.subtract(price).toPlainString());
        order.addProperty("status", "1");
        order.addProperty("paytype", "balance");
        JsonObject video = store.table(VideoHandlers.VIDEOS).get(order.get("srcid").getAsString());
        if (video != null) {
            VideoHandlers.bought(video, me.userid);
        }
        return new JsonObject();
    }

    // ---- recharging

    /**
     * {paytype, rid ("-1": a new recharge), reamt} -> RechargeEntity {rechargeno, ispayok "0", payurl (Alipay order
     * text) or weipayprepayid ...}: a recharge that waits for the gateway.
     */
    private Object rechargePayUrl(ApiCall call) {
        Account me = call.account();
        BigDecimal amount = new BigDecimal(call.require("reamt"));
        if (amount.signum() <= 0) {
            throw new ApiException("10047", "充值金额错误");
        }
        String paytype = call.require("paytype");
        String no = store.nextId();
        JsonObject recharge = new JsonObject();
        recharge.addProperty("rechargeno", no);
        recharge.addProperty("userid", me.userid);
        recharge.addProperty("amount", amount.setScale(2).toPlainString());
        recharge.addProperty("paytype", paytype);
        recharge.addProperty("status", "0");
        store.table(RECHARGES).put(no, recharge);
        JsonObject data = new JsonObject();
        data.addProperty("rechargeno", no);
        data.addProperty("ispayok", "0");
        data.addProperty("payurl", "out_trade_no=\"" + no + "\"&total_fee=\"" + amount.setScale(2).toPlainString()
                + "\"&subject=\"钱包充值\"");
        data.addProperty("weipayprepayid", "wx" + no);
        data.addProperty("appid", "");
        data.addProperty("partnerid", "");
        data.addProperty("noncestr", no);
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", "");
        return data;
    }

    /** {rechargeno, cardid}: no gateway confirms a recharge here, so it fails as unpaid. */
    private Object rechargeCallback(ApiCall call) {
        Account me = call.account();
        JsonObject recharge = store.table(RECHARGES).get(call.require("rechargeno"));
        if (recharge == null || !recharge.get("userid").getAsString().equals(me.userid)) {
            throw new ApiException("10048", "充值单不存在");
        }
        throw new ApiException("10049", "充值未完成");
    }
}
