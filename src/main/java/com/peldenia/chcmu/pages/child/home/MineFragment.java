/*
 * Shows a doctor's personal page whose header and item rows already exist in the layout and are
 * filled from a MinePagePresenter. After the activity is created it asks the presenter for the
 * page items and the doctor info; addPageItem fills one row per entity, and refreshDocPhoto and
 * refreshDocName read the info the presenter holds. Each row gets a MineItemClickListener that
 * uses this fragment's presenter, the share flow uses the loading and dialog callbacks, and a
 * toolbar tap opens doctor identification.
 */
package com.peldenia.chcmu.pages.child.home;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.DensityUtil;
import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.utils.MvpUtil;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.DocMainInfoEntity;
import com.peldenia.chcmu.entities.home.MinePageListEntity;
import com.peldenia.chcmu.pages.child.home.mvp.MinePageContract;
import com.peldenia.chcmu.pages.child.home.mvp.MinePagePresenter;
import com.peldenia.chcmu.utils.ModuleManager;
import com.peldenia.chcmu.utils.NotificationRouter;
import com.umeng.socialize.media.UMImage;

import dt.peldenia.com.basemodule.view.share.CustomShareBoard;

/**
 * 个人页
 */
public class MineFragment extends BaseFragment<MinePageContract.Presenter> implements View.OnClickListener ,MinePageContract.View2{
    /**
     * Same value as the request code MineItemClickListener passes to startActivityForResult.
     */
    private static final int requestCode = 1;
    private View rootView;
    private TextView userNameText;
    private TextView certificationStatusText;
    /**
     * Set only when addPageItem receives a wallet or service item, so they stay null until then
     * and refreshDocName skips the status badges while either is null.
     */
    private TextView walletStatusText;
    private TextView serviceStatusText;
    private SimpleDraweeView headImageView;
    /**
     * Kept so hideShareLoading can dismiss the dialog created by the latest showShareLoading.
     */
    private AlertDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child_mine, container, false);
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initView has found the header views before any presenter
        // callback; items are requested before the doctor info so the status views can be in place
        // when the info arrives.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MvpUtil.dispatchDestroy(mPresenter);
    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        // MineItemClickListener reads this presenter directly for the doctor info and the share
        // request.
        mPresenter = new MinePagePresenter(this);
    }

    private void initData(){
        mPresenter.loadMinePageItems();
        mPresenter.loadData();
    }

    private void initView(){
        //为状态栏留出顶部边距
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            params.setMargins(0, DensityUtil.dp2px(getActivity(), 20.0F), 0, 0);
            toolbar.setLayoutParams(params);
        }

        userNameText = (TextView) rootView.findViewById(R.id.tv_user_name);
        certificationStatusText = (TextView) rootView.findViewById(R.id.tv_certification_status);
        headImageView = (SimpleDraweeView) rootView.findViewById(R.id.iv_doctor_head);
        rootView.findViewById(R.id.toolbar).setOnClickListener(this);
    }

    @Override
    public void addPageItem(MinePageListEntity entity) {
        // getItemId is a view id inside this layout, and that view must contain iv_item_logo and
        // tv_item_name, plus tv_item_status for service and wallet items; rows are not inflated
        // here.
        View itemView = rootView.findViewById(entity.getItemId());
        ImageView itemLogoImage = (ImageView) itemView.findViewById(R.id.iv_item_logo);
        TextView itemNameText = (TextView) itemView.findViewById(R.id.tv_item_name);
        if(entity.getType() == MinePageListEntity.ItemType.service){
            serviceStatusText = (TextView)itemView.findViewById(R.id.tv_item_status);
        }else if(entity.getType() == MinePageListEntity.ItemType.wallet){
            walletStatusText = (TextView)itemView.findViewById(R.id.tv_item_status);
        }
        itemLogoImage.setImageResource(entity.getItemLogoId());
        itemNameText.setText(entity.getItemName());
        // Each row gets its own listener holding this fragment and its entity.
        itemView.setOnClickListener(new MineItemClickListener(this,entity));
    }

    @Override
    public void showPageLoading() {
        // ModuleManager loads all modules for the activity, then module_mycard and
        // module_doctor_number by name.
        ModuleManager.getInstance().loadModules(getActivity());
        ModuleManager.getInstance().loadModule(getActivity(),"module_mycard");
        ModuleManager.getInstance().loadModule(getActivity(),"module_doctor_number");
    }


    @Override
    public void refreshDocPhoto() {
        // Status codes map to badge text, text color and background: "0" gray on the not-certified
        // background, "1" and "2" white on the same in-progress background, "3" white on the
        // certified one; any other value leaves the badge as it was, and the string switch needs a
        // non-null status.
        switch (mPresenter.getDocMainInfo().getStatus()){
            case "0":
                certificationStatusText.setText("未认证");
                certificationStatusText.setTextColor(getResources().getColor(R.color.gray_6));
                certificationStatusText.setBackgroundResource(R.drawable.bg_not_certification);
                break;
            case "1":
                certificationStatusText.setText("认证中");
                certificationStatusText.setTextColor(getResources().getColor(R.color.white));
                certificationStatusText.setBackgroundResource(R.drawable.bg_certificationing);
                break;
            case "2":
                certificationStatusText.setText("认证失败");
                certificationStatusText.setTextColor(getResources().getColor(R.color.white));
                certificationStatusText.setBackgroundResource(R.drawable.bg_certificationing);
                break;
            case "3":
                certificationStatusText.setText("已认证");
                certificationStatusText.setTextColor(getResources().getColor(R.color.white));
                certificationStatusText.setBackgroundResource(R.drawable.bg_has_certification);
                break;
        }
    }

    @Override
    public void refreshDocName() {
        DocMainInfoEntity data = mPresenter.getDocMainInfo();
        userNameText.setText(data.getName());
        // The avatar is decoded at 62 by 62 dp.
        FrescoImageLoader.displayImage(headImageView,data.getHeadphoto(), ResizeOptionsUtils.fromDp(getActivity(),62,62));
        if(walletStatusText != null && serviceStatusText != null) {
            // incomestatus "1" hides the wallet badge; any other value, null included, shows
            // "未开通".
            if ("1".equals(data.getIncomestatus())) {
                walletStatusText.setVisibility(View.GONE);
            } else {
                walletStatusText.setVisibility(View.VISIBLE);
                walletStatusText.setText("未开通");
            }

            // servicestatus "1" with freeclinicstatus "1" shows "已开通义诊"; servicestatus "1"
            // otherwise hides the badge; anything else shows "未开通". For example "1"/"0" hides it
            // and "0"/"1" shows "未开通".
            if ("1".equals(data.getServicestatus())) {
                if ("1".equals(data.getFreeclinicstatus())) {
                    serviceStatusText.setText("已开通义诊");
                    serviceStatusText.setVisibility(View.VISIBLE);
                    serviceStatusText.setTextColor(getResources().getColor(R.color.color_F5632F));
                    serviceStatusText.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    serviceStatusText.setVisibility(View.GONE);
                }
            } else {
                serviceStatusText.setVisibility(View.VISIBLE);
                serviceStatusText.setText("未开通");
                serviceStatusText.setTextColor(getResources().getColor(R.color.color_F5632F));
                serviceStatusText.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }


    @Override
    public void showShareDialog(String title,String content,String imageUrl,String hrefUrl) {
        UMImage image = new UMImage(getActivity(),imageUrl);
        CustomShareBoard customShareBoard = new CustomShareBoard(getActivity(), title, content, image, hrefUrl);
        View rootview = getActivity().getWindow().getDecorView();
        // A CustomShareBoard that is a PopupWindow is shown through VdsAgent so GrowingIO sees it;
        // either way it opens at the bottom of the activity's decor view.
        if (!(customShareBoard instanceof PopupWindow)) {
            customShareBoard.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        } else {
            VdsAgent.showAtLocation((PopupWindow) customShareBoard, rootview, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showShareLoading() {
        progressDialog = DialogUtils.progressIndeterminateDialog(getActivity(), true);
    }

    @Override
    public void hideShareLoading() {
        DialogUtils.dismiss(progressDialog);
    }


    /**
     * Unread state is not shown on this page, so both unread callbacks do nothing.
     */
    @Override
    public void setUnreadVisible(boolean visible) {

    }

    @Override
    public void setUnreadBadge(String text) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to GrowingIO before the id switch; only the toolbar id has an
        // action.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.toolbar:
                // Tapping the header routes to the doctor identification page through the norrivia
                // scheme.
                NotificationRouter.openUri(getActivity(), Uri.parse("norrivia://doctorIdentify"));
                break;
        }
    }

}
