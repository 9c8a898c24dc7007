/*
 * Screen for requesting a custom follow-up template. It shows a web page with JavaScript enabled
 * and an OK button wired to AddNewTemplateClickListener. It also offers a confirmation prompt, a
 * POST that submits the request, and a success prompt. The three package-private methods are what
 * the listener and handler classes built with this activity can reach.
 */
package com.peldenia.chcmu.pages.visit;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.utils.ModuleManager;

import java.util.HashMap;
import java.util.Map;

public class AddNewTemplateActivity extends TitleBarActivity {
    private WebView webView;
    private Button okButton;
    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.add_new_template_activity,null);
    }
    @Override
    protected void initView() {
        super.initView();
        // Registers this screen with ModuleManager's shared instance before its views are set up.
        ModuleManager.getInstance().addActivity(this);
        initViews();
    }

    private void initViews(){
        webView=(WebView)findViewById(R.id.web_view);
        okButton=(Button) findViewById(R.id.btn_learn_more_ok);
        // JavaScript is switched on before loadUrl so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        setMyActionBarTitle("创建新的模板");
        webView.loadUrl("http://m.health-app.example/static/view/followup/newtemplate.html");
        okButton.setOnClickListener(new AddNewTemplateClickListener(this));
    }
    final void showApplyDialog(){
        // The cancel button goes to AddTemplateDismissListener and the confirm button goes to
        // TemplateSaveClickListener.
        showPromptDialog("申请定制随访模板", "您确认要申请定制随访模板吗？", "不,等等",
                "我要申请",new AddTemplateDismissListener(this),new TemplateSaveClickListener(this));
    }
    final void apply(){
        Map<String, Object> params = new HashMap<String, Object>();
        // Sends an empty parameter map with the action name "applytemplate". The reply is parsed
        // with the type from BaseResultType and handed to AddTemplateResponseHandler.
        httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/template", "applytemplate", params, new BaseResultType(this).getType(), new AddTemplateResponseHandler(this));
    }
    final void showApplySuccessDialog(){
        showPromptDialog("申请提交成功", "服务人员将在3个工作日以内联系您。", "知道了",new PromptCloseListener(this));
    }
}
