/*
 * Shows the message-settings screen and keeps one optional string argument, first read from the
 * ARG_KEY1 extra, across activity recreation.
 */
package com.peldenia.chcmu.pages.userspace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;

public class SettingInfoShow extends TitleBarActivity{
    private String TAG=this.getClass().getSimpleName();
    // 参数KEY
    public static final String ARG_KEY1 = "arg_key1";
    // 参数VALUE
    private String argValue;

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
    }

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.userspace_setting_info_activity, null);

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
        setMyActionBarTitle("消息设置");
    }
}
