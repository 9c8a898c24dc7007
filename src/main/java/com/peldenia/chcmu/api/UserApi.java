package com.peldenia.chcmu.api;

import android.content.Context;

import com.norrivia.app.entity.EmptyEntity;
import com.norrivia.http.MapParseResult;
import com.norrivia.http.Request;
import com.peldenia.chcmu.entities.Department;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.GetSmsValidatorReqEntity;
import com.peldenia.chcmu.entities.ProfessionalTitle;
import com.peldenia.chcmu.entities.UserTokenEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Login, registration and profile-choice requests of the doctor account.
 */
public class UserApi {

    /**
     * 手机号+密码登录：保存会话和个人信息后发出1。调用方自己指定线程。
     */
    public static Observable<Integer> loginAndSaveSession(Context context, String phone, String md5) {
        Type type = new SessionTokenType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("uid", phone);
        map.put("pwd", md5);
        return ApiHolder.getService().dUser(Request.getParams("dlogin", map))
                .map(new MapParseResult<UserTokenEntity>(type))
                .flatMap(new SessionSaveFunc(context, phone));
    }

    /**
     * 发送登录验证码
     */
    public static Observable<EmptyEntity> sendLoginSms(String phone) {
        GetSmsValidatorReqEntity entity = new GetSmsValidatorReqEntity(phone, "login", "doctor");
        return ApiHolder.getService().sms(Request.getParams("smsvalidator", entity))
                .map(new MapParseResult<EmptyEntity>(EmptyEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证码登录；未注册的手机号由服务器注册后登录。调用方自己指定线程。
     */
    public static Observable<com.peldenia.chcmu.entities.login.UserTokenEntity> registerLogin(String phone, String code) {
        Type type = new LoginTokenType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("uid", phone);
        map.put("vcode", code);
        return ApiHolder.getService().dUser(Request.getParams("registerlogin", map))
                .map(new MapParseResult<com.peldenia.chcmu.entities.login.UserTokenEntity>(type));
    }

    /**
     * 医生个人信息。调用方自己指定线程。
     */
    public static Observable<DocMainInfoEntity> getDocMainInfo() {
        Type type = new DocMainInfoType().getType();
        return ApiHolder.getService().dUser(Request.getParams("dmaininfo"))
                .map(new MapParseResult<DocMainInfoEntity>(type));
    }

    /**
     * 职称列表，按类别分组
     */
    public static Observable<List<List<ProfessionalTitle>>> getProfessionalTitles() {
        Type type = new ProfessionalTitleGroupsType().getType();
        return ApiHolder.getService().tool(Request.getParams("dtitlelist"))
                .map(new MapParseResult<List<List<ProfessionalTitle>>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 医院的科室列表
     */
    public static Observable<List<Department>> getDepartments(String hospitalId) {
        Type type = new DepartmentListType().getType();
        Map<String, String> map = new HashMap<>();
        map.put("hospitalid", hospitalId);
        return ApiHolder.getService().tool(Request.getParams("dhospitaldepartmentlist", map))
                .map(new MapParseResult<List<Department>>(type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
