/*
 * Changes the login password after checking three input fields on this screen. The "确认" text in
 * the title bar calls checkInput, which reads the old, new and confirmation passwords and shows a
 * toast for the first rule that fails. When every check passes, submitPasswordChange sends an MD5
 * hash of each password to the server.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.IsUpdateEntity;
import com.peldenia.chcmu.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登录密码界面
 */
public class ChangePasswordActivity extends TitleBarActivity {

    private String TAG = getClass().getSimpleName();
    private String oldPassword;
    private String newPassword;
    private String surePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.change_password_activity, null);
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("修改密码");
        showMyRightText();
        setMyTextViewRight("确认");
    }

    @Override
    public void clickMyTextViewRight() {
        checkInput();
    }

    private boolean checkInput() {
        // The three fields are read into member fields so that submitPasswordChange can use them
        // later.
        oldPassword = ((EditText)findViewById(R.id.old_edit)).getText().toString();
        newPassword = ((EditText)findViewById(R.id.new_edit)).getText().toString();
        surePassword = ((EditText)findViewById(R.id.sure_edit)).getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            showToast("原密码为空，请输入密码",Toast.LENGTH_SHORT);
            return false;
        } else if (oldPassword.length() < 6 && !TextUtils.isEmpty(oldPassword)) {
            showToast("原密码长度必须大于6位",Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(newPassword)) {
            showToast("请输入新的密码",Toast.LENGTH_SHORT);
            return false;
        } else if (newPassword.length() < 6 && !TextUtils.isEmpty(newPassword)) {
            showToast("新密码长度必须大于6位",Toast.LENGTH_SHORT);
            return false;
        } else if (TextUtils.isEmpty(surePassword)) {
            showToast("请输入确认密码",Toast.LENGTH_SHORT);
            return false;
        } else if (surePassword.length() < 6) {
            showToast("确认密码长度必须大于6位",Toast.LENGTH_SHORT);
            return false;
        } else if (!newPassword.toString().equals(surePassword.toString())) {
            showToast("两次输入密码不一致",Toast.LENGTH_SHORT);
            return false;
        } else if (oldPassword.toString().equals(newPassword.toString()) && oldPassword.toString().equals(surePassword.toString())) {
            showToast("新密码不能和旧密码重复",Toast.LENGTH_SHORT);
            return false;
        } else {
            //MD5加密
          Md5Utils.MD5(oldPassword);
            // 加密上传
           submitPasswordChange();
            return true;
        }

    }

    private void submitPasswordChange() {
        Map<String, String> params = new HashMap<String, String>();
        // Each password is hashed with MD5 and the hex string is upper-cased before it is sent.
        params.put("oldpwd", Md5Utils.MD5(oldPassword).toUpperCase());
        params.put("newpwd", Md5Utils.MD5(newPassword).toUpperCase());
        params.put("sureppwd", Md5Utils.MD5(surePassword).toUpperCase());
        // The path starts with a slash and is added after getApiUrlWithSlash(). The response is
        // parsed as IsUpdateEntity and handled by ChangePasswordHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v1/puser", "modifypwd", params, IsUpdateEntity.class, new ChangePasswordHandler(this));
    }
}
