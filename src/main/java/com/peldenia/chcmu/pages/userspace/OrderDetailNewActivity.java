/*
 * Shows the details of one order, identified by a record id that start passes as the "rid" extra.
 * initParam reads that id, and initView binds the widgets and then starts the request. The request
 * runs through ServiceApi.getOrderDetailList on the IO scheduler, delivers on the main thread, and
 * is registered with addSubscription. bindOrderDetail copies the orderDetail field into the views.
 * Live and video services hide both comment boxes; other services show either the comment with its
 * rating or the no-comment box.
 */
package com.peldenia.chcmu.pages.userspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.entities.OrderDetailEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailNewActivity extends TitleBarActivity {
    private static String TAG = OrderDetailNewActivity.class.getSimpleName();

    private TextView serviceNameView;
    private TextView orderStateView;
    private TextView patientNameView;
    private TextView priceTotalView;

    private TextView orderIdView;
    private TextView startTimeView;
    private TextView endTimeView;

    private TextView commentView;
    private AppCompatRatingBar ratingBar;

    /**
     * Record id from the "rid" extra; it stays null when there is no intent or no extra, and then
     * loadOrderDetail returns without requesting.
     */
    private String rid;
    /**
     * Source for bindOrderDetail; while it is null, bindOrderDetail returns without touching any
     * view.
     */
    OrderDetailEntity orderDetail;

    /**
     * Puts the id under "rid", the same key initParam reads back.
     */
    public static void start(Context context , String recordid) {
        Intent intent = new Intent(context , OrderDetailNewActivity.class);
        intent.putExtra("rid", recordid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(
                R.layout.activity_order_detail_new, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        Intent arg = getIntent();
        if (arg != null) {
            rid = arg.getStringExtra("rid");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("订单详情");

        serviceNameView = (TextView) findViewById(R.id.order_detail_service_name);
        orderStateView = (TextView) findViewById(R.id.order_detail_order_state);
        patientNameView = (TextView) findViewById(R.id.order_detail_patient_name);
        priceTotalView = (TextView) findViewById(R.id.order_detail_price_total);
        orderIdView = (TextView) findViewById(R.id.order_detail_order_id);
        startTimeView = (TextView) findViewById(R.id.order_detail_start_time);
        endTimeView = (TextView) findViewById(R.id.order_detail_end_time);
        commentView = (TextView) findViewById(R.id.order_detail_comment);
        ratingBar = (AppCompatRatingBar) findViewById(R.id.order_detail_rating);

        // The request starts only after every view field is assigned, so binding the result never
        // meets an unset view.
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        // 没有rid参数，不加载
        if (TextUtils.isEmpty(rid)) {
            return;
        }
        showLoadingView();
        // The call runs on the IO scheduler, and observeOn moves the subscriber's callbacks to the
        // main thread, where views may be changed. addSubscription keeps the subscription with the
        // activity.
        addSubscription(ServiceApi.getOrderDetailList(rid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderDetailSubscriber(this)));
    }

    @Override
    protected void clickButtonRetry() {
        // Retry repeats the same request; with an empty rid it again does nothing.
        loadOrderDetail();
    }

    final void bindOrderDetail() {
        if (orderDetail == null) {
            return;
        }
        String servicecode = orderDetail.getServicecode();
        // True only for the service codes "live" and "llyvideo"; it decides whether the comment
        // section appears at all.
        boolean liveOrV = "live".equals(servicecode) || "llyvideo".equals(servicecode);

        serviceNameView.setText(orderDetail.getServicename());

        String statusText = getStatusText(orderDetail.getServicestatus());
        orderStateView.setTextColor(getResources().getColor(getStatusColor(orderDetail.getServicestatus())));
        // Codes outside 0–4 give empty text; INVISIBLE rather than GONE keeps the state view's
        // space in the layout.
        if (TextUtils.isEmpty(statusText)) {
            orderStateView.setText("");
            orderStateView.setVisibility(View.INVISIBLE);
        } else {
            orderStateView.setText(statusText);
            orderStateView.setVisibility(View.VISIBLE);
        }

        // An empty price shows "0.00元". Otherwise the string is used as given, so "12.5" shows as
        // "12.5元" with no reformatting to two decimals.
        if (TextUtils.isEmpty(orderDetail.getPrice())) {
            priceTotalView.setText("0.00元");
        } else {
            priceTotalView.setText(String.format("%s元", orderDetail.getPrice()));
        }

        if (liveOrV) {
            findViewById(R.id.order_detail_box_comment).setVisibility(View.GONE);
            findViewById(R.id.order_detail_box_no_comment).setVisibility(View.GONE);
        } else {
            String score = orderDetail.getScore();
            String comment = orderDetail.getComment();
            commentView.setText(comment);
            if (!TextUtils.isEmpty(score)) {
                // Float.valueOf throws NumberFormatException for non-numeric text, e.g. "4" gives
                // a rating of 4.0. An empty score leaves the bar at its current rating.
                ratingBar.setRating(Float.valueOf(score));
            }

            // Exactly one of the two boxes is visible: the comment box when there is comment text,
            // otherwise the no-comment box.
            if (TextUtils.isEmpty(comment)) {
                findViewById(R.id.order_detail_box_comment).setVisibility(View.GONE);
                findViewById(R.id.order_detail_box_no_comment).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.order_detail_box_comment).setVisibility(View.VISIBLE);
                findViewById(R.id.order_detail_box_no_comment).setVisibility(View.GONE);
            }
        }

        setLabeledText(patientNameView , "就诊人：" , orderDetail.getPatientname());
        setLabeledText(orderIdView , "订单号：" , orderDetail.getOrderno());
        setLabeledText(startTimeView , "下单时间：" , orderDetail.getOrderdate());
        setLabeledText(endTimeView , "完成时间：" , orderDetail.getEndtime());
    }

    /**
     * Hides the row when the value is empty, so missing fields take no space. Otherwise the label
     * is prefixed, e.g. "订单号：" plus "A123" shows "订单号：A123".
     */
    private void setLabeledText(TextView view , String label, String value) {
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
            view.setText("");
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(label + value);
        }
    }

    /**
     * Maps codes 0 to 4 to their labels and any other integer to an empty string. The status must
     * parse as an integer: null or non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    private String getStatusText(String status) {
        String statusText;
        switch (Integer.parseInt(status)) {
            case 0:// 未开始
                statusText = "未开始";
                break;
            case 1:// 进行中
                statusText = "进行中";
                break;
            case 2:// 已完成
                statusText = "已完成";
                break;
            case 3:// 已退单
                statusText = "已退单";
                break;
            case 4:// 已结算
                statusText = "已结算";
                break;
            default:
                statusText = "";
                break;
        }
        return statusText;
    }

    /**
     * Compares the raw string, so only "1" (in progress) gets the theme color; every other value,
     * including unknown or unparsable ones, is gray.
     */
    @ColorRes
    private int getStatusColor(String status) {
        return "1".equals(status) ? R.color.theme_color : R.color.gray_3;
    }
}
