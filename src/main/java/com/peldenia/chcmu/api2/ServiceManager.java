/*
 * Queues the POST calls for a doctor's brief info, service products and patient and doctor
 * valuations, using the request queue from DTApplication. Unlike RequestController it takes a
 * Handler at construction and passes it to RequestHelper, and the brief-info and valuation
 * listeners deliver through owner.handler. Each method tags its params with the afterEquals key of
 * its URL, posts to the stripQuery path with a matching request and listener pair, and queues the
 * request with addRequest.
 */
package com.peldenia.chcmu.api2;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.peldenia.chcmu.DTApplication;
import com.peldenia.chcmu.network.dispatch.RequestHelper;
import com.peldenia.chcmu.config.ApiPaths;
import com.peldenia.chcmu.entities.DoctorEvalutionReqEntity;
import com.peldenia.chcmu.entities.GetInfoEntity;
import com.peldenia.chcmu.entities.PatientEvalutionReqEntity;
import com.peldenia.chcmu.entities.base.RequestParams;

@Deprecated
public class ServiceManager extends RequestHelper {

    /**
     * Log tag used by the DoctorBriefInfo and DoctorValuation listeners.
     */
    static final String TAG = ServiceManager.class.getSimpleName();

    /**
     * The Handler goes to RequestHelper here; listeners later read it back as owner.handler.
     */
    public ServiceManager(Handler handler, Context ctx, String name) {
        super(handler, ctx, name, DTApplication.current().getRequestQueue());
    }

    /**
     * Wraps rid in a new GetInfoEntity and posts it with DoctorServiceSetRequest; the brief-info
     * listeners report under the myDoctorInfoUrl key set here.
     */
    public void getDoctorBriefInfo(String rid) {
        GetInfoEntity getInfoEntity = new GetInfoEntity();
        getInfoEntity.setRid(rid);
        RequestParams<GetInfoEntity> requestParams = new RequestParams<>(getInfoEntity);
        requestParams.setMethod(RequestHelper.afterEquals(ApiPaths.myDoctorInfoUrl));
        String path = stripQuery(ApiPaths.myDoctorInfoUrl);
        DoctorServiceSetRequest request = new DoctorServiceSetRequest(this, Request.Method.POST,
                path,
                new DoctorBriefInfoListener(this),
                new DoctorBriefInfoErrorListener(this),
                requestParams);
        addRequest(request);
    }

    /**
     * Same steps as getDoctorBriefInfo with the myServiceProductUrl key, but posts with
     * DoctorServiceProductRequest and reports through DoctorServiceSetListener and its error
     * listener.
     */
    public void getServiceProduct(String rid) {
        GetInfoEntity getServiceProductEntity = new GetInfoEntity();
        getServiceProductEntity.setRid(rid);
        RequestParams<GetInfoEntity> serviceRequestParams = new RequestParams<>(getServiceProductEntity);
        serviceRequestParams.setMethod(RequestHelper.afterEquals(ApiPaths.myServiceProductUrl));
        String servicePath = stripQuery(ApiPaths.myServiceProductUrl);
        DoctorServiceProductRequest doctorServiceProductRequest = new DoctorServiceProductRequest(this, Request.Method.POST,
                servicePath,
                new DoctorServiceSetListener(this),
                new DoctorServiceSetErrorListener(this),
                serviceRequestParams);
        addRequest(doctorServiceProductRequest);
    }

    /**
     * Overwrites the method key on the caller's params, so a reused params object carries the
     * latest key.
     */
    public void patientValuation(RequestParams<PatientEvalutionReqEntity> params) {
        params.setMethod(afterEquals(ApiPaths.myPatientEvaluationUrl));
        String path = stripQuery(ApiPaths.myPatientEvaluationUrl);
        PatientValuationRequest request = new PatientValuationRequest(this,
                Request.Method.POST,
                path,
                new PatientValuationListener(this),
                new PatientValuationErrorListener(this),
                params);
        addRequest(request);
    }

    /**
     * DoctorValuationRequest rebuilds the form body under this same doctorValuationPatientUrl key,
     * and DoctorValuationListener parses the reply as a list.
     */
    public void doctorValuation(RequestParams<DoctorEvalutionReqEntity> params) {
        params.setMethod(afterEquals(ApiPaths.doctorValuationPatientUrl));
        String path = stripQuery(ApiPaths.doctorValuationPatientUrl);
        DoctorValuationRequest request = new DoctorValuationRequest(this,
                Request.Method.POST,
                path,
                new DoctorValuationListener(this),
                new DoctorValuationErrorListener(this),
                params);
        addRequest(request);
    }

}
