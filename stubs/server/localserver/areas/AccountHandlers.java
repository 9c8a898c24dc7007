// Stands in for the account endpoints of the API server: SMS codes (app/sms), phone check (app/v1/user), registration
// with password, code login and password login, password change and reset, the doctor's main info and the audit
// profile (app/v1/duser), and the service agreements (app/v1/duser, app/v1/puser).
package localserver.areas;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import localserver.api.Account;
import localserver.api.ApiArea;
import localserver.api.ApiCall;
import localserver.api.ApiException;
import localserver.api.ApiServer;
import localserver.api.Store;

public class AccountHandlers implements ApiArea {

    /** Audit status of the profile (DocMainInfoEntity.status, UserEntityInfo.status). */
    public static final String UNAUDITED = "0";
    public static final String AUDITING = "1";
    public static final String AUDIT_FAILED = "2";
    public static final String AUDITED = "3";

    /** Fields of the audit profile (UserEntityInfo) that the app may send with ddatauditing. */
    private static final String[] PROFILE_FIELDS = {"name", "titleid", "titlename", "hospid", "hospname", "departid",
            "departname", "headphoto", "information", "goodat", "idcard", "qualcertno", "praceertno", "medicalphoto",
            "hospitalphoto"};

    /** Store table of the agreements the server publishes, by kind ("doctor", "public"): {content (HTML)}. */
    public static final String AGREEMENTS = "agreements";

    private Store store;

    @Override
    public void install(ApiServer server) {
        store = server.store();
        server.route("app/sms", "smsvalidator", this::sendSmsCode);
        server.route("app/sms", "smsvcodevalidate", this::validateSmsCode);
        server.route("app/v1/user", "cellphoneisavailable", this::phoneAvailable);
        server.route("app/v1/duser", "dregisterpwd", this::registerWithPassword);
        server.route("app/v1/duser", "registerlogin", this::codeLogin);
        server.route("app/v1/duser", "dlogin", this::passwordLogin);
        server.route("app/v1/duser", "dmaininfo", this::mainInfo);
        server.route("app/v1/duser", "ddatauditinglistsucceed", this::mainInfo);
        server.route("app/v1/duser", "ddatauditinglist", this::auditInfo);
        server.route("app/v1/duser", "ddatauditing", this::submitAudit);
        server.route("app/v1/puser", "modifypwd", this::changePassword);
        server.route("app/v1/duser", "dfindpwdnew", this::resetPassword);
        server.route("app/v1/tool", "getheadphoto", this::headPhoto);
        server.route("app/v1/duser", "dserviceagreement", this::doctorAgreement);
        server.route("app/v1/puser", "pserviceagreement", this::publicAgreement);
        JsonObject doctorAgreement = new JsonObject();
        doctorAgreement.addProperty("content", "<h3>医生服务协议</h3><p>医生在平台提供咨询服务，须如实填写执业资料。</p>");
        store.table(AGREEMENTS).put("doctor", doctorAgreement);
        JsonObject publicAgreement = new JsonObject();
        publicAgreement.addProperty("content", "<h3>用户服务协议</h3><p>平台为用户与医生提供在线交流服务。</p>");
        store.table(AGREEMENTS).put("public", publicAgreement);
    }

    // ---- test hooks

    /** What the app's password registration leaves: the MD5 text of the password (as LoginActivity sends it). */
    public void setPassword(String phone, String md5) {
        synchronized (store) {
            store.accountByPhone(phone).password = md5;
        }
    }

    /** The last SMS code sent to the phone (the SMS gateway is outside; the code is also on stdout). */
    public String smsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    /** What the reviewers do: sets the audit status of the phone's account (AUDITED, AUDIT_FAILED ...). */
    public void setAuditStatus(String phone, String status) {
        synchronized (store) {
            Account account = store.accountByPhone(phone);
            if (account == null) {
                throw new IllegalArgumentException("no account " + phone);
            }
            account.profile.addProperty("status", status);
        }
    }

    /**
     * Seeds a doctor whose profile is complete (what registration and profile completion leave), for tests that
     * start from a signed-up doctor. Returns the account's user id.
     */
    public String addDoctor(String phone, String name, String hospitalRid) {
        synchronized (store) {
            Account account = newAccount(phone);
            account.profile.addProperty("name", name);
            account.profile.addProperty("hospid", hospitalRid);
            account.profile.addProperty("departid", store.table(CatalogueHandlers.DEPARTMENTS).all().get(0).get("rid").getAsString());
            account.profile.addProperty("titleid", store.table(CatalogueHandlers.TITLES).all().get(0).get("rid").getAsString());
            nameFromCatalogue(account, "hospid", "hospname", CatalogueHandlers.HOSPITALS);
            nameFromCatalogue(account, "titleid", "titlename", CatalogueHandlers.TITLES);
            nameFromCatalogue(account, "departid", "departname", CatalogueHandlers.DEPARTMENTS);
            return account.userid;
        }
    }

