package com.peldenia.chcmu.pages.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.DialogUtils;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.home.contract.DocInfoView;
import com.peldenia.chcmu.pages.home.contract.MinePageView;
import com.peldenia.chcmu.pages.home.impl.MinePagePresenterImpl;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.widgets.GuideView;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

/**
 * Home "mine" page. The presenter is created in onCreate, the views are looked up in onCreateView
 * and loading starts in onActivityCreated, so every presenter callback finds its view fields
 * already set.
 */
public class DTMineFragment  extends BaseFragment implements MinePageView {

  private TextView userNameView;
  private TextView certificationStatusView;
  private SimpleDraweeView doctorHeadView;
  private ImageView qrCodeView;
  private View toolbarView;
  private View walletItemView;
  private TextView serviceStatusView;
  private TextView walletStatusView;

  DocInfoView presenter;

  private View rootView;
  GuideView guideView;
  private boolean guideShown;
  private static final int REQUEST_CODE = 1;
  private AlertDialog progressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before onActivityCreated, whose initData calls the presenter.
    initParams();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_dtmine, container, false);
    initView();
    return rootView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initData();
  }

  private void initParams() {
    presenter = new MinePagePresenterImpl(this);
  }

  private void initView() {
    walletItemView = rootView.findViewById(R.id.item_my_wallet);
    toolbarView = rootView.findViewById(R.id.toolbar);
    userNameView = (TextView) rootView.findViewById(R.id.tv_user_name);
    certificationStatusView = (TextView) rootView.findViewById(R.id.tv_certification_status);
    doctorHeadView = (SimpleDraweeView) rootView.findViewById(R.id.iv_doctor_head);
    qrCodeView = (ImageView) rootView.findViewById(R.id.iv_qr_code);
    rootView.findViewById(R.id.toolbar).setOnClickListener(new DoctorIdentifyClickListener(this));
    qrCodeView.setOnClickListener(new MyCardClickListener(this));
    initChildListeners();
  }


  /**
   * 跳转到首页切换按钮监听
   */
  private void initChildListeners() {
    rootView.findViewById(R.id.tv_child_home).setOnClickListener(new ChildHomeClickListener(this));
    rootView.findViewById(R.id.tv_child_mine).setOnClickListener(new ChildMineClickListener(this));
  }

  private void initData() {
    presenter.showProgress();
    presenter.loadData();
  }

  /**
   * Called once per page item; getItemId() must be a view id inside rootView. Only service and
   * wallet items keep their status view, which refreshMineCount fills in later.
   */
  @Override public void showMinePageList(MinePageListEntity list) {
    View view = rootView.findViewById(list.getItemId());
    ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_logo);
    TextView textView = (TextView) view.findViewById(R.id.tv_item_name);
    if (list.getType()== MinePageListEntity.ItemType.service){
      serviceStatusView = (TextView) view.findViewById(R.id.tv_item_status);
    }else if (list.getType()== MinePageListEntity.ItemType.wallet){
      walletStatusView = (TextView) view.findViewById(R.id.tv_item_status);
    }
    imageView.setImageResource(list.getItemLogoId());
    textView.setText(list.getItemName());
    view.setOnClickListener(new MineFragmentItemClickListener(this, list));
  }

  @Override public void showMineError() {
    ModuleManager.getInstance().refreshModules(getActivity());
    ModuleManager.getInstance().refreshModule(getActivity(), "module_mycard");
    ModuleManager.getInstance().refreshModule(getActivity(), "module_doctor_number");
  }

  /**
   * Maps status "0" to "3" onto the certification badge; only "3" shows the QR code. Any other
   * value leaves the badge and QR code as they were, and a null status throws in the switch.
   */
  @Override public void clearMineList() {
    DocMainInfoEntity entity = presenter.getDocInfo();
    switch (entity.getStatus()){
      case "0":
        certificationStatusView.setText("未认证");
        certificationStatusView.setTextColor(getResources().getColor(R.color.gray_6));
        certificationStatusView.setBackgroundResource(R.drawable.bg_not_certification);
        qrCodeView.setVisibility(View.GONE);
        break;
      case "1":
        certificationStatusView.setText("认证中");
        certificationStatusView.setTextColor(getResources().getColor(R.color.white));
        certificationStatusView.setBackgroundResource(R.drawable.bg_certificationing);
        qrCodeView.setVisibility(View.GONE);
        break;
      case "2":
        certificationStatusView.setText("认证失败");
        certificationStatusView.setTextColor(getResources().getColor(R.color.white));
        certificationStatusView.setBackgroundResource(R.drawable.bg_certificationing);
        qrCodeView.setVisibility(View.GONE);
        break;
      case "3":
        certificationStatusView.setText("已认证");
        certificationStatusView.setTextColor(getResources().getColor(R.color.white));
        certificationStatusView.setBackgroundResource(R.drawable.bg_has_certification);
        qrCodeView.setVisibility(View.VISIBLE);
        break;
    }
  }

  @Override public void refreshMineCount() {
    DocMainInfoEntity entity = presenter.getDocInfo();
    userNameView.setText(entity.getName());
    FrescoImageLoader.displayImage(doctorHeadView, entity.getHeadphoto(),
            ResizeOptionsUtils.fromDp(getActivity(), 62, 62));


    // Name and photo are updated first; the status labels are skipped until both the service and
    // wallet items have been bound.
    if(walletStatusView==null || serviceStatusView==null){
      return;
    }

    // "1".equals keeps a null incomestatus from throwing; any value but "1" shows the label.
    if ("1".equals(entity.getIncomestatus())){
      walletStatusView.setVisibility(View.GONE);
    }else{
      walletStatusView.setVisibility(View.VISIBLE);
      walletStatusView.setText("未开通");
    }

    // A servicestatus other than "1", null included, wins; freeclinicstatus is looked at only when
    // servicestatus is "1", and the label is hidden when neither applies.
    if (!"1".equals(entity.getServicestatus())){
      serviceStatusView.setVisibility(View.VISIBLE);
      serviceStatusView.setText("未开通");
      serviceStatusView.setTextColor(getResources().getColor(R.color.color_F5632F));
      serviceStatusView.setBackgroundColor(getResources().getColor(R.color.white));
    }else if ("1".equals(entity.getFreeclinicstatus())){
      serviceStatusView.setText("已开通义诊");
      serviceStatusView.setVisibility(View.VISIBLE);
      serviceStatusView.setTextColor(getResources().getColor(R.color.color_F5632F));
      serviceStatusView.setBackgroundColor(getResources().getColor(R.color.white));
    }else{
      serviceStatusView.setVisibility(View.GONE);

    }
  }

  @Override public void showMineItem(String activityName, String title, String imageLocal,
                                     String text) {
    UMImage image = new UMImage(getActivity(), imageLocal);
    CustomShareBoard shareBoard = new CustomShareBoard(getActivity(), activityName, title, image,
            text);
    // Anchored to the activity's decor view, not the fragment's rootView, which this local
    // shadows.
    View rootView = getActivity().getWindow().getDecorView();
    // A PopupWindow board goes through VdsAgent with the same anchor, gravity and zero offsets.
    if (!(shareBoard instanceof PopupWindow)) {
      shareBoard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    } else {
      VdsAgent.showAtLocation((PopupWindow) shareBoard, rootView, Gravity.BOTTOM, 0, 0);
    }
  }

  @Override public void hideMineEmpty() {
    // Keeps the dialog so showMineEmpty can dismiss it.
    progressDialog = DialogUtils.progressIndeterminateDialog(getActivity(), true);
  }

  @Override public void showMineEmpty() {
    DialogUtils.dismiss(progressDialog);
  }

  /**
   * Shows at most one guide at a time: the toolbar guide first, then the wallet guide once the
   * toolbar one has been shown; with both already shown nothing is built.
   */
  @Override public void showMineRetry() {
    if (guideView != null && guideView.isShown()) {
      return;
    }
    ImageView imageView = null;
    View targetView = null;
    int padding = 0;
    if (!GuideView.hasShown(getContext(), toolbarView)) {
      imageView = new ImageView(getActivity());
      imageView.setImageResource(R.drawable.ic_mine_guide_me);
      targetView = toolbarView;
      padding = 1;
    }else if(!GuideView.hasShown(getContext(), walletItemView)){
      imageView = new ImageView(getActivity());
      imageView.setImageResource(R.drawable.ic_mine_guide_wallet);
      targetView = walletItemView;
      padding = 30;
    }

    if(targetView==null || imageView==null){
      return;
    }

    imageView.setLayoutParams(
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

    // setOnce(true) and GuideView.hasShown, checked above per target view, keep each guide from
    // showing again.
    guideView = GuideView.GuideBuilder.newInstance(getActivity())
            .setTargetView(targetView).setCustomGuideView(imageView)
            .setDirection(GuideView.Direction.BOTTOM).setOffset(padding).setOnce(true)
            .setShape(GuideView.Shape.RECTANGULAR)
            .setBgColor(getResources().getColor(R.color.shadow))
            .setOnDismissListener(new MineGuideDismissListener(this)).build();
    guideView.show();
  }

  private Runnable guideRunnable = new GuideShowRunnable(this);


  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if  (isVisibleToUser)
    {
      // Each time the fragment turns visible, guideRunnable is posted to run 500 ms later on this
      // thread's Looper.
      new Handler().postDelayed(guideRunnable, 500);
    }
  }
}
