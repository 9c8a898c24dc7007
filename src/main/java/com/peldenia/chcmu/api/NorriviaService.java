/*
 * Declares the Retrofit endpoints the app posts to; each returns an RxJava Observable of the raw
 * Response, which callers parse, for example with MapParseResult. Paths have no leading slash, so
 * Retrofit resolves them relative to the base URL rather than to the host root. Many methods share
 * a path and differ only in name, so the same map sent through any of them produces the same
 * request.
 */
package com.peldenia.chcmu.api;

import com.norrivia.http.Response;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit interface; each method posts a form-encoded field map to a path resolved against the
 * base URL given to providesNorriviaApi.
 */
public interface NorriviaService {

    /**
     * An interface field is implicitly static and final, so "app/v" + API_VERSION + "/duser" is a
     * compile-time constant, "app/v1/duser", as annotation values require. Changing it moves only
     * the paths built from it; paths with a literal v1, v2 or v3 stay put.
     */
    int API_VERSION = 1;

    /**
     * Resolves to app/v1/duser, the same path as doctorRequest, doctorServiceRequest,
     * requestFriend, getBankCards and sendRequest below.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> dUser(@FieldMap Map<String,String> param);

    /**
     * app/v1/dlive; LiveRepository.getLiveList and signUpLive post through it with different
     * action names.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/dlive")
    Observable<Response> dLive(@FieldMap Map<String,String> param);

    /**
     * app/v1/cqLive, a different path from cqVideoLive and from the lowercase dlive paths.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/cqLive")
    Observable<Response> cqLive(@FieldMap Map<String,String> param);

    /**
     * app/v1/paccount, shared with requestBalance.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/paccount")
    Observable<Response> payAccount(@FieldMap Map<String,String> param);

    /**
     * app/v1/tool, shared with newsRequest and sendRequestWithParams.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/tool")
    Observable<Response> tool(@FieldMap Map<String,String> param);

    /**
     * app/v1/consultation, shared with requestConsultation.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/consultation")
    Observable<Response> consultation(@FieldMap Map<String,String> param);

    /**
     * app/v1/video, also the path of saveSubscription and labels; LiveRepository's video list and
     * subscription-label fetch use this method.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> videos(@FieldMap Map<String,String> param);

    /**
     * The version is a literal v1 here, so changing API_VERSION doesn't move it; liveVideoRequest
     * uses the same path.
     */
    @FormUrlEncoded
    @POST("app/v1/cqVideoLive")
    Observable<Response> cqVideoLive(@FieldMap Map<String,String> param);

    /**
     * Literal app/v1/cqpersonal, shared with requestCurriculum.
     */
    @FormUrlEncoded
    @POST("app/v1/cqpersonal")
    Observable<Response> cqPersonal(@FieldMap Map<String,String> param);

    /**
     * Literal app/v1/html path, independent of API_VERSION; no other method here posts to it.
     */
    @FormUrlEncoded
    @POST("app/v1/html")
    Observable<Response> html(@FieldMap Map<String,String> param);

    /**
     * Literal app/v1/activities; requestActivities builds its path from API_VERSION, so the two
     * match only while it is 1.
     */
    @FormUrlEncoded
    @POST("app/v1/activities")
    Observable<Response> activities(@FieldMap Map<String,String> param);

    /**
     * Literal app/v1/cqchild, shared with unitListRequest and queryUnitList.
     */
    @FormUrlEncoded
    @POST("app/v1/cqchild")
    Observable<Response> cqChild(@FieldMap Map<String,String> param);

    /**
     * Literal app/v1/cqinfo, shared with downloadInfoRequest and informationRequest.
     */
    @FormUrlEncoded
    @POST("app/v1/cqinfo")
    Observable<Response> cqInfo(@FieldMap Map<String,String> param);

    /**
     * The only path here without a version segment: app/sms.
     */
    @FormUrlEncoded
    @POST("app/sms")
    Observable<Response> sms(@FieldMap Map<String,String> param);

