/*
 * Receives the order service word response from SyncService.fetchOrderServiceWords. When it passes
 * checkSuccess, the body is parsed as a List<OrderServiceWord> via OrderWordListTypeToken. The
 * list is saved through ServiceWordStore with the service's application context; other non-null
 * responses are only logged.
 */
package com.peldenia.chcmu.sync;

import com.norrivia.http.Response;
import com.peldenia.chcmu.api.ServiceWordStore;
import com.peldenia.chcmu.entities.OrderServiceWord;

import dt.peldenia.com.basemodule.util.LogDebug;

import java.lang.reflect.Type;
import java.util.List;

import rx.functions.Action1;

class OrderWordCallback implements Action1 {
    final SyncService service;

    OrderWordCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public void call(Object o) {
        // The cast fails with a ClassCastException if the stream emits anything but a Response.
        handleOrderWords((Response) o);
    }


    public void handleOrderWords(Response response) {
        if (response != null) {
            LogDebug.d("SyncService" + Thread.currentThread().getName() + " " + response.toString());
            if (response.checkSuccess()){
                try{
                    Type type=new OrderWordListTypeToken(this).getType();
                    // Unchecked cast of the parsed result; parse or save exceptions are caught
                    // below and printed, so nothing reaches the stream.
                    List<OrderServiceWord> orderServiceWordList = (List<OrderServiceWord>) Response.parseType(response,type);
                    ServiceWordStore.saveServiceWords(service.getApplicationContext(),orderServiceWordList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
