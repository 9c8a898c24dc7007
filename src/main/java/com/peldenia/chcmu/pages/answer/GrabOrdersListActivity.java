/*
 * Lists grabbable quick-question orders in a pull-to-refresh RecyclerView, with a scrolling
 * marquee of guidance tips above it; the data comes from an AnswerListPresenter. onCreate sets the
 * empty layout to type 2 and requests the first orders and the guidance tips. Pull gestures call
 * refresh or loadMore, and the results return through setData, addData and the other view
 * callbacks. Tapping an order records selectedPosition and hands the order to the presenter, which
 * can open the detail screen for a result. When the detail screen reports the order accepted, that
 * row is removed; otherwise it is only redrawn.
 */
package com.peldenia.chcmu.pages.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrivia.app.utils.ToastUtils;
import com.norrivia.base.ui.Bar;
import com.norrivia.base.ui.BaseActivity;
import com.norrivia.base.utils.DialogUtils;
import com.norrivia.base.view.EmptyLayout;
import com.norrivia.base.view.PullToRefreshRecyclerView;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.home.QuickAskEntity;
import com.peldenia.chcmu.pages.answer.contract.AnswerListPresenter;
import com.peldenia.chcmu.pages.answer.contract.AnswerListView;
import com.peldenia.chcmu.pages.answer.grab.GrabOrderAdapter;
import com.peldenia.chcmu.pages.answer.impl.AnswerListPresenterImpl;
import com.peldenia.chcmu.widgets.MarqueeView.MarqueeView;

import java.util.ArrayList;
import java.util.List;

public class GrabOrdersListActivity extends BaseActivity implements AnswerListView {
    /**
     * Request code for the detail screen; onActivityResult must match it before it removes an
     * order.
     */
    private static final int REQUEST_ORDER_DETAIL = 2;
    private LinearLayout guidanceTips;
    private MarqueeView marqueeView;
    /**
     * The package-private fields here are read and written by the listener classes in this
     * package.
     */
    ImageView scrollTopButton;
    EmptyLayout mEmptyLayout;
    private PullToRefreshRecyclerView pullList;
    private GrabOrderAdapter adapter;

    private ArrayList<View> tipViews = new ArrayList<>();
    private AlertDialog progressDialog;
    AnswerListPresenter presenter;
    /**
     * Adapter index of the last tapped order. OrderItemClickListener sets it, and onActivityResult
     * uses it to remove or redraw that row.
     */
    int selectedPosition = 0;


    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, GrabOrdersListActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grab_orders_list);
        initParams();
        initBar();
        initView();
        mEmptyLayout.setType(2);
        presenter.refresh();
        presenter.loadGuidance();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        presenter = new AnswerListPresenterImpl(this);
    }

    /**
     * 初始化导航栏
     */
    private void initBar() {
        Bar bar = new Bar(this);
        bar.setTitle("我要抢单");
        bar.setNavigationOnClickListener(new ListBackClickListener(this));
    }

    /**
     * 初始化视图
     */
    private void initView() {
        guidanceTips = (LinearLayout) findViewById(R.id.ll_guidance_tips);
        marqueeView = (MarqueeView) findViewById(R.id.marquee_view);
        scrollTopButton = (ImageView) findViewById(R.id.iv_scroll_top);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        pullList = (PullToRefreshRecyclerView) findViewById(R.id.pull_list_view);
        // Both directions are enabled: PullRefreshListener maps a pull down to refresh and a pull
        // up to loadMore.
        pullList.setPullLoadEnabled(true);
        pullList.setPullRefreshEnabled(true);
        pullList.setOnRefreshListener(new PullRefreshListener(this));

        final RecyclerView recyclerView = (RecyclerView) pullList.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnScrollListener(new ListScrollListener(this, recyclerView));

        adapter = new GrabOrderAdapter(new ArrayList<QuickAskEntity>());
        // setEmptyView with a layout id inflates against the bound RecyclerView, so
        // bindToRecyclerView must come first.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.empty_grab_orders_list);
        adapter.setOnItemClickListener(new OrderItemClickListener(this));
        scrollTopButton.setOnClickListener(new ScrollTopClickListener(this, recyclerView));
        mEmptyLayout.setOnLayoutClickListener(new EmptyRetryClickListener(this));
    }

    /**
     * Estimates the scroll offset as the first visible position times that item's height, minus
     * its top, which assumes rows of equal height. Example: position 5, height 200px and top -50
     * give 5 * 200 + 50 = 1050px.
     */
    public int getScrollY(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void setData(List<QuickAskEntity> orders) {
        adapter.setNewData(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<QuickAskEntity> orders) {
        adapter.addData(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView() {
        // Both pull indicators are reset, because the error can follow either a refresh or a
        // load-more.
        mEmptyLayout.setType(1);
        pullList.onPullUpRefreshComplete();
        pullList.onPullDownRefreshComplete();
    }

    @Override
    public void hideLoadingView() {
        mEmptyLayout.setType(4);
        pullList.onPullUpRefreshComplete();
        pullList.onPullDownRefreshComplete();
    }

    @Override
    public void showGuidanceError() {
        // A guidance failure hides the whole tip strip instead of leaving an empty marquee.
        guidanceTips.setVisibility(View.GONE);
    }

    @Override
    public void showGuidanceList(List<String> guidances) {
        // The tip views are rebuilt on each call, one TextView per string. They are inflated with
        // a null parent, so the root layout params of the item layout are not applied.
        tipViews.clear();
        for (String item : guidances) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_view_single,null);
            textView.setText(item);
            tipViews.add(textView);
        }
        marqueeView.setViews(tipViews);
    }

    @Override
    public void openOrderDetail(QuickAskEntity order) {
        Intent intent = GrabOrderDetailActivity.createIntent(this, order);
        startActivityForResult(intent, REQUEST_ORDER_DETAIL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The marquee flips only while the activity is started; onStop stops it again.
        marqueeView.startFlipping();
    }

    @Override
    protected void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    @Override
    public void showLoading() {
        progressDialog = DialogUtils.progressIndeterminateDialog(GrabOrdersListActivity.this, true);
    }

    @Override
    public void dismissLoading() {
        DialogUtils.dismiss(progressDialog);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.makeTextOnceShow(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order is dropped only when the detail screen set RECEIVER_ORDER to true. The
        // adapter's list is changed in place, and the rest is passed back through the presenter's
        // setData.
        if (requestCode == REQUEST_ORDER_DETAIL && resultCode == RESULT_OK && data != null && data.getBooleanExtra(GrabOrderDetailActivity.RECEIVER_ORDER_KEY, false)) {
            List<QuickAskEntity> orderList = adapter.getData();
            orderList.remove(selectedPosition);
            presenter.setData(orderList);
        } else {
            // Any other result, including a plain back from the detail screen, only redraws the
            // tapped row.
            adapter.notifyItemChanged(selectedPosition);
        }
    }
}
