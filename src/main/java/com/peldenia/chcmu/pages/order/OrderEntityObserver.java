/*
 * Passes order results on to a wrapped Observer. For each entity it also writes the entity's total
 * price into the fragment's money text, using the R.string.moneys format. Completion and errors go
 * straight through to the wrapped observer.
 */
package com.peldenia.chcmu.pages.order;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.entities.OrderEntity;

import rx.Observer;

class OrderEntityObserver  implements rx.Observer {

    final CompletionOrderFragment fragment;
    final Observer observer;
    OrderEntityObserver(CompletionOrderFragment fragment,Observer observer){
        this.fragment=fragment;
        this.observer=observer;
    }


    @Override
    public void onNext(Object o) {
        OrderEntity orderEntity = (OrderEntity) o;
        forwardEntity(orderEntity);
    }

    @Override
    public void onCompleted() {
        observer.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        observer.onError(e);
    }
    /**
     * The wrapped observer receives the entity before the price label is updated.
     */
    public void forwardEntity(OrderEntity orderEntity){
        observer.onNext(orderEntity);
        String result = String.format(fragment.getResources().getString(R.string.moneys),
                orderEntity.getTotalprice());
        fragment.moneyText.setText(result);
    }
}
