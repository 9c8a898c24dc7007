/*
 * Completed-order list screen with its own layout holding a money summary area. Pages come from
 * the completed order request. The shared observer is not subscribed directly; it is wrapped in an
 * OrderEntityObserver built with this fragment.
 */
package com.peldenia.chcmu.pages.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.api.ServiceApi;
import com.peldenia.chcmu.entities.OrderEntity;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已完成
 */
public class CompletionOrderFragment extends BaseOrderFragment {

    private RelativeLayout countMoneyLayout;
    /**
     * Package-private, so other classes in this package can reach it.
     */
    TextView moneyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_completion, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countMoneyLayout = (RelativeLayout) view.findViewById(R.id.count_money);
        // The lookup is scoped to the count_money layout, so only a view with this id inside that
        // area is found.
        moneyText = (TextView) countMoneyLayout.findViewById(R.id.order_money);
    }

    @Override
    protected Subscription loadOrders(int pageIndex, int pageSize, Observer<OrderEntity> observer) {
        return ServiceApi.getCompletedOrderList(pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrderEntityObserver(this, observer));
    }
}
