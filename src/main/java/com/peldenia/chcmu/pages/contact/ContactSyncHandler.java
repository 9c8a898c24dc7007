/*
 * Main-thread handler that drives contact loading for ContactActivity. What 0 hides the loading
 * view. What 1 is sent by LoadContactsTask once contactList is filled; it binds the list and
 * starts the registration check. What 80 carries a server response, which is merged into the
 * contacts with the same rules as ContactListResponseHandler. What 81 hides the loading view.
 */
package com.peldenia.chcmu.pages.contact;

import android.os.Handler;
import android.os.Message;

import com.peldenia.chcmu.entities.ContactEntity;
import com.peldenia.chcmu.entities.ContactResEntity;
import com.peldenia.chcmu.entities.base.BaseResponseParams;

import java.util.ArrayList;
import java.util.List;

class ContactSyncHandler extends Handler {
    final ContactActivity activity;

    ContactSyncHandler(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            activity.hideLoadingView();
            break;
        case 1:
            // 联系人列表已加载：显示并检查注册状态
            activity.setContactAdapter(activity.contactList);
            // setContactAdapter runs before checkRegistered, so the list is bound before any
            // registration result arrives.
            activity.checkRegistered();
            break;
        case 80:
            BaseResponseParams p = (BaseResponseParams) msg.obj;
            if (p.getCode().equals("000")) {
                if (p.getObj() != null) {
                    // Unchecked cast: the message object must hold a List<ContactResEntity> for
                    // the loop below.
                    List<ContactResEntity> listR = (List<ContactResEntity>) p.getObj();
                    List<ContactEntity> tempL = new ArrayList<ContactEntity>();
                    if (listR != null && listR.size() > 0) {
                        for (ContactResEntity cr : listR) {
                            for (ContactEntity c : activity.contactList) {
                                if (cr.getUid().equals(c.getPhone())) {
                                    c.setName(cr.getName());
                                    // Setting "1" and then overriding it with "2" gives the same
                                    // result as the if/else in ContactListResponseHandler.
                                    // Example: an entry whose uid equals a contact's phone, with
                                    // isattention "1" and usertype "2", yields register "2" and
                                    // type "3", which shows "已添加".
                                    c.setRegister("1");
                                    if ("1".equals(cr.getIsattention())) {
                                        c.setRegister("2");
                                    }
                                    c.setHead(cr.getHeadname());
                                    c.setAge(cr.getAge());
                                    c.setSex(cr.getSex());
                                    if ("1".equals(cr.getUsertype())) {
                                        c.setType("2");
                                    } else if ("2".equals(cr.getUsertype())) {
                                        c.setType("3");
                                    }
                                    tempL.add(c);
                                }
                            }
                        }
                        // The contacts were updated in place, so notifying the adapter redraws
                        // them; the registration query runs only if something matched.
                        activity.contactAdapter.notifyDataSetChanged();
                        if (tempL.size() > 0) {
                            activity.queryRegisteredContacts(tempL);
                        }
                    }
                }
            }
            // The loading view is hidden whatever code the response carried.
            activity.hideLoadingView();
            break;
        case 81:
            activity.hideLoadingView();
            break;
        }
    }

}
