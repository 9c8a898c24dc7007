/*
 * Base for a paged order list screen. It inflates a pull-to-refresh list, hands item clicks,
 * refresh gestures and responses to helper objects built with this fragment, and leaves the
 * request itself to subclasses through loadOrders. The first page is requested in
 * onActivityCreated only on a fresh start. After recreation, onViewCreated refills the adapter
 * from the saved bundle instead, so the rows come back without a new request. Page index, page
 * size, loaded rows and the load-more flag are written in onSaveInstanceState and read back there.
 */
package com.peldenia.chcmu.pages.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrivia.base.ui.BaseFragment;
import com.norrivia.base.view.EmptyLayout;
import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.OrderEntity;
import com.peldenia.chcmu.pages.userspace.OrderListAdapter;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshBase;
import com.peldenia.chcmu.widgets.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;

/**
 * 订单列表页面基类
 */
public abstract class BaseOrderFragment extends BaseFragment {
    /**
     * Page number passed to loadOrders; it starts at 0 and is saved and restored with the other
     * paging state.
     */
    int pageIndex;

    EmptyLayout mEmptyLayout;
    PullToRefreshListView pullRefreshListView;
    OrderListAdapter orderAdapter;
    private final AdapterView.OnItemClickListener itemClickListener = new OrderItemClickListener(this);
    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new OrderRefreshListener(this);

    /**
     * One observer instance, passed to each loadOrders call made here.
     */
    ApiResponseObserver<OrderEntity> orderObserver = new OrderListSubscriber(this);
    int pageSize = 10;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        pullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.orderform_listView);
        pullRefreshListView.setClickable(true);
        pullRefreshListView.setPullLoadEnabled(true);
        pullRefreshListView.setOnRefreshListener(refreshListener);
        ListView listView = pullRefreshListView.getRefreshableView();
        listView.setOnItemClickListener(itemClickListener);
        // The adapter is built before the restore step so saved rows can be added to its data
        // list.
        orderAdapter = new OrderListAdapter(null, getContext());

        if(savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt("page_index");
            pageSize = savedInstanceState.getInt("page_size");
            ArrayList<OrderEntity.OrderValue> orderEntityList = savedInstanceState.getParcelableArrayList("entity");
            if (orderEntityList != null) {
                orderAdapter.getDataList().addAll(orderEntityList);
            }
            // A missing key falls back to true, the same state set a few lines above.
            pullRefreshListView.setPullLoadEnabled(savedInstanceState.getBoolean("load_more_enable", true));
        }
        listView.setAdapter(orderAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With saved state present no request is made, which keeps the restored rows; the returned
        // subscription is handed to the base class.
        if (savedInstanceState == null) {
            mEmptyLayout.setType(2);
            addSubscription(loadOrders(pageIndex, pageSize, orderObserver));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("page_index", pageIndex);
        outState.putInt("page_size", pageSize);

        // Keeps the adapter's current rows so onViewCreated can put them back; the list is cast to
        // ArrayList to fit the bundle call.
        outState.putParcelableArrayList("entity", (ArrayList<OrderEntity.OrderValue>) orderAdapter.getDataList());
        outState.putBoolean("load_more_enable", pullRefreshListView.isPullLoadEnabled());
    }

    /**
     * Subclasses start the request for one page, subscribe the given observer and return the
     * subscription.
     */
    protected abstract Subscription loadOrders(int pageIndex, int pageSize, Observer<OrderEntity> observer);
}
