/*
 * Contract for a payment method selector: bind to a view, show an order's pay types, report the
 * chosen method and release its views.
 */
package com.peldenia.chcmu.widgets.payment;

import android.view.View;

import com.peldenia.chcmu.pay.comm.PayConfig;
import com.peldenia.chcmu.pay.entities.order.OrderInfoEntity;

public interface PayMethodView {
    void bindView(View view);
    void showOrderInfo(OrderInfoEntity info);

    PayConfig.PayMethod getPayMethod();

    void destroy();
}
