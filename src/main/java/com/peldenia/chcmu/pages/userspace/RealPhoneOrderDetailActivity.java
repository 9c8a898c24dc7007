/*
 * Shows one real-time phone consultation order, identified by the "orderid" extra, and lets the
 * user end it. initParam finishes the activity when the id is empty. initView binds the views,
 * sets a RecordAdapter over the records list and requests the detail through
 * ServiceApi.getRealTimePhoneDetail with OrderDetailSubscriber2. The rules icon opens the
 * accounting rules page with sharing turned off. The commit button opens a confirm dialog whose
 * buttons go to OrderCancelClickListener and OrderDialogDismissListener. endCall passes the
 * order's two detail ids to ConsultApi.finishService once detailEntity is present.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ConsultApi;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.entities.order.RealTimePhoneDetailEntity;
import com.peldenia.utils.DateTimeUtils;

import dt.peldenia.com.basemodule.base.web.ShareWebViewActivity;
import dt.peldenia.com.basemodule.base.web.WebViewConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RealPhoneOrderDetailActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Key shared by start and initParam.
     */
    private static final String EXTRA_ORDER_ID = "orderid";

    private String orderid = "";
    private ImageView rulesIcon;
    TextView moneyView;
    LinearLayout commentLayout;
    AppCompatRatingBar commentRating;
    TextView commentView;
    private RecyclerView recordList;
    Button commitButton;

    RecordAdapter recordAdapter;

    /**
     * Null until a detail has been assigned; endCall sends nothing while it is null.
     */
    RealTimePhoneDetailEntity detailEntity;
    /**
     * Backing list for RecordAdapter: getItemCount and bindHolder read it directly, so changes
     * show only after the adapter is notified.
     */
    List<RealTimePhoneDetailEntity.PhonerecordsBean> records = new ArrayList<RealTimePhoneDetailEntity.PhonerecordsBean>();

    public static void start(Context context, String orderid) {
        context.startActivity(new Intent(context, RealPhoneOrderDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderid));
    }

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.activity_real_phone_order_detail, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        orderid = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // A missing or empty id closes the screen, since there is no order to load.
        if (TextUtils.isEmpty(orderid)) {
            finish();
        }
    }

    @Override
    protected void clickButtonRetry() {
        // The error view is hidden first so the loading view and the new result are not covered by
        // it.
        hideErrorView();
        loadDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("咨询详情");

        moneyView = (TextView) findViewById(R.id.rlphone_tv_money);
        rulesIcon = (ImageView) findViewById(R.id.rlphone_iv_rules);
        commentLayout = (LinearLayout) findViewById(R.id.rlphone_comment);
        commentRating = (AppCompatRatingBar) findViewById(R.id.rlphone_rating);
        commentView = (TextView) findViewById(R.id.rlphone_tv_comment);
        recordList = (RecyclerView) findViewById(R.id.rlphone_recycleview);
        commitButton = (Button) findViewById(R.id.rlphone_btn_commit);

        rulesIcon.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        recordAdapter = new RecordAdapter();
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setHasFixedSize(false);
        recordList.buildDrawingCache(false);
        // The adapter starts with the list empty, so nothing is drawn until records are filled in.
        recordList.setAdapter(recordAdapter);

        loadDetail();
    }

    private void loadDetail() {
        showLoadingView();
        addSubscription(ServiceApi.getRealTimePhoneDetail(orderid).subscribe(new OrderDetailSubscriber2(this)));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlphone_iv_rules:
                ShareWebViewActivity.startWeb(this,
                    new WebViewConfig().setUrl(ApiUrls.getAccountingRulesUrl()).setNeedShare(false));
                break;

            case R.id.rlphone_btn_commit:
                new AlertDialog.Builder(this).setCancelable(true).setMessage("确定要结束本次咨询?")
                    .setPositiveButton("确定", new OrderCancelClickListener(this))
                    .setNegativeButton("取消", new OrderDialogDismissListener(this)).show();
                break;
        }
    }

    /**
     * Does nothing until detailEntity is set, so confirming before the detail has loaded sends no
     * request.
     */
    final void endCall() {
        if (detailEntity != null) {
            showLoadingView();
            addSubscription(ConsultApi.finishService(detailEntity.getServiceorderdetailid(), detailEntity.getServicedetailid()).subscribe(
                new ConsultEndSubscriber(this)));
        }
    }

    /**
     * Caches the four text views of one record row so binding does not look them up again.
     */
    private static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNumView;
        public TextView recordStartTimeView;
        public TextView useTimeView;
        public TextView recordMoneyView;

        public RecordViewHolder(View itemView) {
            super(itemView);

            orderNumView = (TextView) itemView.findViewById(R.id.order_num_list);
            recordStartTimeView = (TextView) itemView.findViewById(R.id.order_start_time);
            useTimeView = (TextView) itemView.findViewById(R.id.order_use_time);
            recordMoneyView = (TextView) itemView.findViewById(R.id.order_money);
        }
    }

    public class RecordAdapter extends RecyclerView.Adapter<RecordViewHolder> {

        @Override
        public void onBindViewHolder(RecordViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public RecordViewHolder createHolder(ViewGroup parent, int viewType) {
            // Inflates against the parent without attaching, so the row gets the parent's layout
            // params and RecyclerView attaches it itself.
            return new RecordViewHolder(getLayoutInflater().inflate(R.layout.real_phone_order_item, parent, false));
        }

        public void bindHolder(RecordViewHolder holder, int position) {
            RealTimePhoneDetailEntity.PhonerecordsBean record = records.get(position);
            // talktime is a decimal string of seconds and Long.parseLong throws on null or
            // non-numeric text. For example "125" gives 125 / 60 = 2 and 125 % 60 = 5, shown as
            // "2分5秒".
            long talktime = Long.parseLong(record.getTalktime());
            holder.recordMoneyView.setText(record.getDoctorprice() + "元");
            // Rows are numbered from 1, so position 0 shows "1.".
            holder.orderNumView.setText(String.valueOf(position + 1) + ".");
            holder.recordStartTimeView.setText(DateTimeUtils.DATE_FORMAT_10.get().format(new Date(record.getStarttime())));
            holder.useTimeView.setText(talktime / 60 + "分" + talktime % 60 + "秒");
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

}
