/*
 * Shows a doctor's real-name certification screen and lets the user edit its parts through other
 * screens. onCreate builds an InfoPresenterImpl around this activity, wires the title bar and the
 * row click listeners, then asks the presenter to load data. The presenter calls back through
 * InfoView2 methods such as showUserInfo, showMsg and showAuditTip. Edits come back through
 * onActivityResult: good-at, introduction and certificate results are passed to the presenter,
 * while doctor-info results only update the views.
 */
package com.peldenia.chcmu.pages.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.UserEntityInfo;
import com.peldenia.chcmu.pages.login.contract.InfoPresenter;
import com.peldenia.chcmu.pages.login.contract.InfoView2;
import com.peldenia.chcmu.pages.login.impl.InfoPresenterImpl;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class DoctorCertificationActivity extends BaseActivity implements InfoView2{

    private SimpleDraweeView headView;//头像
    private SimpleDraweeView certPicView;//认证图片
    private ImageView statusImage;//认证状态图片
    private TextView nameText;//姓名文本
    private TextView infoText;//个人信息文本
    private TextView introText;//个人简介
    private TextView goodAtText;//擅长领域
    private TextView titleText;//职称
    private LinearLayout doctorInfoLayout;//个人信息编辑项
    private LinearLayout goodAtLayout;//擅长领域编辑项
    private LinearLayout introLayout;//个人简介编辑项
    private FrameLayout picLayout;//证书上传区域
    AlertDialog progressDialog;
    private EmptyLayout mEmptyLayout;

    InfoPresenter presenter;
    /**
     * Request codes only need to be distinct; onActivityResult switches on them to tell the result
     * screens apart.
     */
    private static final int REQUEST_DOCTOR_INFO = 0x11;
    private static final int REQUEST_GOOD_AT = 0x12;
    private static final int REQUEST_INTRODUCTION = 0x13;
    private static final int REQUEST_PHOTO = 0x14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_certification);
        // The presenter must exist before loadData, and initView must run first so the view fields
        // are set when callbacks arrive.
        initParams();
        initBar();
        initView();
        presenter.loadData();
    }
    /**
     * 初始化参数
     */
    private void initParams() {
        // The presenter receives this activity as its InfoView2, so its callbacks land in the
        // methods below.
        presenter = new InfoPresenterImpl(this);
    }

    private void initBar(){
        Bar bar = new Bar(this);
        bar.setTitle("实名认证");
        // The back arrow and the 提交 text button each get a listener that holds this activity.
        bar.setNavigationOnClickListener(new DoctorCertBackListener(this));
        bar.setNextText("提交", new DoctorCertSubmitListener(this));
    }

    private void initView(){
        statusImage = (ImageView)findViewById(R.id.iv_certification_status_bg);
        doctorInfoLayout = (LinearLayout)findViewById(R.id.ll_doctor_info);
        headView = (SimpleDraweeView)findViewById(R.id.iv_doctor_head);
        nameText = (TextView)findViewById(R.id.tv_doctor_name);
        titleText = (TextView)findViewById(R.id.tv_doctor_title);
        infoText = (TextView)findViewById(R.id.tv_doctor_info);
        goodAtLayout = (LinearLayout)findViewById(R.id.ll_good_at);
        goodAtText = (TextView)findViewById(R.id.tv_good_at);
        introLayout = (LinearLayout)findViewById(R.id.ll_introduction);
        introText = (TextView)findViewById(R.id.tv_introduction);
        picLayout = (FrameLayout)findViewById(R.id.fl_click_upload_img);
        certPicView = (SimpleDraweeView)findViewById(R.id.iv_certification_pic);
        mEmptyLayout = (EmptyLayout)findViewById(R.id.empty_layout);
        doctorInfoLayout.setOnClickListener(new DoctorCertSuccessListener(this));
        goodAtLayout.setOnClickListener(new DoctorCertGoodAtListener(this));
        introLayout.setOnClickListener(new DoctorCertIntroListener(this));
        picLayout.setOnClickListener(new CertificationImageClickListener(this));
        mEmptyLayout.setOnLayoutClickListener(new CertificationReloadClickListener(this));
    }
    @Override
    public void showUserInfo(UserEntityInfo userInfo) {
        // A null user leaves every view as it was laid out.
        if (userInfo != null){
            String status = userInfo.getStatus();
            // Status strings map to drawables: "1" gives certificationing, "2" gives fail and "3"
            // gives has-certification; an empty status or any other value shows the not-certified
            // image.
            if (!TextUtils.isEmpty(status)){
                if ("1".equals(status)) {
                    statusImage.setImageResource(R.drawable.ic_certificationing);
                } else if ("2".equals(status)) {
                    statusImage.setImageResource(R.drawable.ic_fail_certification);
                } else if ("3".equals(status)) {
                    statusImage.setImageResource(R.drawable.ic_has_certification);
                } else {
                    statusImage.setImageResource(R.drawable.ic_not_certification);
                }
            }else{
                statusImage.setImageResource(R.drawable.ic_not_certification);
            }
            // Empty fields keep the existing text rather than clearing it.
            if (!TextUtils.isEmpty(userInfo.getName())){
                nameText.setText(userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getTitlename())){
                titleText.setText(userInfo.getTitlename());
            }
            // Example: hospital "A" and department "B" give "A B"; an empty hospital gives " B"
            // with a leading space; both empty give an empty line.
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(userInfo.getHospname())){
                buffer.append(userInfo.getHospname());
            }
            if (!TextUtils.isEmpty(userInfo.getDepartname())){
                buffer.append(" ");
                buffer.append(userInfo.getDepartname());
            }
            infoText.setText(buffer);
            if (!TextUtils.isEmpty(userInfo.getInformation())){
                introText.setText(userInfo.getInformation());
            }
            if (!TextUtils.isEmpty(userInfo.getGoodat())){
                goodAtText.setText(userInfo.getGoodat());
            }
            // The head photo is requested at 62 by 62 through ResizeOptionsUtils.fromDp.
            FrescoImageLoader.displayImage(headView, userInfo.getHeadphoto(), ResizeOptionsUtils.fromDp(this, 62, 62));
            // Only the first hospital photo is shown. A null or empty list, or a blank first
            // entry, hides the view, and a chosen photo in onActivityResult makes it visible
            // again.
            List<String> pics = userInfo.getHospitalphoto();
            if (pics != null && pics.size() > 0 && !TextUtils.isEmpty(pics.get(0))){
                FrescoImageLoader.displayPrivateImage(certPicView, pics.get(0));
            }else{
                certPicView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideProgress() {
        mEmptyLayout.setType(4);
    }

    @Override
    public void dismissProgress() {
        mEmptyLayout.setType(1);
    }

    /**
     * 关闭
     */
    @Override
    public void hideLoadingDialog() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.makeTextOnceShow(this, msg);
    }

    /**
     * 显示认证结果对话框
     */
    @Override
    public void showAuditTip() {
        DialogUtils.showPromptDialog(this, "提交成功",
                "你的医生资料已经提交成功，客服人员将在1个工作日内认证",
                "确定", "", new CertificationCancelDialogListener(this), new CertificationLeaveDialogListener(this), false);
    }

    /**
     * 获取令牌
     */
    @Override
    public String getToken() {
        // Reads the stored value for key sp_token through PrefUtils each time it is called.
        return PrefUtils.getString(this, "sp_token");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case REQUEST_DOCTOR_INFO://个人信息
                    // Any string extra may be missing; name and title only overwrite their views
                    // when non-empty.
                    if (data != null){
                        String name = data.getStringExtra("doctorName");
                        String title = data.getStringExtra("doctorTitle");
                        String hospital = data.getStringExtra("doctorHospital");
                        String dept = data.getStringExtra("doctorDept");
                        String img = data.getStringExtra("doctorPhoto");
                        if (!TextUtils.isEmpty(name)){
                            nameText.setText(name);
                        }
                        if (!TextUtils.isEmpty(title)){
                            titleText.setText(title);
                        }
                        // Hospital and department fall back to the presenter's stored values. For
                        // example, a result with only department "B" and a stored hospital "A"
                        // shows "A B". These edits are not written to the presenter here.
                        String hospitalStr = presenter.getUserInfo().getHospname();
                        String deptStr = presenter.getUserInfo().getDepartname();
                        if (!TextUtils.isEmpty(hospital)){
                            hospitalStr = hospital;
                        }
                        if (!TextUtils.isEmpty(dept)){
                            deptStr = dept;
                        }
                        infoText.setText(hospitalStr+" "+deptStr);

                        // The head view is reloaded from the returned photo at the same size used
                        // in showUserInfo.
                        FrescoImageLoader.displayImage(headView, img, ResizeOptionsUtils.fromDp(this, 62, 62));
                    }
                    break;
                case REQUEST_GOOD_AT://擅长领域
                    // The presenter is updated first and the text is then read back from its user
                    // info, so the screen shows what the presenter kept.
                    presenter.setGoodat(data.getStringExtra("arg_out_content"));
                    goodAtText.setText(presenter.getUserInfo().getGoodat());
                    break;
                case REQUEST_INTRODUCTION://个人简介
                    // Follows the good-at pattern: store the text on the presenter, then display
                    // its stored introduction.
                    presenter.setInformation(data.getStringExtra("arg_out_content"));
                    introText.setText(presenter.getUserInfo().getInformation());
                    break;
                case REQUEST_PHOTO://证书照片
                    if (data != null){
                        // The picker returns a list under extra_string_array_list, and only its
                        // first path is used.
                        ArrayList<String> select = data.getStringArrayListExtra("extra_string_array_list");
                        if (select != null && select.size() > 0 && !TextUtils.isEmpty(select.get(0))) {
                            String path = select.get(0);
                            // The local path is kept on the presenter, while the view gets a file
                            // URI built from it for displayLocalImage.
                            presenter.setCertificatePath(path);
                            String uri = Uri.fromFile(new File(path)).toString();
                            // Made visible again because showUserInfo may have hidden it when no
                            // photo existed.
                            certPicView.setVisibility(View.VISIBLE);
                            FrescoImageLoader.displayLocalImage(certPicView, uri);
                        } else {
                            // An empty selection or blank first path shows a toast and leaves the
                            // stored path unchanged.
                            ToastUtils.makeTextOnceShow(this, "图片选择失败！");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
