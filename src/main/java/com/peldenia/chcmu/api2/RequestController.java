/*
 * Builds and queues the POST calls for login, password registration and recovery, registration
 * completion, audit data and the agreement text. Each public method tags the RequestParams with
 * the key afterEquals derives from an ApiPaths URL, posts to the stripQuery form of that URL,
 * pairs a request class with its success and error listeners, and hands it to the inherited
 * addRequest. Each request's getParams later rebuilds the form body with that same key, and
 * FindPwdValidateListener, for one, reports back through the controller's inherited handler.
 */
package com.peldenia.chcmu.api2;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.CheckPhoneCodeReqEntity;
import com.peldenia.chcmu.entities.FindPwdReqEntity;
import com.peldenia.chcmu.entities.LoginReqEntity;
import com.peldenia.chcmu.entities.RegisterReqEntity;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.base.RequestParams;

public class RequestController extends RequestHelper {

    /**
     * Log tag read by listeners in this package, such as FindPwdValidateListener.
     */
    static final String TAG = RequestController.class.getSimpleName();

    /**
     * Passes the queue DTApplication.current() returns to RequestHelper; no Handler is given here.
     */
    public RequestController(Context ctx, String name) {
        super(ctx, name, DTApplication.current().getRequestQueue());
    }

    /**
     * The only method here that takes a Handler, which goes straight to UserInfoListener and
     * UserInfoErrorListener. Like every method below, it overwrites the method key on the caller's
     * params object, so reusing one object for two calls leaves it tagged with the later key.
     */
    public void doctorLogin(RequestParams<LoginReqEntity> parmas, Handler handler) {
        String path = stripQuery(ApiPaths.doctorLoginUrl);
        parmas.setMethod(RequestHelper.afterEquals(ApiPaths.doctorLoginUrl));
        ParamRequest request = new ParamRequest(this, Request.Method.POST,
                path,
                new UserInfoListener(this, handler),
                new UserInfoErrorListener(this, handler),
                parmas);
        addRequest(request);
    }

    /**
     * RegisterPwdRequest's getParams reads the same doctorRegisterPwdUrl key; results go to
     * UserResponseListener and failures to ErrorResponseListener.
     */
    public void registerPwd(RequestParams<CheckPhoneCodeReqEntity> parmas) {
        String path = stripQuery(ApiPaths.doctorRegisterPwdUrl);
        parmas.setMethod(RequestHelper.afterEquals(ApiPaths.doctorRegisterPwdUrl));
        RegisterPwdRequest request = new RegisterPwdRequest(this, Request.Method.POST,
                path,
                new UserResponseListener(this),
                new ErrorResponseListener(this),
                parmas);
        addRequest(request);
    }

    /**
     * FindPwdValidateListener and FindPwdValidateErrorListener report success, a parse error or a
     * network error under the doctorFindPwdValidateUrl key.
     */
    public void findPwdValidate(RequestParams<CheckPhoneCodeReqEntity> parmas) {
        String path = stripQuery(ApiPaths.doctorFindPwdValidateUrl);
        parmas.setMethod(afterEquals(ApiPaths.doctorFindPwdValidateUrl));
        FindPwdValidateRequest request = new FindPwdValidateRequest(this, Request.Method.POST,
                path,
                new FindPwdValidateListener(this),
                new FindPwdValidateErrorListener(this),
                parmas);
        addRequest(request);
    }

    /**
     * Setting the key before or after building the path makes no difference, since neither step
     * reads the other's result.
     */
    public void registerFinish(RequestParams<RegisterReqEntity> parmas) {
        parmas.setMethod(RequestHelper.afterEquals(ApiPaths.doctorRegisterFinishUrl));
        String path = stripQuery(ApiPaths.doctorRegisterFinishUrl);
        DoctorRegInfoRequest request = new DoctorRegInfoRequest(this, Request.Method.POST,
                path,
                new DoctorRegInfoListener(this),
                new DoctorRegInfoErrorListener(this),
                parmas);
        addRequest(request);
    }

    public void dataAuditing(RequestParams<UserEntityInfo> parmas) {
        parmas.setMethod(afterEquals(ApiPaths.doctorDataAuditingUrl));
        String path = stripQuery(ApiPaths.doctorDataAuditingUrl);
        ProfileCompleteRequest request = new ProfileCompleteRequest(this, Request.Method.POST,
                path,
                new ProfileCompleteListener(this),
                new ProfileCompleteErrorListener(this),
                parmas);
        addRequest(request);
    }

    /**
     * Takes the same BaseMarker payload type as dataAuditingRecords but goes to a different URL
     * with different request and listener classes.
     */
    public void dataAuditingList(RequestParams<BaseMarker> parmas) {
        parmas.setMethod(afterEquals(ApiPaths.doctorDataAuditingListUrl));
        String path = stripQuery(ApiPaths.doctorDataAuditingListUrl);
        AuditInfoRequest request = new AuditInfoRequest(this, Request.Method.POST,
                path,
                new AuditInfoListener(this),
                new AuditInfoErrorListener(this),
                parmas);
        addRequest(request);
    }

    public void dataAuditingRecords(RequestParams<BaseMarker> parmas) {
        parmas.setMethod(afterEquals(ApiPaths.doctorDataAuditingRecordsUrl));
        String path = stripQuery(ApiPaths.doctorDataAuditingRecordsUrl);
        AuditHistoryRequest request = new AuditHistoryRequest(this, Request.Method.POST,
                path,
                new AuditHistoryListener(this),
                new AuditHistoryErrorListener(this),
                parmas);
        addRequest(request);
    }

    /**
     * Posts the new-password request through CommonRequest and the shared common listeners.
     */
    public void findPwd(RequestParams<FindPwdReqEntity> parmas) {
        parmas.setMethod(afterEquals(ApiPaths.doctorFindPwdUrl));
        String path = stripQuery(ApiPaths.doctorFindPwdUrl);
        CommonRequest request = new CommonRequest(this, Request.Method.POST,
                path,
                new CommonResponseListener(this),
                new CommonErrorListener(this),
                parmas);
        addRequest(request);
    }

    /**
     * Needs no input: it builds its own RequestParams around a fresh BaseMarker before posting.
     */
    public void agreement() {
        RequestParams<BaseMarker> params = new RequestParams<>(new BaseMarker());
        params.setMethod(afterEquals(ApiPaths.doctorAgreementUrl));
        String path = stripQuery(ApiPaths.doctorAgreementUrl);
        ContentRequest request = new ContentRequest(this, Request.Method.POST,
                path,
                new ContentListener(this),
                new ContentErrorListener(this),
                params);
        addRequest(request);
    }

}
