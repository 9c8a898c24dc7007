/*
 * Collects user feedback, made up of a contact field and the feedback content, and posts it as a
 * form map to the app/v1/issue endpoint, with the response handed to OpinionSubmitHandler.
 * initView attaches OpinionShowClickListener to the send button. submitFeedback reads both
 * EditText fields at the moment it runs. ARG_KEY1 is read from the extras, overridden by saved
 * state and saved again only when non-empty.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.base.BaseMarker;

import java.util.HashMap;
import java.util.Map;

public class SettingOpinionShow extends TitleBarActivity {
    private static final String TAG = "SettingOpinionActivity";
    // 参数KEY
    public static final String ARG_KEY1 = "arg_key1";
    // 参数VALUE
    private String argValue;
    private Context context = null;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传送过来的参数
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            argValue = bundle.getString(ARG_KEY1);
        }
        // 如果不为空覆盖掉传送过来的参数值，如屏幕旋转时
        if (savedInstanceState != null) {
            argValue = savedInstanceState.getString(ARG_KEY1);
        }
        initView();
        // context is assigned only after initView, so it is still null while initView runs.
        context = this;
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_setting_opinion_activity, null);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存参数,在异常退出时保存数据一面能再次加载时获取数据
        if (!TextUtils.isEmpty(argValue)) {
            outState.putString(ARG_KEY1, argValue);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMyActionBarTitle("意见反馈");
        submitButton = (Button) findViewById(R.id.feedback_sennd);
        submitButton.setOnClickListener(new OpinionShowClickListener(this));
    }

    /**
     * 提交意见反馈
     */
    final void submitFeedback() {
        String phone = ((EditText) findViewById(R.id.feedback_Pohne)).getText()
                .toString();
        String content = ((EditText) findViewById(R.id.feedback_Content))
                .getText().toString();
        // Rejects only empty content or exactly one space. For example, "  " (two spaces) or " a"
        // passes and is sent.
        if (content.equals("") || content.length() == 0
                || content.equals(" ")) {
            showToast("请填写完整的建议!", Toast.LENGTH_SHORT);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("contactway", phone);
            // The user's uid is sent under the "cellphone" key, and only when it is non-empty.
            String cellPhone = UserManager.getInstance().getUser().getUid();
            if (!TextUtils.isEmpty(cellPhone)) {
                map.put("cellphone", cellPhone);
            }
            // The endpoint URL is built by appending the path to ApiUrls.getApiUrlWithSlash().
            httpPost(
                    ApiUrls.getApiUrlWithSlash() + "/app/v1/issue",
                    "dfeedback", map, BaseMarker.class, new OpinionSubmitHandler(this));
        }
    }

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // 验证手机号
        String regex = "[1][358]\\d{9}";
        // matches() requires the whole string to fit: a 1, then 3, 5 or 8, then exactly nine
        // digits, for 11 digits in all. For example, "13812345678" passes, "17012345678" fails,
        // and null or empty returns false above.
        return mobiles.matches(regex);
    }
}
