/*
 * Receives one page of orders and appends it to the fragment's adapter, then updates the
 * pull-to-refresh list. A page with fewer than pageSize rows, or with no rows, turns load-more
 * off. pageIndex advances once for every non-null page, so OrderRefreshListener asks for the next
 * page. Completion and errors both end the pull animations in both directions and set the empty
 * layout's type.
 */
package com.peldenia.chcmu.pages.order;

import com.peldenia.api.ApiResponseObserver;
import com.peldenia.chcmu.entities.OrderEntity;

import dt.peldenia.com.basemodule.util.ToastUtils;

import java.util.List;

class OrderListSubscriber extends ApiResponseObserver {
    final BaseOrderFragment fragment;

    OrderListSubscriber(BaseOrderFragment baseOrderFragment) {
        fragment = baseOrderFragment;
    }

    @Override
    public void onNext(Object o) {
        OrderEntity orderList = (OrderEntity) o;
        appendPage(orderList);
    }

    @Override
    public void onCompleted() {
        fragment.pullRefreshListView.onPullDownRefreshComplete();
        fragment.pullRefreshListView.onPullUpRefreshComplete();

        fragment.mEmptyLayout.setType(4);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        fragment.pullRefreshListView.onPullDownRefreshComplete();
        fragment.pullRefreshListView.onPullUpRefreshComplete();

        fragment.mEmptyLayout.setType(1);
    }

    public void appendPage(OrderEntity entity) {
        if (entity != null) {
            List<OrderEntity.OrderValue> tempDatas = entity.getData();
            // pageIndex 0 means a pull-down reload, so the old rows are dropped before the new
            // page is added.
            if (fragment.pageIndex == 0) {
                fragment.orderAdapter.getDataList().clear();
            }
            if(tempDatas!=null&& tempDatas.size()>=fragment.pageSize ){
                fragment.pullRefreshListView.setPullLoadEnabled(true);
            }else{
                fragment.pullRefreshListView.setPullLoadEnabled(false);
            }
            fragment.pageIndex++;
            if (tempDatas != null) {
                fragment.orderAdapter.getDataList().addAll(tempDatas);
            }
            fragment.orderAdapter.notifyDataSetChanged();


            // This is checked after appending, so the toast shows only when the whole list is
            // empty, not just this page.
            if(fragment.orderAdapter.getDataList().size()==0){
                ToastUtils.makeTextOnceShow(fragment.getContext(), "您还没有订单");
            }
        }

    }
}
