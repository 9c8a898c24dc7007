/*
 * Handles the account-creation response, showing a loading view while the request runs. On status
 * "000" it builds local user records from the returned entity, stores the token and credentials,
 * and moves on to NewRegisterSuccessActivity. Any other status only shows the server's message.
 * All activity state is reached through the owning click listener's newRegisterActivity.
 */
package com.peldenia.chcmu.pages.register;

import android.util.Base64;

import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.UserEntity;
import com.peldenia.chcmu.entities.rigister.NewRegisterEntity;

import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;
import dt.peldenia.com.basemodule.util.PrefUtils;
import dt.peldenia.com.basemodule.util.ToastUtils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

class RegisterResponseHandler extends HttpResponseHandler<ResponseParams<NewRegisterEntity>> {

    /**
     * Gives access to the registration activity, its presenter and its input fields.
     */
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
        // The constant comes first, so a null status takes the else branch instead of throwing.
        if ("000".equals(s)) {
            // The same entity fields are copied into two records: the full UserEntity for the
            // presenter and a smaller DocMainInfoEntity for UserManager.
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
            // DocMainInfoEntity is saved with the returned token before the presenter stores the
            // user.
            UserManager.getInstance().saveDocMainInfo(docMainInfoEntity, responseParams.getObj().getToken());
            owner.newRegisterActivity.presenter.saveUser(userEntity);
            // 保存信息
            TokenMannger tokenMannger = TokenMannger.getInstance(owner.newRegisterActivity.getApplicationContext());
            // TokenMannger's phone slot receives the uid from the response, not the text typed in
            // the phone field.
            tokenMannger.setPhone(userEntity.getUid());
            tokenMannger.setToken(userEntity.getToken());
            //将手机号码和密码（加盐哈希）保存到本地
            String phone = owner.newRegisterActivity.phoneEditText.getText().toString();
            String password = owner.newRegisterActivity.passwordEditText.getText().toString();
            PrefUtils.putString(owner.newRegisterActivity.getBaseContext(), "sp_uid", phone);
            // Each call draws a new salt, so hashing the same password twice gives different
            // strings. Checking a password means splitting the salt off the stored value and
            // reusing it.
            PrefUtils.putString(owner.newRegisterActivity.getBaseContext(), "sp_password", hashPassword(password));

            ToastUtils.makeText(owner.newRegisterActivity, "注册成功");
            // 进入完善资料
            NewRegisterSuccessActivity.start(owner.newRegisterActivity, responseParams.getObj().getUserid());
            owner.newRegisterActivity.finish();
        } else {
            ToastUtils.makeText(owner.newRegisterActivity, responseParams.getMsg());
        }
    }

    /**
     * PBKDF2 with a random salt, kept as Base64 salt and hash joined by ':'.
     */
    private static String hashPassword(String password) {
        try {
            // 16-byte salt from SecureRandom, drawn fresh on each call.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations with a 256-bit key length, so the derived hash is 32 bytes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            // Example: the 16 salt bytes encode to 24 Base64 characters and the 32 hash bytes to
            // 44, so the stored string is 24 + 1 + 44 = 69 characters. NO_WRAP keeps it free of
            // line breaks.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm becomes an unchecked exception thrown out of onSuccess.
            throw new IllegalStateException(e);
        }
    }
}
