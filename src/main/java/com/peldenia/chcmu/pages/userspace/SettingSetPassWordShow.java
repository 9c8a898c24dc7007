/*
 * Collects a new password twice, checks it locally and posts its upper-cased MD5 hash to the
 * password-reset endpoint. onCreate restores the ARG_KEY value, registers the activity with
 * ModuleManager and calls initView. initView reads the "uid" and "code" intent extras and binds
 * the two inputs. The right-hand title-bar text then triggers submitNewPassword through
 * clickMyTextViewRight, and the server reply goes to PassWordChangeHandler.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.ProgressDialogFragment;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.FindPwdReqEntity;
import com.peldenia.chcmu.utils.Md5Utils;
import com.peldenia.chcmu.utils.ModuleManager;

public class SettingSetPassWordShow extends TitleBarActivity {
    private static final String TAG = SettingSetPassWordShow.class
            .getSimpleName();

    public static final String ARG_KEY = "arg_key1";
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    /**
     * Read from the "uid" intent extra in initView and sent as the first field of the reset
     * request.
     */
    private String uid;

    private String arg1;
    /**
     * Read from the "code" intent extra; it stays null when the caller adds none and is passed as
     * is to FindPwdReqEntity.
     */
    private String code;

    // Progress Dialog
    private ProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            arg1 = bundle.getString(ARG_KEY);
        }

        // A saved state takes precedence over the intent extra. If the saved bundle has no ARG_KEY
        // entry, getString returns null and replaces the intent value.
        if (savedInstanceState != null) {
            arg1 = savedInstanceState.getString(ARG_KEY);
        }

        ModuleManager.getInstance().onActivityCreate(this);
        initView();
        initData();

    }

    @Override
    protected View setMyContentView() {
        return LayoutInflater.from(this).inflate(
                R.layout.userspace_setting_set_passwrod_activity, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ModuleManager.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ModuleManager.getInstance().onActivityPause(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty arg1 is written, so a null or empty value comes back as null after
        // recreation.
        if (!TextUtils.isEmpty(arg1)) {
            outState.putString(ARG_KEY, arg1);
        }

    }

    @Override
    public void clickMyTextViewRight() {
        super.clickMyTextViewRight();
        submitNewPassword();
    }

    @Override
    protected void initView() {
        super.initView();
        uid = getIntent().getStringExtra("uid");
        code = getIntent().getStringExtra("code");
        newPwdEdit = (EditText) findViewById(R.id.input_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.input_new_pwd_again);
        this.setMyActionBarTitle("密码修改");
        this.setMyTextViewRight("完成");
    }

    private void initData() {
    }

    /**
     * The checks run in a fixed order and stop at the first failure, showing a single toast. For
     * example, "abc12" fails the 6-character minimum before the confirmation field is examined.
     */
    private void submitNewPassword() {

        String newPassword = newPwdEdit.getEditableText().toString();

        String confirmPassword = confirmPwdEdit.getEditableText().toString();

        System.out
                .print("-------------------------frist---------------------------------");

        if (newPassword.isEmpty()) {
            showToast("密码不为空", Toast.LENGTH_SHORT);
        } else if (newPassword.length() < 6) {
            showToast("输入长度不能少于6位", Toast.LENGTH_SHORT);
        } else if (confirmPassword.isEmpty()) {
            showToast("确认密码不为空", Toast.LENGTH_SHORT);
        } else if (!newPassword.equals(confirmPassword)) {
            showToast("两次密码不一致", Toast.LENGTH_SHORT);
        } else {

            // Both fields are equal at this point, so hashing the confirmation gives the same
            // result as hashing the new password. Only the upper-cased MD5 hex string is sent, not
            // the plain text.
            FindPwdReqEntity entity = new FindPwdReqEntity(uid, Md5Utils.MD5(
                    confirmPassword).toUpperCase(), code);
            // Posts action "dfindpwdnew" under the duser path. The response is parsed as
            // FindPwdReqEntity and given to PassWordChangeHandler, which receives this activity.
            httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/duser",
                    "dfindpwdnew", entity,
                    FindPwdReqEntity.class, new PassWordChangeHandler(this));
        }
    }

}
