package com.peldenia.chcmu.pages.register;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.rigister.NewRegisterEntity;
import com.peldenia.chcmu.utils.Md5Utils;

import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

class RegisterResponseHandler extends HttpResponseHandler<ResponseParams<NewRegisterEntity>> {

    final RegisterSubmitClickListener owner;

    RegisterResponseHandler(RegisterSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.newRegisterActivity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        owner.newRegisterActivity.hideLoadingView();
    }

    @Override
    public void onSuccess(String s, ResponseParams<NewRegisterEntity> responseParams) {
        super.onSuccess(s, responseParams);
        if ("000".equals(s)) {
            UserEntity userEntity = new UserEntity();
            userEntity.setUid(responseParams.getObj().getUid());
            userEntity.setToken(responseParams.getObj().getToken());
            userEntity.setLogintime(responseParams.getObj().getLogintime());
            userEntity.setStatus(responseParams.getObj().getStatus());
            userEntity.setUserid(responseParams.getObj().getUserid());
            userEntity.setDoctornumber((responseParams.getObj().getDoctornum()));

            DocMainInfoEntity docMainInfoEntity = new DocMainInfoEntity();
            docMainInfoEntity.setUid(responseParams.getObj().getUid());
            docMainInfoEntity.setStatus(responseParams.getObj().getStatus());
            docMainInfoEntity.setUserid(responseParams.getObj().getUserid());
            UserManager.getInstance().saveDocMainInfo(docMainInfoEntity, responseParams.getObj().getToken());
            owner.newRegisterActivity.presenter.saveUser(userEntity);
            // 保存信息
            TokenMannger tokenMannger = TokenMannger.getInstance(owner.newRegisterActivity.getApplicationContext());
            tokenMannger.setPhone(userEntity.getUid());
            tokenMannger.setToken(userEntity.getToken());
            //将手机号码和密码保存到本地
            String phone = owner.newRegisterActivity.phoneEditText.getText().toString();
            String password = owner.newRegisterActivity.passwordEditText.getText().toString();
            PrefUtils.putString(owner.newRegisterActivity.getBaseContext(), "sp_uid", phone);
            PrefUtils.putString(owner.newRegisterActivity.getBaseContext(), "sp_password", Md5Utils.MD5(password));

            ToastUtils.makeText(owner.newRegisterActivity, "注册成功");
            // 进入完善资料
            NewRegisterSuccessActivity.start(owner.newRegisterActivity, responseParams.getObj().getUserid());
            owner.newRegisterActivity.finish();
        } else {
            ToastUtils.makeText(owner.newRegisterActivity, responseParams.getMsg());
        }
    }
}
