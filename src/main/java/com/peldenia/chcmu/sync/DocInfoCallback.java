/*
 * Handles the doctor info response from SyncService.fetchDoctorInfo. It clears the shared
 * SyncService.syncing flag, then, for successful responses, parses the body into a
 * DocMainInfoEntity through DocMainInfoTypeToken. It stores that entity with the current token in
 * UserManager and logs into IMChatManager with its ids and name.
 */
package com.peldenia.chcmu.sync;

import android.text.TextUtils;

import com.norrivia.http.Response;
import com.torbevio.im.IMChatManager;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.entities.DocMainInfoEntity;

import dt.peldenia.com.basemodule.manager.TokenMannger;
import dt.peldenia.com.basemodule.util.LogDebug;

import java.lang.reflect.Type;

import rx.functions.Action1;

class DocInfoCallback implements Action1{
    final SyncService service;

    DocInfoCallback(SyncService service) {
        this.service = service;
    }

    @Override
    public void call(Object o) {
        // RxJava hands the value over as Object; any emission that is not a Response fails this
        // cast with a ClassCastException.
        handleDocInfo((Response) o);
    }

    public void handleDocInfo(Response response)
    {
        if (response != null) {
            // Cleared before the success check, so a rejected but non-null response also ends the
            // syncing state reported by SyncService.isSyncing().
            SyncService.syncing=false;
            LogDebug.d("SyncService" + Thread.currentThread().getName() + " " + response.toString());
            if (response.checkSuccess()){
                try{
                    Type type=new DocMainInfoTypeToken(this).getType();
                    DocMainInfoEntity docMainInfoEntity =(DocMainInfoEntity) Response.parseType(response,type);
                    String token= TokenMannger.getInstance(service.getApplicationContext()).getToken();
                    // The save and IM login run when the entity is non-null or a token is present;
                    // any exception from parsing, saving or login is caught below and only
                    // printed.
                    if (docMainInfoEntity !=null||!TextUtils.isEmpty(token)) {
                        UserManager.getInstance().saveDocMainInfo(docMainInfoEntity, token);
                        IMChatManager.getInstance().login(docMainInfoEntity.getUserid(),docMainInfoEntity.getName(),docMainInfoEntity.getUid(),token, null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