    /**
     * Posts to app/v1/video like videos; LiveRepository.saveSubscription sends the chosen label
     * ids through it.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> saveSubscription(@FieldMap Map<String,String> param);

    /**
     * Also app/v1/video; LiveRepository.getTotalLabels fetches all lectures through it.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/video")
    Observable<Response> labels(@FieldMap Map<String,String> param);

    /**
     * app/v1/rank, shared with rankRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/rank")
    Observable<Response> rank(@FieldMap Map<String,String> param);

    /**
     * app/v1/circle, shared with doctorCircleRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/circle")
    Observable<Response> circle(@FieldMap Map<String,String> param);

    /**
     * app/v1/association, shared with associationRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/association")
    Observable<Response> association(@FieldMap Map<String,String> param);

    /**
     * app/v1/template; FollowUpApi.getTemplateList posts through it.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/template")
    Observable<Response> template(@FieldMap Map<String,String> param);

    /**
     * Version 2 is fixed in the path, app/v2/followup; FollowUpApi's list, filter, search and
     * age-bracket calls all use it.
     */
    @FormUrlEncoded
    @POST("app/v" + 2 + "/followup")
    Observable<Response> followUpV2(@FieldMap Map<String,String> param);

    /**
     * app/v1/urgroup, shared with requestGroup.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/urgroup")
    Observable<Response> urGroup(@FieldMap Map<String,String> param);

    /**
     * app/v1/service, shared with serviceRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/service")
    Observable<Response> service(@FieldMap Map<String,String> param);

    /**
     * Fixed version 3, app/v3/duser, separate from the v1 and v2 duser paths.
     */
    @FormUrlEncoded
    @POST("app/v" + 3 + "/duser")
    Observable<Response> dUserV3(@FieldMap Map<String,String> param);

    /**
     * Fixed app/v2/dlive, used by LiveRepository.getLiveListV2.
     */
    @FormUrlEncoded
    @POST("app/v" + 2 + "/dlive")
    Observable<Response> dLiveV2(@FieldMap Map<String,String> param);

    /**
     * app/v1/clinic; no other method here posts to it.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/clinic")
    Observable<Response> clinic(@FieldMap Map<String,String> param);

    /**
     * app/v1/team, shared with sendTeamRequest and sendApplyRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/team")
    Observable<Response> team(@FieldMap Map<String,String> param);

    /**
     * app/v1/order, shared with reportRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/order")
    Observable<Response> order(@FieldMap Map<String,String> param);

    /**
     * app/v1/dadv, shared with sendAdRequest.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/dadv")
    Observable<Response> dAdv(@FieldMap Map<String,String> param);

    /**
     * Fixed app/v2/duser, distinct from dUser's v1 and dUserV3's v3 paths.
     */
    @FormUrlEncoded
    @POST("app/v" + 2 + "/duser")
    Observable<Response> dUserV2(@FieldMap Map<String,String> param);

    /**
     * app/v1/word; no other method here posts to it.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/word")
    Observable<Response> word(@FieldMap Map<String,String> param);

    /**
     * Built from API_VERSION, while videoWatchRequest writes app/v1/cqUser literally; they reach
     * one path only while API_VERSION is 1.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/cqUser")
    Observable<Response> cqUser(@FieldMap Map<String,String> param);

    /**
     * app/v1/pay, shared with requestPay, requestOrderInfo and requestExchangeUrl.
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/pay")
    Observable<Response> pay(@FieldMap Map<String,String> param);

    /**
     * Doctor account and patient-record actions (searchhospital, addhospital, get/setonlinestate,
     * patientfriendslist, doctortagslist, edittags, removetags, medicalrecord, editmedicalrecord,
     * coursetypelist, createmedicalrecord, removecourse, guidanceListV2).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> doctorRequest(@FieldMap Map<String,String> param);

    /**
     * Doctor profile and service actions (newpatientfriendscount, ddatauditinglistsucceed,
     * originateservice, ddatauditinglist, ddatauditing).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> doctorServiceRequest(@FieldMap Map<String,String> param);

    /**
     * Friend actions (doctorfriendslistv1, newdoctorfriendscount, dacceptnewpatientfriends).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> requestFriend(@FieldMap Map<String,String> param);

    /**
     * Bank cards and quick-ask orders (accountlist, guidancelistdone, checkSogouOrderStatus,
     * guidanceorders, sogouOrder).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> getBankCards(@FieldMap Map<String,String> param);

    /**
     * Group actions (doctorgrouplistv1, doctortofrienddelete).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/urgroup")
    Observable<Response> requestGroup(@FieldMap Map<String,String> param);

    /**
     * Team actions (doctorteamupdate, rldoctorteamlist, rldoctorteam, deletedoctorteam,
     * dteampricerange, dteamtype).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/team")
    Observable<Response> sendTeamRequest(@FieldMap Map<String,String> param);

    /**
     * Team application (dteamapply).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/team")
    Observable<Response> sendApplyRequest(@FieldMap Map<String,String> param);

    /**
     * Orders, settlement and phone-order details (dunsettledamtv2, dorderdetaillist, dorderlistv1,
     * dcompletedorderlistv1, drebateorderlistv1, rlphoneservicedetail, getreservationcalldetail,
     * getrlphonedetail).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/order")
    Observable<Response> reportRequest(@FieldMap Map<String,String> param);

    /**
     * Service details and to-do list (dservicedetail, dtodoservicelist).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/service")
    Observable<Response> serviceRequest(@FieldMap Map<String,String> param);

    /**
     * News list (newslist).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/tool")
    Observable<Response> newsRequest(@FieldMap Map<String,String> param);

    /**
     * Association pages (getcircleinfo, queryvideolist, querycategorylist, queryvideobycategoryid,
     * queryapplist, getassociationshareinfo).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/association")
    Observable<Response> associationRequest(@FieldMap Map<String,String> param);

    /**
     * Doctor circles (querydoctorcircle, doctorofcirclebyuserid, queryRecommendCircle).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/circle")
    Observable<Response> doctorCircleRequest(@FieldMap Map<String,String> param);

    /**
     * Ranking (topten).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/rank")
    Observable<Response> rankRequest(@FieldMap Map<String,String> param);

    /**
     * Live and video courses (queryAllCategory, queryLiveAndVideo).
     */
    @FormUrlEncoded
    @POST("app/v1/cqVideoLive")
    Observable<Response> liveVideoRequest(@FieldMap Map<String,String> param);

