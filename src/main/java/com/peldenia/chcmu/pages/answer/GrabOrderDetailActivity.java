/*
 * Shows one quick-question order that a doctor may grab, and drives the accept flow through a
 * GrabOrderPresenter. The order arrives as a Parcelable extra built by createIntent and is handed
 * to the presenter in onCreate. onResume asks the presenter to load it, and the presenter reports
 * back through the GrabOrderView methods below. The accept button asks for the service catalog,
 * showServiceType turns the catalog code into a confirm dialog, and confirming calls onGrabClick;
 * an accepted order opens ChatActivity. When the chat returns RESULT_OK, this screen finishes with
 * RECEIVER_ORDER set so that the list can drop the order.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norrivia.android.library.fresco.FrescoImageLoader;
import com.norrivia.android.library.fresco.ResizeOptionsUtils;
import com.norrivia.app.utils.DateUtils;
import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceWordStore;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DoctorUpcomingEntiry;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderPresenter;
import com.peldenia.chcmu.pages.answer.contract.GrabOrderView;
import com.peldenia.chcmu.pages.answer.impl.GrabOrderPresenterImpl;
import com.peldenia.chcmu.pages.im.ChatActivity;
import com.peldenia.chcmu.pages.phone_advisory.adapter.ImageGridAdapter;
import com.peldenia.chcmu.widgets.GridLayout;

import dt.peldenia.com.basemodule.util.PrefUtils;

import java.util.ArrayList;

public class GrabOrderDetailActivity extends BaseActivity implements GrabOrderView {
    /**
     * Extra key for the order entity. It is private, so createIntent is the only way to build a
     * launch intent that initParams can read.
     */
    private static final String ARGUMENT_ENTITY_KEY = "ARGUMENT_ENTITY";
    /**
     * Boolean result extra set when the order was accepted in chat. GrabOrdersListActivity checks
     * it before removing the order from its list.
     */
    public final static String RECEIVER_ORDER_KEY = "RECEIVER_ORDER";
    private SimpleDraweeView headImage;
    private TextView nameText;
    private TextView infoText;
    private TextView publishTimeText;
    private TextView priceTypeText;
    private TextView descTitleText;
    private TextView contentText;
    private TextView picTitleText;
    private AlertDialog dialog;
    private GridLayout picGrid;

    /**
     * Package-private so that the click listeners in this package can call the presenter directly.
     */
    GrabOrderPresenter presenter;
    private QuickAskEntity entity;
    /**
     * Package-private so that ItemClickListener can read the image URLs for the preview pager.
     */
    ImageGridAdapter imageAdapter;
    private EmptyLayout mEmptyLayout;


    /**
     * Create intent object for GrabOrderDetailActivity
     * @param ctx context for activity
     * @param entity question order
     * @return intent
     */
    public static Intent createIntent(Context ctx, QuickAskEntity entity) {
        Intent intent = new Intent(ctx, GrabOrderDetailActivity.class);
        // The entity travels as a Parcelable; initParams reads it back under the same key with
        // getParcelableExtra.
        intent.putExtra(ARGUMENT_ENTITY_KEY, entity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_order_detail);
        // Order matters. initParams creates the presenter and initView finds mEmptyLayout, and
        // onResume, which runs after onCreate, needs both.
        initParams();
        initBar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from ChatActivity or from the image pager
        // loads the order again.
        mEmptyLayout.setType(2);
        presenter.loadData();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        if (getIntent() != null) {
            // If the extra is missing, entity stays null, and the presenter still receives that
            // null through setOrder.
            entity = getIntent().getParcelableExtra(ARGUMENT_ENTITY_KEY);
        }
        presenter = new GrabOrderPresenterImpl(this);
        presenter.setOrder(entity);
    }

    /**
     * 初始化导航栏
     */
    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("问答详情");
        bar.setNavigationOnClickListener(new BackClickListener(this));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        headImage = (SimpleDraweeView) findViewById(R.id.iv_patient_head);
        nameText = (TextView) findViewById(R.id.tv_name);
        infoText = (TextView) findViewById(R.id.tv_info);
        publishTimeText = (TextView) findViewById(R.id.tv_publish_time);
        priceTypeText = (TextView) findViewById(R.id.tv_price_type);
        descTitleText = (TextView) findViewById(R.id.tv_desc_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        picTitleText = (TextView) findViewById(R.id.tv_pic_title);
        picGrid = (GridLayout) findViewById(R.id.grid_grab);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // 计算适配器宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Cell width is the screen width minus 70dp, split over four columns; the cast happens
        // before the integer division. Example: 1080px wide at density 3 gives (1080 - 210) / 4 =
        // 217px.
        int width = (int) (dm.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, dm))/4;
        // The adapter starts empty; showOrder fills it through replaceData when the order has
        // photos.
        imageAdapter = new ImageGridAdapter(new ArrayList<String>(), width);
        picGrid.setAdapter(imageAdapter);
        picGrid.setOnItemClickListener(new ItemClickListener(this));
        findViewById(R.id.btn_accept_order).setOnClickListener(new AcceptClickListener(this));
    }

    @Override
    public void showErrorView() {
        mEmptyLayout.setType(1);
    }

    @Override
    public void hideLoadingView() {
        mEmptyLayout.setType(4);
    }

    @Override
    public void showOrder(QuickAskEntity entity) {
        //记录该条提示信息已被阅读
        PrefUtils.putBoolean(GrabOrderDetailActivity.this, UserManager.getInstance().getUser().getUserid()+"guide_read"+entity.getOrderDetailId(), true);

        FrescoImageLoader.displayImage(headImage, entity.getUserHead(), ResizeOptionsUtils.fromDp(this, 26,26));
        nameText.setText(entity.getPatientName());
        infoText.setText(formatPatientInfo(entity.getPatientSex(), entity.getPatientAge()));
        publishTimeText.setText(DateUtils.getStreamTime(entity.getTime()));
        // The description title and text are hidden together, so an order with no description
        // shows no empty heading.
        if (TextUtils.isEmpty(entity.getQuestionDesc())) {
            descTitleText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
        } else {
            descTitleText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(entity.getQuestionDesc());
        }
        // A null photo list and an empty one are handled the same way: the grid and its title are
        // hidden, and the adapter is not updated.
        if(entity.getPhotoes()!=null&&entity.getPhotoes().size()>0){
            picGrid.setVisibility(View.VISIBLE);
            picTitleText.setVisibility(View.VISIBLE);
            imageAdapter.replaceData(entity.getPhotoes());
        }else{
            picGrid.setVisibility(View.GONE);
            picTitleText.setVisibility(View.GONE);
        }
        // Only two catalog codes are handled. "sogou" selects the badge and shows a fixed
        // free-clinic label. "guidance" unselects it and shows the price string. Any other code
        // clears the text but keeps the previous selected state.
        if ("sogou".equals(entity.getServiceCatalogCode())) {
            priceTypeText.setSelected(true);
            priceTypeText.setText("免费义诊");
        } else if ("guidance".equals(entity.getServiceCatalogCode())) {
            priceTypeText.setSelected(false);
            priceTypeText.setText(entity.getPriceStr());
        } else {
            priceTypeText.setText("");
        }
    }

    /**
     * Builds the bracketed sex and age suffix, where either part may be missing. Examples: sex "男"
     * with age "30" gives "(男 30岁)"; age "30" alone gives "(30岁)"; sex alone gives "(男 )"; both
     * empty gives "" with no brackets.
     */
    private String formatPatientInfo(String sex, String age) {
        if (TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            return "";
        } else {
            String sexstr = TextUtils.isEmpty(sex) ? "" : sex + " ";
            String agestr = TextUtils.isEmpty(age) ? "" : age + "岁";
            return "(" + sexstr + agestr + ")";
        }
    }

    @Override
    public void dismissLoading() {
        DialogUtils.dismiss(dialog);
    }

    @Override
    public void showToast(String msg) {
        // Every message shown through this view also closes the screen, so a toast from the
        // presenter always ends the detail page.
        ToastUtils.makeTextOnceShow(this, msg);
        this.onBackPressed();
    }

    @Override
    public void showServiceType(String serviceType) {
        // An unknown service type leaves the title and message empty, but the dialog is still
        // shown with both buttons.
        String title = "";
        String message = "";
        if ("guidance".equals(serviceType)) {
            title = "接单提示";
            message = ServiceWordStore.getGuidance(this);
        } else if ("sogou".equals(serviceType)) {
            title = "接单提示";
            message = "当前订单为免费义诊订单！";
        }
        DialogUtils.showPromptDialog(GrabOrderDetailActivity.this, title, message, "确定", "取消", new ConfirmClickListener(this), new CancelClickListener(this), true);
    }

    @Override
    public void showLoading() {
        // Each call replaces the stored reference, so dismissLoading only reaches the most recent
        // dialog.
        dialog = DialogUtils.progressIndeterminateDialog(GrabOrderDetailActivity.this );
    }

    @Override
    public void showAcceptedOrder(DoctorUpcomingEntiry doctorEntity) {
        Bundle bundle = ChatActivity.buildBundleFromDoctorEntity(doctorEntity);
        Intent intent = new Intent(this, ChatActivity.class);
        // The extra value 1001 and request code 9001 are passed to ChatActivity as given.
        // onActivityResult does not compare the request code; it reacts to any RESULT_OK.
        intent.putExtra("doctorQuikAnswer", 1001);
        intent.putExtras(bundle);
        startActivityForResult(intent, 9001);
    }

    @Override
    public void onBackPressed() {
        // A plain back always reports RESULT_OK without RECEIVER_ORDER, so the list only redraws
        // the tapped row.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK that comes back here is taken as an accepted order: the flag is passed up
        // to the list and this screen closes.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra(RECEIVER_ORDER_KEY, true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
