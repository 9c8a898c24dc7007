/*
 * Wraps the account, recharge and payment requests of the live module as RxJava Observables. Each
 * method builds a form-field map, wraps it with Request.getParams under an action name, and posts
 * it through the LiveApiProvides service: most go to getPaccount, payWithBalance goes to pay, and
 * getNonPwdPaySmsCode goes to getCqUser. The Response is parsed into the target type on the io
 * scheduler and delivered on the Android main thread. The three list and balance queries map with
 * MapParseResult and emit the entity alone, while every other method maps with
 * MapResponseParseResult and emits a ResultResponse wrapper.
 */
package com.norrivia.live.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.MapResponseParseResult;
import com.norrivia.http.Request;
import com.norrivia.http.ResultResponse;
import com.norrivia.live.entity.balance.PayListEntity;
import com.norrivia.live.entity.balance.RechargeEntity;
import com.norrivia.live.entity.balance.RechargeListEntity;
import com.norrivia.live.entity.balance.UserBalanceEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountDao {

    /**
     * 获取用户余额信息
     */
    public static Observable<UserBalanceEntity> getBalance() {
        // The anonymous TypeToken subclass keeps the generic type at runtime, which the parser
        // needs to know which class to build.
        Type type = new TypeToken<UserBalanceEntity>() {
        }.getType();
        // Only the action name is sent here, with no extra fields.
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("balance"))
                .map(new MapParseResult<UserBalanceEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户充值列表信息
     *
     * @param startPageNo 开始页
     * @param offset      offset
     */
    public static Observable<RechargeListEntity> getRechargeList(int startPageNo, int offset) {
        Type type = new TypeToken<RechargeListEntity>() {
        }.getType();
        Map<String, String> param = new HashMap();
        // Paging values are sent as decimal strings, e.g. startPageNo 2 and offset 20 become
        // "startpageno"="2" and "offset"="20".
        param.put("offset", String.valueOf(offset));
        param.put("startpageno", String.valueOf(startPageNo));
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("getuserrechargelist", param))
                .map(new MapParseResult<RechargeListEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户支付信息
     *
     * @param startPageNo 开始页
     * @param offset      offset
     */
    public static Observable<PayListEntity> getPayList(int startPageNo, int offset) {
        // Same paging fields as getRechargeList; only the action name and the result type differ.
        Type type = new TypeToken<PayListEntity>() {
        }.getType();
        Map<String, String> param = new HashMap();
        param.put("offset", String.valueOf(offset));
        param.put("startpageno", String.valueOf(startPageNo));
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("getuserpaylist", param))
                .map(new MapParseResult<PayListEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取支付链接
     *
     * @param payType    ： 支付类型
     * @param rechargeId ： 充值ID
     * @param reamt      ： 充值金额
     */
    public static Observable<ResultResponse<RechargeEntity>> getRechargePayUrl(String payType, String rechargeId, double reamt) {
        Type type = new TypeToken<RechargeEntity>() {
        }.getType();
        Map<String, String> param = new HashMap();
        // The fields are put as given, so payType, rechargeId and reamt together make up the whole
        // request apart from the action name.
        param.put("paytype", payType);
        param.put("rid", rechargeId);
        // String.valueOf on a double always gives Java's double text, e.g. 50 becomes "50.0" and
        // 0.1 stays "0.1".
        param.put("reamt", String.valueOf(reamt));
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("getrechargepayurl", param))
                .map(new MapResponseParseResult<RechargeEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 支付回调
     *
     * @param rechargeNo ：充值单号
     * @param cardId     ：卡券ID
     */
    public static Observable<ResultResponse<EmptyEntity>> rechargePayCallback(String rechargeNo, String cardId) {
        // EmptyEntity is the parsed payload type, so subscribers get the ResultResponse wrapper
        // with no entity fields of interest.
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> param = new HashMap();
        param.put("rechargeno", rechargeNo);
        param.put("cardid", cardId);
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("rechargepaycallback", param))
                .map(new MapResponseParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 余额支付
     */
    public static Observable<ResultResponse<EmptyEntity>> payWithBalance(String rechargeeNo, String videoId, String pwd) {
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        // The recharge number goes under "rid", the same key getRechargePayUrl uses for its
        // recharge ID, while "videoId" is the only camel-case key in this map.
        params.put("rid", rechargeeNo);
        params.put("pwd", pwd);
        params.put("videoId", videoId);

        // This is the one account call posted to the pay endpoint instead of paccount.
        return LiveApiProvides.getApi()
                .pay(Request.getParams("paywithbanance", params))
                .map(new MapResponseParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置免密支付功能
     *
     * @param pwd        支付密码
     * @param secretFree 是否免密
     */
    public static Observable<ResultResponse<EmptyEntity>> setPwdFree(String pwd, String secretFree) {
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("secretFree", secretFree);

        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("setpwdfree", params))
                .map(new MapResponseParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 请求免密支付验证码
     */
    public static Observable<ResultResponse<EmptyEntity>> getNonPwdPaySmsCode(String phone) {
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The type field is fixed here, so callers supply only the phone number; this request goes
        // to the cqUser endpoint, not paccount.
        params.put("type", "nonpwdpay");

        return LiveApiProvides.getApi()
                .getCqUser(Request.getParams("nonpwdpaysmscode", params))
                .map(new MapResponseParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置支付密码
     */
    public static Observable<ResultResponse<EmptyEntity>> setPayPwd(String cellphone, String type, String clientType, String inputValidCode, String payPwd) {
        // Named entityType because the parameter named type already takes that name.
        Type entityType = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("cellphone", cellphone);
        params.put("type", type);
        params.put("clientType", clientType);
        params.put("inputValidCode", inputValidCode);
        params.put("payPwd", payPwd);

        // The phone number, validation code and new password are all sent in this single request.
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("setpaypwd", params))
                .map(new MapResponseParseResult<EmptyEntity>(entityType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改支付密码
     */
    public static Observable<ResultResponse<EmptyEntity>> updatePayPwd(String oldPwd, String payPwd) {
        Type type = new TypeToken<EmptyEntity>() {
        }.getType();
        Map<String, String> params = new HashMap<>();
        params.put("oldPwd", oldPwd);
        params.put("payPwd", payPwd);

        // Old and new passwords are sent together in one updatepaypwd request.
        return LiveApiProvides.getApi()
                .getPaccount(Request.getParams("updatepaypwd", params))
                .map(new MapResponseParseResult<EmptyEntity>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