    // ---- SMS

    /** {uid, type (login, register ...), ctype} -> {} */
    private Object sendSmsCode(ApiCall call) {
        store.sendSms(call.require("uid"), String.valueOf(call.param("type")));
        return new JsonObject();
    }

    /** {uid, vcode, type, ctype} -> {validateresult: 0 wrong, 1 valid, 2 expired} (PhoneCodeHaveRegister) */
    private Object validateSmsCode(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("validateresult", store.checkSms(call.require("uid"), call.param("vcode")));
        return data;
    }

    /** {uid, ctype} -> {isavailable: 0 registered, 1 free} (PhoneHaveRegister) */
    private Object phoneAvailable(ApiCall call) {
        JsonObject data = new JsonObject();
        data.addProperty("isavailable", store.accountByPhone(call.require("uid")) == null ? 1 : 0);
        return data;
    }

    // ---- registration and login

    /** {uid, vcode, pwd, ctype, cidentifier, cversion} -> NewRegisterEntity {uid, userid, token, status, logintime, doctornum} */
    private Object registerWithPassword(ApiCall call) {
        String phone = call.require("uid");
        checkCode(phone, call.param("vcode"));
        if (store.accountByPhone(phone) != null) {
            throw new ApiException("10005", "该手机号已注册，请直接登录");
        }
        Account account = newAccount(phone);
        account.password = call.require("pwd");
        store.useSms(phone);
        String token = store.login(account);
        JsonObject data = new JsonObject();
        data.addProperty("uid", phone);
        data.addProperty("userid", account.userid);
        data.addProperty("token", token);
        data.addProperty("status", account.get("status", UNAUDITED));
        data.addProperty("logintime", PatientHandlers.now());
        data.addProperty("doctornum", account.get("doctornum", ""));
        return data;
    }

    /**
     * {uid, vcode} -> UserTokenEntity {isregister: "login" (account existed) or "registerlogin" (made now),
     * isperfect: "1" when the profile is complete, token, uid: the account's user id}
     */
    private Object codeLogin(ApiCall call) {
        String phone = call.require("uid");
        checkCode(phone, call.param("vcode"));
        Account account = store.accountByPhone(phone);
        String isregister = "login";
        if (account == null) {
            account = newAccount(phone);
            isregister = "registerlogin";
        }
        store.useSms(phone);
        JsonObject data = new JsonObject();
        data.addProperty("isregister", isregister);
        data.addProperty("isperfect", isPerfect(account) ? "1" : "0");
        data.addProperty("token", store.login(account));
        data.addProperty("uid", account.userid);
        return data;
    }