    /**
     * Download information (downloadInformation).
     */
    @FormUrlEncoded
    @POST("app/v1/cqinfo")
    Observable<Response> downloadInfoRequest(@FieldMap Map<String,String> param);

    /**
     * Notifications (listInformation).
     */
    @FormUrlEncoded
    @POST("app/v1/cqinfo")
    Observable<Response> informationRequest(@FieldMap Map<String,String> param);

    /**
     * Allied units (getCqUnitList).
     */
    @FormUrlEncoded
    @POST("app/v1/cqchild")
    Observable<Response> unitListRequest(@FieldMap Map<String,String> param);

    /**
     * Allied units for the home cache (getCqUnitList).
     */
    @FormUrlEncoded
    @POST("app/v1/cqchild")
    Observable<Response> queryUnitList(@FieldMap Map<String,String> param);

    /**
     * Course watch records (listvideowatch).
     */
    @FormUrlEncoded
    @POST("app/v1/cqUser")
    Observable<Response> videoWatchRequest(@FieldMap Map<String,String> param);

    /**
     * Timetable (date, day).
     */
    @FormUrlEncoded
    @POST("app/v1/cqpersonal")
    Observable<Response> requestCurriculum(@FieldMap Map<String,String> param);

    /**
     * Consultation service settings (searchdisease, dsaveconsultationservice, dpricelist,
     * dconsultationserviceinfo).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/consultation")
    Observable<Response> requestConsultation(@FieldMap Map<String,String> param);

    /**
     * Splash advertisement (advertisementphotolist).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/dadv")
    Observable<Response> sendAdRequest(@FieldMap Map<String,String> param);

    /**
     * App share information (getshareappinfo).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/tool")
    Observable<Response> sendRequestWithParams(@FieldMap Map<String,String> param);

    /**
     * Service product list (serviceprodctlistv3).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/duser")
    Observable<Response> sendRequest(@FieldMap Map<String,String> param);

    /**
     * Payment (getpayurl, paycallback, paywithbanance, superpaynotify).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/pay")
    Observable<Response> requestPay(@FieldMap Map<String,String> param);

    /**
     * Order information before payment (getorderinfo).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/pay")
    Observable<Response> requestOrderInfo(@FieldMap Map<String,String> param);

    /**
     * Exchange page address (mobileexchangeurl).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/pay")
    Observable<Response> requestExchangeUrl(@FieldMap Map<String,String> param);

    /**
     * Account balance (balance).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/paccount")
    Observable<Response> requestBalance(@FieldMap Map<String,String> param);

    /**
     * Activities and coupons (activitieslist).
     */
    @FormUrlEncoded
    @POST("app/v" + API_VERSION + "/activities")
    Observable<Response> requestActivities(@FieldMap Map<String,String> param);

}
