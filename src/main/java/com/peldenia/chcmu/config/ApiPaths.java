/*
 * Builds the full endpoint URLs the app calls on its API server, each as one static string joined
 * from a base address, a module path ending in "?METHOD=", and a method name. The base address is
 * read once from ApiUrls.getApiUrl() when the class is first loaded and kept in apiBaseUrl. Every
 * URL field and getBaseUrlWithSlash therefore reflect the configuration at that moment, and a
 * later change to the configured address is not picked up here. Static fields are initialized in
 * the order they are written, so a field that uses apiBaseUrl must come after it. Two help pages
 * are taken whole from ApiUrls rather than built on the API base.
 */
package com.peldenia.chcmu.config;

import android.text.TextUtils;

public final class ApiPaths {
    public static final String DESCRIPTOR = "com.umeng.soexample";
    /**
     * Module paths like this one end in "?METHOD=" so that appending a method name completes the
     * query. For example, apiBaseUrl + this + "dmedicalrecordlist" gives
     * ".../app/v1/mrecords?METHOD=dmedicalrecordlist".
     */
    private static final String medicalRecordsMethodBase = "/app/v1/mrecords?METHOD=";
    /**
     * Same text as the private patientUserMethod further down. The URL fields in this class build
     * on that private field, not on this public one.
     */
    public static final String patientUserMethodUrl = "/app/v1/puser?METHOD=";
    private static final String smsMethodBase = "/app/sms?METHOD=";
    /**
     * Not a compile-time constant: it is computed by calling into the app configuration during
     * class initialization, so it holds whatever ConfigApp returns when ApiPaths is first used. A
     * field that reads it must be declared below this one. A field declared above would see null
     * and produce strings such as "null/app/v1/duser?METHOD=dlogin". The module bases are constant
     * strings that the compiler inlines, so their position does not matter.
     */
    private static final String apiBaseUrl = ApiUrls.getApiUrl();
    public static final String hospitalMethodBase = "/app/v1/hospital/?METHOD=";
    /**
     * This base, hospitalMethodBase and imageMethodBase put a slash before the query, giving for
     * example ".../app/v1/department/?METHOD=depttype". Methods added under them keep that form.
     */
    public static final String departmentMethodBase = "/app/v1/department/?METHOD=";
    public static final String toolMethodBase = "/app/v1/tool?METHOD=";
    public static final String radioMethodBase = "/app/v1/radio?METHOD=";
    public static final String videoMethodBase = "/app/v1/video?METHOD=";
    public static final String versionMethodBase = "/app/v1/version?METHOD=";
    public static final String issueMethodBase = "/app/v1/issue?METHOD=";
    public static final String imageMethodBase = "/app/v1/image/?METHOD=";
    private static final String serviceMethodBase = "/app/v1/service?METHOD=";
    private static final String toolsMethodBase = "/app/tools?METHOD=";
    private static final String doctorUserMethodBase = "/app/v1/duser?METHOD=";
    private static final String orderMethodBase = "/app/v1/order?METHOD=";
    private static final String memoMethodBase = "/app/v1/memo?METHOD=";
    /**
     * Upper-case path, unlike the /app ones. patientsBaseUrl uses the same path without the query
     * part.
     */
    private static final String patientsBaseMethodBase = "/LLY/PATIENTSSBASE?METHOD=";
    private static final String relationMethodBase = "/app/v1/urela?METHOD=";
    private static final String groupMethodBase = "/app/v1/urgroup?METHOD=";
    public static final String doctorLoginUrl = apiBaseUrl + doctorUserMethodBase + "dlogin";
    public static final String doctorRegisterPwdUrl = apiBaseUrl + doctorUserMethodBase + "dregisterpwd";
    public static final String doctorFindPwdValidateUrl = apiBaseUrl + doctorUserMethodBase + "dfindpwdvalidate";
    /**
     * These two H5 pages come from ApiUrls, under the msite address, not under apiBaseUrl.
     */
    public static final String funcHelpUrl = ApiUrls.getFuncHelpUrl();
    /**
     * Like funcHelpUrl, this is fixed when the class loads, even though ApiUrls.getFaqUrl()
     * rebuilds the string from the current msite address on every call.
     */
    public static final String faqUrl = ApiUrls.getFaqUrl();
    public static final String doctorServiceAgreementUrl = apiBaseUrl + doctorUserMethodBase + "dserviceagreement";
    /**
     * Refers to patientUserMethod, which is declared much further down. This works because that
     * field is a constant string the compiler inlines. If it were computed at runtime, this
     * initializer would read null and the URL would start with the base followed by "null".
     */
    public static final String patientServiceAgreementUrl = apiBaseUrl + ApiPaths.patientUserMethod + "pserviceagreement";
    public static final String doctorRegisterFinishUrl = apiBaseUrl + doctorUserMethodBase + "dregisterfinish";
    public static final String doctorDataAuditingUrl = apiBaseUrl + doctorUserMethodBase + "ddatauditing";
    public static final String doctorDataAuditingListUrl = apiBaseUrl + doctorUserMethodBase + "ddatauditinglist";
    public static final String doctorDataAuditingRecordsUrl = apiBaseUrl + doctorUserMethodBase + "ddatauditingrecords";
    public static final String doctorFindPwdUrl = apiBaseUrl + doctorUserMethodBase + "dfindpwd";
    public static final String phoneAssistantUrl = apiBaseUrl + toolMethodBase + "dphoneassistant";
    public static final String checkPhoneRegisteredUrl = apiBaseUrl + toolMethodBase + "checkphoneisregistered";
    /**
     * Produces exactly the same string as doctorServiceAgreementUrl.
     */
    public static final String doctorAgreementUrl = apiBaseUrl + doctorUserMethodBase + "dserviceagreement";
    /**
     * Path alone, without "?METHOD=", so it names the module address rather than a single method.
     */
    public static final String patientsBaseUrl = apiBaseUrl + "/LLY/PATIENTSSBASE";
    public static final String userModifyUrl = apiBaseUrl + doctorUserMethodBase + "usermodify";
    public static final String myDoctorInfoUrl = apiBaseUrl + doctorUserMethodBase + "mydoctorinformation";
    public static final String myServiceProductUrl = apiBaseUrl + doctorUserMethodBase + "myserviceproduct";
    public static final String myPatientEvaluationUrl = apiBaseUrl + doctorUserMethodBase + "mypatientevaluation";
    public static final String doctorValuationPatientUrl = apiBaseUrl + doctorUserMethodBase + "doctorvaluationpatient";
    public static final String serviceProductListUrl = apiBaseUrl + doctorUserMethodBase + "serviceprodctlist";
    public static final String serviceProductModifyUrl = apiBaseUrl + doctorUserMethodBase + "serviceproductmodify";
    public static final String serviceProductScheduleListUrl = apiBaseUrl + doctorUserMethodBase + "serviceproductschedulelist";
    public static final String serviceProductScheduleSetNewUrl = apiBaseUrl + doctorUserMethodBase + "serviceproductschedulesetnew";
    public static final String serviceStatusListUrl = apiBaseUrl + doctorUserMethodBase + "servicestatuslist";
    public static final String serviceStatusSetUrl = apiBaseUrl + doctorUserMethodBase + "servicestatusset";
    public static final String serviceProductModifyNewUrl = apiBaseUrl + doctorUserMethodBase + "serviceproductmodifynew";
    public static final String serviceProductOpenUrl = apiBaseUrl + doctorUserMethodBase + "serviceproductopen";
    /**
     * The order URLs spell the path out in full. The text equals orderMethodBase plus the method
     * name, so both forms reach the same endpoint.
     */
    public static final String orderListUrl = apiBaseUrl + "/app/v1/order?METHOD=dorderlist";
    public static final String completedOrderListUrl = apiBaseUrl + "/app/v1/order?METHOD=dcompletedorderlist";
    public static final String rebateOrderListUrl = apiBaseUrl + "/app/v1/order?METHOD=drebateorderlist";
    public static final String orderDetailListUrl = apiBaseUrl + "/app/v1/order?METHOD=dorderdetaillist";
    /**
     * The account, message and guidance entries likewise write out the doctor user path by hand
     * instead of using doctorUserMethodBase.
     */
    public static final String accountListUrl = apiBaseUrl + "/app/v1/duser?METHOD=accountlist";
    public static final String accountAddUrl = apiBaseUrl + "/app/v1/duser?METHOD=accountadd";
    public static final String accountDeleteUrl = apiBaseUrl + "/app/v1/duser?METHOD=accountdelete";
    public static final String accountUpdateUrl = apiBaseUrl + "/app/v1/duser?METHOD=accountupdate";
    public static final String systemMessageUrl = apiBaseUrl + "/app/v1/duser?METHOD=systemmessage";
    public static final String guidanceListUrl = apiBaseUrl + "/app/v1/duser?METHOD=guidancelist";
    /**
     * Sits under the order module, while guidanceOrdersUrl just below uses the doctor user module.
     */
    public static final String guidanceOrdersChatUrl = apiBaseUrl + "/app/v1/order?METHOD=guidanceorderschat";
    public static final String guidanceOrdersUrl = apiBaseUrl + "/app/v1/duser?METHOD=guidanceorders";
    public static final String hospitalListUrl = apiBaseUrl + "/app/v1/tool?METHOD=dhospitallist";
    public static final String hospitalDepartmentListUrl = apiBaseUrl + "/app/v1/tool?METHOD=dhospitaldepartmentlist";
    public static final String departmentListUrl = apiBaseUrl + "/app/v1/tool?METHOD=ddepartmentlist";
    public static final String deptTypeListUrl = apiBaseUrl + "/app/v1/tool?METHOD=ddepttypelist";
    /**
     * The only field built on smsMethodBase, whose path has no /v1 segment.
     */
    public static final String smsValidatorUrl = apiBaseUrl + smsMethodBase + "smsvalidator";
    public static final String departListByHospitalUrl = apiBaseUrl + departmentMethodBase + "departlistbyhid";
    public static final String deptTypeUrl = apiBaseUrl + departmentMethodBase + "depttype";
    public static final String titleListUrl = apiBaseUrl + toolMethodBase + "dtitlelist";
    public static final String patientFriendsListUrl = apiBaseUrl + doctorUserMethodBase + "patientfriendslist";
    public static final String patientFriendsMemoListUrl = apiBaseUrl + doctorUserMethodBase + "patientfriendsmemolist";
    public static final String patientGroupListUrl = apiBaseUrl + groupMethodBase + "patientgrouplist";
    public static final String doctorGroupListUrl = apiBaseUrl + groupMethodBase + "doctorgrouplist";
    public static final String patientGroupAddUrl = apiBaseUrl + groupMethodBase + "patientgroupadd";
    public static final String doctorGroupAddUrl = apiBaseUrl + groupMethodBase + "doctorgroupadd";
    public static final String patientGroupModifyUrl = apiBaseUrl + groupMethodBase + "patientgroupmodify";
    public static final String doctorGroupModifyUrl = apiBaseUrl + groupMethodBase + "doctorgroupmodify";
    public static final String patientGroupDeleteUrl = apiBaseUrl + groupMethodBase + "patientgroupdelete";
    public static final String doctorGroupDeleteUrl = apiBaseUrl + groupMethodBase + "doctorgroupdelete";
    public static final String patientGroupSetUrl = apiBaseUrl + groupMethodBase + "patientgroupset";
    public static final String patientMultiGroupSetUrl = apiBaseUrl + groupMethodBase + "patientmultigroupset";
    public static final String originateServiceUrl = apiBaseUrl + doctorUserMethodBase + "originateservice";
    /**
     * Built on the upper-case patientsBaseMethodBase. It sends the same method name as
     * doctorValuationPatientUrl, but to a different module path.
     */
    public static final String patientsBaseValuationUrl = apiBaseUrl + patientsBaseMethodBase + "doctorvaluationpatient";
    public static final String workScheduleAddUrl = apiBaseUrl + doctorUserMethodBase + "workscheduleadd";
    public static final String workScheduleListUrl = apiBaseUrl + doctorUserMethodBase + "workschedulelist";
    public static final String workScheduleModifyUrl = apiBaseUrl + doctorUserMethodBase + "workschedulemodify";
    public static final String memoPatientListUrl = apiBaseUrl + memoMethodBase + "memopatientlist";
    public static final String followUpPatientListUrl = apiBaseUrl + memoMethodBase + "followupservicepatientlist";
    public static final String specialtyListUrl = apiBaseUrl + serviceMethodBase + "specialtylist";
    public static final String serviceGuidanceListUrl = apiBaseUrl + serviceMethodBase + "guidancelist";
    public static final String todoServiceListUrl = apiBaseUrl + serviceMethodBase + "dtodoservicelist";
    public static final String phoneServiceListUrl = apiBaseUrl + serviceMethodBase + "phonelist";
    public static final String videoServiceListUrl = apiBaseUrl + serviceMethodBase + "videolist";
    public static final String mainServiceListUrl = apiBaseUrl + serviceMethodBase + "mainlist";
    /**
     * Uses toolsMethodBase ("/app/tools"), not toolMethodBase ("/app/v1/tool"). The two differ by
     * one letter and the version segment.
     */
    public static final String currentTimeUrl = apiBaseUrl + toolsMethodBase + "currenttime";
    public static final String medicalRecordListUrl = apiBaseUrl + medicalRecordsMethodBase + "dmedicalrecordlist";
    public static final String memoPatientAddUrl = apiBaseUrl + memoMethodBase + "memopatientadd";
    public static final String memoPatientDeleteUrl = apiBaseUrl + memoMethodBase + "memopatientdelete";
    public static final String memoPatientSelectUrl = apiBaseUrl + memoMethodBase + "memopatientselect";
    public static final String memoPatientSetUrl = apiBaseUrl + memoMethodBase + "memopatientset";
    public static final String memoPatientSetFastUrl = apiBaseUrl + memoMethodBase + "memopatientsetfast";
    public static final String doctorFriendsListUrl = apiBaseUrl + doctorUserMethodBase + "doctorfriendslist";
    public static final String doctorStrangerToFriendAddUrl = apiBaseUrl + doctorUserMethodBase + "doctorstrangertofriendadd";
    public static final String patientBaseMessageUrl = apiBaseUrl + doctorUserMethodBase + "patientbasemessage";
    public static final String doctorBaseMessageUrl = apiBaseUrl + doctorUserMethodBase + "doctorbasemessage";
    /**
     * Adding and deleting doctor friends go through the group module. Listing friends and
     * strangers, and QR-code adds, go through the doctor user module.
     */
    public static final String doctorToFriendUrl = apiBaseUrl + groupMethodBase + "doctortofriend";
    public static final String doctorFriendQrCodeAddUrl = apiBaseUrl + doctorUserMethodBase + "doctorfriendqrcodeadd";
    public static final String doctorToDoctorFriendAddUrl = apiBaseUrl + groupMethodBase + "doctortodoctorfriendadd";
    public static final String doctorToFriendDeleteUrl = apiBaseUrl + groupMethodBase + "doctortofrienddelete";
    public static final String referralPatientToDoctorUrl = apiBaseUrl + relationMethodBase + "dreferralpatienttodoctor";
    public static final String doctorToDoctorFriendDeleteUrl = apiBaseUrl + groupMethodBase + "doctortodoctorfrienddelete";
    public static final String serviceConfirmUrl = apiBaseUrl + doctorUserMethodBase + "serviceconfirm";
    public static final String serviceFinishUrl = apiBaseUrl + doctorUserMethodBase + "servicefinish";
    public static final String serviceFinishManagePatientUrl = apiBaseUrl + doctorUserMethodBase + "servicefinishmanagepatient";
    public static final String serviceChatUrl = apiBaseUrl + serviceMethodBase + "servicechat";
    public static final String serviceRefundUrl = apiBaseUrl + doctorUserMethodBase + "serviceRefund";
    public static final String guidanceOrdersBackUrl = apiBaseUrl + doctorUserMethodBase + "guidanceordersback";
    public static final String consultationListUrl = apiBaseUrl + medicalRecordsMethodBase + "dconsultationlist";
    public static final String refundReasonsUrl = apiBaseUrl + toolMethodBase + "refunreasons";
    public static final String specialListUrl = apiBaseUrl + toolMethodBase + "dspeciallist";
    public static final String professionListUrl = apiBaseUrl + toolMethodBase + "dprofessionlist";
    public static final String referralDoctorUrl = apiBaseUrl + serviceMethodBase + "referraldoctor";
    /**
     * Referral in both directions uses the relation module, while referralDoctorUrl just above
     * uses the service module.
     */
    public static final String referralDoctorToPatientUrl = apiBaseUrl + relationMethodBase + "dreferraldoctortopatient";
    public static final String doctorBaseMessageInSessionUrl = apiBaseUrl + doctorUserMethodBase + "doctorbasemessageinsession";
    public static final String doctorStrangerListUrl = apiBaseUrl + doctorUserMethodBase + "doctorstrangerlist";
    public static final String userBlackAddUrl = apiBaseUrl + doctorUserMethodBase + "userblackadd";
    public static final String userBlackRestoreUrl = apiBaseUrl + doctorUserMethodBase + "userblackrestore";
    public static final String doctorBlackListUrl = apiBaseUrl + doctorUserMethodBase + "doctorblacklist";
    public static final String doctorGroupBatchSetUrl = apiBaseUrl + groupMethodBase + "doctorgroupbatchset";
    public static final String patientBlackListUrl = apiBaseUrl + doctorUserMethodBase + "patientblacklist";
    public static final String searchDoctorByPlatformUrl = apiBaseUrl + doctorUserMethodBase + "searchdoctorbyplatformnoorphone";
    /**
     * Uploads are split over the image, radio and video modules. Only the image base has a slash
     * before the query.
     */
    public static final String uploadBaseNoPhotoAndroidUrl = apiBaseUrl + imageMethodBase + "uploadbasenophotoforandroid";
    public static final String uploadBusinessNoPhotoUrl = apiBaseUrl + imageMethodBase + "uploadbusinessnophoto";
    public static final String uploadRadioUrl = apiBaseUrl + radioMethodBase + "uploadradio";
    public static final String uploadVideoUrl = apiBaseUrl + videoMethodBase + "uploadvideo";
    /**
     * Compile-time constant with the same text as patientUserMethodUrl. Because the compiler
     * inlines it, patientServiceAgreementUrl above can read it before this declaration.
     */
    private static final String patientUserMethod = "/app/v1/puser?METHOD=";
    /**
     * This field and the next two are not final, so other code may assign new values at runtime.
     * The remaining URLs keep the value built at class load.
     */
    public static String versionUpgradeUrl = apiBaseUrl + versionMethodBase + "dversionupgrade";
    /**
     * Built on the patient user module, not the doctor user module used by most doctor actions
     * here.
     */
    public static String modifyPwdUrl = apiBaseUrl + patientUserMethod + "modifypwd";
    public static String feedbackUrl = apiBaseUrl + issueMethodBase + "dfeedback";
    public static final String modifyHeadUrl = apiBaseUrl + doctorUserMethodBase + "modifyhead";
    public static final String patientRemarkUrl = apiBaseUrl + doctorUserMethodBase + "patientremark";
    public static final String sendPatientMemoMsgUrl = apiBaseUrl + memoMethodBase + "sendpatientmemomsg";
    public static final String settledListUrl = apiBaseUrl + "/app/v1/order?METHOD=dsettledlist";
    public static final String settledDetailListUrl = apiBaseUrl + "/app/v1/order?METHOD=dsettleddetaillist";
    public static final String patientGroupsAndRemarkUrl = apiBaseUrl + doctorUserMethodBase + "patientgroupsandremark";

    public static final String getBaseUrlWithSlash() {
        if (TextUtils.isEmpty(apiBaseUrl)) {
            return "";
        }
        return apiBaseUrl.endsWith("/")?apiBaseUrl:apiBaseUrl + "/";
    }


}