    /** {uid, pwd (MD5 text)} -> {token} */
    private Object passwordLogin(ApiCall call) {
        Account account = store.accountByPhone(call.require("uid"));
        String pwd = call.param("pwd");
        if (account == null || account.password == null || pwd == null || !account.password.equalsIgnoreCase(pwd)) {
            throw new ApiException("10002", "手机号或密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(account));
        return data;
    }

    /** {oldpwd, newpwd, sureppwd} (MD5 text) -> {} ; the old password must match. */
    private Object changePassword(ApiCall call) {
        Account account = call.account();
        String oldPwd = call.require("oldpwd");
        if (account.password == null || !account.password.equalsIgnoreCase(oldPwd)) {
            throw new ApiException("10006", "原密码错误");
        }
        if (!call.require("newpwd").equalsIgnoreCase(call.require("sureppwd"))) {
            throw new ApiException("10001", "两次输入密码不一致");
        }
        account.password = call.require("newpwd");
        return new JsonObject();
    }

    /** {uid, pwd (MD5 text), vcode: the code sent with type "returnpwd"} -> {} */
    private Object resetPassword(ApiCall call) {
        String phone = call.require("uid");
        Account account = store.accountByPhone(phone);
        if (account == null) {
            throw new ApiException("10008", "该手机号未注册");
        }
        checkCode(phone, call.param("vcode"));
        account.password = call.require("pwd");
        store.useSms(phone);
        return new JsonObject();
    }

    // ---- doctor info and audit profile

    /** (no fields) -> DocMainInfoEntity */
    private Object mainInfo(ApiCall call) {
        Account account = call.account();
        JsonObject data = new JsonObject();
        data.addProperty("uid", account.phone);
        data.addProperty("userid", account.userid);
        data.addProperty("name", account.get("name", ""));
        data.addProperty("headphoto", account.get("headphoto", ""));
        data.addProperty("status", account.get("status", UNAUDITED));
        data.addProperty("isregister", isPerfect(account) ? "1" : "0");
        data.addProperty("doctornum", account.get("doctornum", ""));
        data.addProperty("deptname", account.get("departname", ""));
        data.addProperty("depttypeid", account.get("depttypeid", ""));
        data.addProperty("incomestatus", account.get("incomestatus", "0"));
        data.addProperty("servicestatus", account.get("servicestatus", "0"));
        data.addProperty("freeclinicstatus", account.get("freeclinicstatus", "0"));
        data.addProperty("diseasestatus", account.get("diseasestatus", "0"));
        return data;
    }

    /** (no fields) -> UserEntityInfo */
    private Object auditInfo(ApiCall call) {
        return profileOf(call.account());
    }

    /**
     * UserEntityInfo fields (or the registration form: name, headphoto, hospitalname, hospid, departid, titleid,
     * status "0") -> UserEntityInfo as kept. Status "1" puts the profile under review.
     */
    private Object submitAudit(ApiCall call) {
        Account account = call.account();
        JsonObject sent = call.data();
        for (String field : PROFILE_FIELDS) {
            JsonElement value = sent.get(field);
            if (value != null && !value.isJsonNull()) {
                account.profile.add(field, value);
            }
        }
        if (sent.has("hospitalname") && !sent.get("hospitalname").isJsonNull()) {
            account.profile.add("hospname", sent.get("hospitalname"));
        }
        nameFromCatalogue(account, "titleid", "titlename", CatalogueHandlers.TITLES);
        nameFromCatalogue(account, "departid", "departname", CatalogueHandlers.DEPARTMENTS);
        nameFromCatalogue(account, "hospid", "hospname", CatalogueHandlers.HOSPITALS);
        if (AUDITING.equals(call.param("status"))) {
            account.profile.addProperty("status", AUDITING);
            account.profile.addProperty("isneedaudit", "1");
        }
        return profileOf(account);
    }

    /**
     * {uid: a user's IM id} -> UserInfo {headphoto}: a doctor's (account) or a patient's (PatientHandlers) head photo;
     * "" when the user has none.
     */
    private Object headPhoto(ApiCall call) {
        String uid = call.require("uid");
        String photo = "";
        Account account = store.accountByUserid(uid);
        if (account != null) {
            photo = account.get("headphoto", "");
        } else {
            for (JsonObject patient : store.table(PatientHandlers.PATIENTS).all()) {
                if (patient.has("agentid") && uid.equals(patient.get("agentid").getAsString()) && patient.has("avatar")
                        && !patient.get("avatar").isJsonNull()) {
                    photo = patient.get("avatar").getAsString();
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("headphoto", photo);
        return data;
    }

    // ---- agreements

    /** (no fields) -> UserRulesEntity {content}: the doctors' service agreement. */
    private Object doctorAgreement(ApiCall call) {
        return store.table(AGREEMENTS).get("doctor");
    }

    /** (no fields) -> UserRulesEntity {content}: the public user agreement. */
    private Object publicAgreement(ApiCall call) {
        return store.table(AGREEMENTS).get("public");
    }

    // ---- helpers

    private Account newAccount(String phone) {
        Account account = store.createAccount(phone);
        account.profile.addProperty("status", UNAUDITED);
        account.profile.addProperty("doctornum", "8" + account.userid);
        return account;
    }

    private void checkCode(String phone, String code) {
        int result = store.checkSms(phone, code);
        if (result == 0) {
            throw new ApiException("10003", "验证码错误");
        } else if (result == 2) {
            throw new ApiException("10004", "验证码已过期，请重新获取");
        }
    }

    /** A profile is complete once name, hospital, department and title are given. */
    private static boolean isPerfect(Account account) {
        return !account.get("name", "").isEmpty() && !account.get("hospid", "").isEmpty()
                && !account.get("departid", "").isEmpty() && !account.get("titleid", "").isEmpty();
    }

    private static JsonObject profileOf(Account account) {
        JsonObject info = new JsonObject();
        info.addProperty("status", account.get("status", UNAUDITED));
        info.addProperty("isneedaudit", account.get("isneedaudit", "0"));
        for (String field : PROFILE_FIELDS) {
            if (account.profile.has(field)) {
                info.add(field, account.profile.get(field));
            }
        }
        return info;
    }

    private void nameFromCatalogue(Account account, String idField, String nameField, String table) {
        String id = account.get(idField, "");
        JsonObject row = id.isEmpty() ? null : store.table(table).get(id);
        if (row != null && row.has("name")) {
            account.profile.add(nameField, row.get("name"));
        }
    }
}
