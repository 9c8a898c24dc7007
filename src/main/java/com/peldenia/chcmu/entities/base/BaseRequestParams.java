/*
 * Builds the common request envelope. At construction it reads the saved token and phone from
 * LLyTokenManager, stamps and signs a request time, and fixes version and ctype. Only method can
 * change afterwards, so an instance keeps the token that was current when it was created.
 */
package com.peldenia.chcmu.entities.base;

import com.norrivia.http.Request;
import dt.peldenia.com.basemodule.entity.UserToken;
import dt.peldenia.com.basemodule.manager.LLyTokenManager;

public class BaseRequestParams {
    private String reqtime;
    private String sign;
    private String version;
    private String token;
    private String phone;
    private String method;
    private String ctype;

    /**
     * Fills the signed envelope from the saved session: request time, MD5(token + time) as the
     * signature, version 1.0.0 and client type "a".
     */
    public BaseRequestParams() {
        // A null UserToken here would throw NullPointerException on the next line.
        UserToken userToken = LLyTokenManager.getInstance().getUserToken();
        token = userToken.getToken();
        phone = userToken.getPhone();
        // reqtime must be captured before sign, because the signature is computed over this exact
        // value; taking a fresh time later would no longer match the sign.
        reqtime = Request.getRequestTime();
        sign = Request.getSign(token, reqtime);
        version = "1.0.0";
        ctype = "a";
    }

    public String getReqtime() {
        return reqtime;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getCtype() {
        return ctype;
    }
}
