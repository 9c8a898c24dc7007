/*
 * Merges the server's list of registered users into the activity's contact list. Each server entry
 * whose uid equals a contact's phone updates that contact in place: name, head, age, sex, register
 * status and type. The adapter is then refreshed and the matched contacts are passed to
 * queryRegisteredContacts. The loading view is shown in onStart and hidden in onFinish.
 */
package com.peldenia.chcmu.pages.contact;

import com.peldenia.chcmu.entities.ContactEntity;
import com.peldenia.chcmu.entities.ContactResEntity;

import dt.peldenia.com.basemodule.pramas.ResponseParams;
import dt.peldenia.com.basemodule.request.HttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

class ContactListResponseHandler extends HttpResponseHandler<ResponseParams<List<ContactResEntity>>> {
    final ContactActivity activity;

    ContactListResponseHandler(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoadingView();
    }

    @Override
    public void onSuccess(String arg0, ResponseParams<List<ContactResEntity>> arg1) {
        super.onSuccess(arg0, arg1);
        if (arg1.getCode().equals("000")) {
            if (arg1.getObj() != null) {
                List<ContactResEntity> listR = arg1.getObj();
                List<ContactEntity> tempL = new ArrayList<ContactEntity>();
                // Every server entry is compared with every contact. A contact matched by two
                // server entries is updated twice and added to tempL twice.
                if (listR != null && listR.size() > 0) {
                    for (ContactResEntity cr : listR) {
                        for (ContactEntity c : activity.contactList) {
                            if (cr.getUid().equals(c.getPhone())) {
                                c.setName(cr.getName());
                                // Register becomes "2" when isattention is "1", otherwise "1";
                                // ContactAdapter shows these as "已添加" and "添加".
                                if ("1".equals(cr.getIsattention())) {
                                    c.setRegister("2");
                                } else {
                                    c.setRegister("1");
                                }

                                c.setHead(cr.getHeadname());
                                c.setAge(cr.getAge());
                                c.setSex(cr.getSex());
                                // Usertype "1" maps to type "2" and "2" maps to "3". Any other
                                // usertype leaves the contact's type unchanged, so a type of "0"
                                // keeps the action label hidden.
                                if ("1".equals(cr.getUsertype())) {
                                    c.setType("2");
                                } else if ("2".equals(cr.getUsertype())) {
                                    c.setType("3");
                                }
                                tempL.add(c);
                            }
                        }
                    }
                    // The contacts were changed in place, so notifying the adapter is enough to
                    // redraw the rows; it runs even when nothing matched.
                    activity.contactAdapter.notifyDataSetChanged();
                    // queryRegisteredContacts is only called with at least one matched contact.
                    if (tempL.size() > 0) {
                        activity.queryRegisteredContacts(tempL);
                    }
                }
            }
        }
    }

}
