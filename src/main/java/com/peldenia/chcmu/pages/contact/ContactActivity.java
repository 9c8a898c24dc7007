/*
 * Lists the device's phone contacts so the user can invite them or add them as patient or doctor
 * friends, with the add_patient extra choosing the mode. onCreate starts LoadContactsTask on a
 * background thread behind the loading view. checkRegistered posts the phones saved by ContactDao
 * to the server to learn which ones are registered, and setContactAdapter binds a list to the
 * ListView. selectHandler, given to the adapter, receives the chosen contact and triggers
 * inviteContact and then handleAddPatient or handleAddDoctor. The reply handlers call back into
 * markContactRegistered and loadLocalFriends, and workers and handlers share state through the
 * package-private fields.
 */
package com.peldenia.chcmu.pages.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.cache.UserManager;
import com.peldenia.chcmu.config.ApiUrls;
import com.peldenia.chcmu.db.ContactDao;
import com.peldenia.chcmu.db.PatientDao4;
import com.peldenia.chcmu.entities.AddPatientFriend;
import com.peldenia.chcmu.entities.ContactEntity;
import com.peldenia.chcmu.entities.ContactReqEntity;
import com.peldenia.chcmu.entities.DoctorAddFriendEntity;
import com.peldenia.chcmu.entities.FriendShowItemEntity;
import com.peldenia.chcmu.entities.PatiendAddFriendEntity;
import com.peldenia.chcmu.entities.base.BaseMarker;
import com.peldenia.chcmu.entities.intro.UidEntity;
import com.peldenia.chcmu.entities.req.GetSpecialtyReqUidEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactActivity extends TitleBarActivity {

    /**
     * These are intent extra keys. Only EXTRA_ADD_PATIENT is read here, and when that key is
     * missing the result is false, which means doctor mode.
     */
    public static final String EXTRA_ADD_DOCTOR = "add_doctor";
    public static final String EXTRA_ADD_PATIENT = "add_patient";

    public static final String GROUP_TYPE_PATIENT = "1";
    public static final String GROUP_TYPE_DOCTOR = "2";

    public static final String REQUEST_TYPE_PATIENT = "1";

    public static final String REQUEST_TYPE_DOCTOR = "2";

    public static final String REQUEST_STATUS_NONE = "0";

    public static final String REGISTER_YES = "1";

    /**
     * 联系人类别
     */
    public static final String CONTACT_TYPE_DOCTOR = "2";
    public static final String CONTACT_TYPE_PATIENT = "3";
    /**
     * getContactType returns one of "0", "1" or "2". getPhoneContacts and getSimContacts drop
     * every number classed "2", so locally built entries only ever have type "0" or "1".
     */
    public static final String CONTACT_TYPE_LANDLINE = "0";
    public static final String CONTACT_TYPE_MOBILE = "1";

    public static final String REGISTERED_FLAG = "1";


    private ListView mListView = null;

    PatientDao4 dbHelper;
    TelephonyManager telephonyManager;

    List<ContactEntity> contactList;
    ContactAdapter contactAdapter;

    /**
     * ContactSelectHandler sets this field, and inviteContact, the handleAdd methods and the reply
     * handlers read it. Each new tap overwrites it, so a reply that arrives after another tap acts
     * on the newer contact.
     */
    ContactEntity selectedContact;
    PatiendAddFriendEntity patientFriend;
    DoctorAddFriendEntity doctorFriend;
    List<FriendShowItemEntity> friendList;

    ContactDao contactDao;
    /**
     * This is a Boolean object that setContactAdapter unboxes, so initParam must have set it
     * first.
     */
    Boolean addPatientMode;

    /**
     * Receives the contact chosen in the list, and setContactAdapter passes this handler to the
     * adapter.
     */
    private Handler selectHandler = new ContactSelectHandler(this);

    Handler mHandler = new ContactSyncHandler(this);

    /**
     * Gets 4113 or 4114 from LoadFriendsTask. It is built while the activity is constructed, so
     * its callback runs on the main thread.
     */
    Handler friendsHandler = new Handler(new AddFriendCallback(this));

    /**
     * These are the same values LoadFriendsTask sends to friendsHandler.
     */
    private static final int MSG_CONTACTS_LOADED = 4113;
    private static final int MSG_CONTACTS_FAILED = 4114;

    /**
     * Column positions within PHONE_PROJECTION. getSimContacts uses these names, and
     * getPhoneContacts uses the same positions as literals.
     */
    private static final int COLUMN_NAME = 0;
    private static final int COLUMN_PHONE = 1;
    private static final int COLUMN_PHOTO_ID = 2;
    private static final int COLUMN_CONTACT_ID = 3;

    private static final String[] PHONE_PROJECTION = new String[]{
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
            Photo.PHOTO_ID,
            Phone.CONTACT_ID
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadContacts();
    }

    @Override
    protected void initParam() {
        super.initParam();
        dbHelper = new PatientDao4(this, "1");

        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with at least one extra.
        Bundle bundle = getIntent().getExtras();
        addPatientMode = bundle.getBoolean(EXTRA_ADD_PATIENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("添加手机联系人");
        mListView = (ListView) findViewById(R.id.contact_listView);
    }

    @Override
    protected View setMyContentView() {
        return this.getLayoutInflater().inflate(R.layout.contact_activity, null);
    }

    void setContactAdapter(List<ContactEntity> list) {
        this.contactAdapter = new ContactAdapter(list, this, this.selectHandler, this.addPatientMode.booleanValue());
        this.mListView.setAdapter(this.contactAdapter);
    }


    void inviteContact() {
        UidEntity patientEntity = new UidEntity();
        patientEntity.setUid(UserManager.getInstance().getUserId());
        Map<String, String> contactType = new HashMap<>();
        contactType.put("uid", selectedContact.getPhone());

        // Invites only contacts whose type is "1", because REGISTER_YES has the same value as
        // CONTACT_TYPE_MOBILE. The phone is posted as "uid" to invitepatient or invitedoctor
        // depending on the mode.
        if (REGISTER_YES.equals(this.selectedContact.getType())) {
            // The two mode checks exclude each other, so exactly one invite request is sent.
            if (addPatientMode) {
                this.httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v2/duser",
                        "invitepatient",
                        contactType,
                        BaseMarker.class,
                        new InviteResponseHandler(ContactActivity.this));
            }

            if (!addPatientMode) {
                this.httpPost(ApiUrls.getApiUrlWithSlash() + "/app/v2/duser",
                        "invitedoctor", contactType,
                        BaseMarker.class,
                        new ContactInviteHandler(ContactActivity.this));
            }
        }
    }

    /**
     * Only patient contacts (type "3") go further. Register "1" sends the add request, and
     * register "2", set by markContactRegistered, only shows a toast that the number is already in
     * a group. A doctor number ("2") gets a warning toast, and other types or register values do
     * nothing.
     */
    void handleAddPatient() {

        if ("2".equals(selectedContact.getType())) {
            VdsAgent.showToast(Toast.makeText(this.getApplicationContext(), "此号码为医生", Toast.LENGTH_SHORT));

        } else if (ContactActivity.CONTACT_TYPE_PATIENT.equals(selectedContact.getType())) {
            //判断是否注册
            if (ContactActivity.REGISTER_YES.equals(selectedContact.getRegister())) {
                addPatientFriend(selectedContact.getPhone());

            } else if (REQUEST_TYPE_DOCTOR.equals(selectedContact.getRegister())) {
                VdsAgent.showToast(Toast.makeText(this.getApplicationContext(), "已添加到分组", Toast.LENGTH_SHORT));
            }
        }
    }

    /**
     * Mirrors handleAddPatient for doctor mode. A doctor contact ("2") with register "1" sends the
     * add request, register "2" shows the already-added toast, and a patient contact ("3") gets a
     * warning.
     */
    void handleAddDoctor() {
        if (ContactActivity.CONTACT_TYPE_PATIENT.equals(selectedContact.getType())) {
            VdsAgent.showToast(Toast.makeText(this.getApplicationContext(), "此号码为患者", Toast.LENGTH_SHORT));

        } else if ("2".equals(selectedContact.getType())) {
            //判断是否注册
            if (ContactActivity.REGISTER_YES.equals(selectedContact.getRegister())) {
                addDoctorFriend(selectedContact.getPhone());

            } else if (REQUEST_TYPE_DOCTOR.equals(selectedContact.getRegister())) {
                VdsAgent.showToast(Toast.makeText(this.getApplicationContext(), "已添加到分组", Toast.LENGTH_SHORT));
            }
        }
    }

    /**
     * The loading view shown here stays up until a later step hides it, for example
     * checkRegistered when ContactDao holds no contacts.
     */
    private void loadContacts() {
        this.showLoadingView();
        new Thread(new LoadContactsTask(this)).start();
    }

    /**
     * Reads every saved contact from ContactDao and posts all their phone numbers in one
     * checkphoneisregistered request, and ContactListResponseHandler handles the reply. When
     * nothing is saved, it only hides the loading view.
     */
    void checkRegistered() {
        ContactDao contactDao = new ContactDao(this);
        contactDao.open();
        List<ContactEntity> contactList4 = contactDao.queryAll();

        if (contactList4 != null && contactList4.size() > 0) {
            List uids = new ArrayList();
            for (ContactEntity contact : contactList4) {
                uids.add(contact.getPhone());
            }

            if (uids.size() > 0) {
                Log.d(TAG, "uids.size()=" + uids.size());
                ContactReqEntity request = new ContactReqEntity(uids, "1");
                this.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/tool",
                        "checkphoneisregistered",
                        request,
                        new ContactListTypeToken(ContactActivity.this).getType(),
                        new ContactListResponseHandler(ContactActivity.this));
            }

        } else {
            this.hideLoadingView();
        }

    }


    /**
     * Hands the list to SaveContactsTask on a new thread and returns at once.
     * markContactRegistered passes only the entries it changed.
     */
    void queryRegisteredContacts(List<ContactEntity> list) {
        new Thread(new SaveContactsTask(this, list)).start();
    }

    /**
     * Builds entries from the device phone table, which has one row per number, so a person with
     * two numbers yields two entries.
     */
    List<ContactEntity> getPhoneContacts() {
        Log.d(TAG, "GETPHONECONTACTS...");
        List contacts1 = new ArrayList();
        ContentResolver resolver = this.getContentResolver();
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONE_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor.getString(1);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String contactName = phoneCursor.getString(0);
                    Long contactId = Long.valueOf(phoneCursor.getLong(3));

                    Long photoId = Long.valueOf(phoneCursor.getLong(2));
                    if (photoId > 0) {
                        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, contactUri);
                        BitmapFactory.decodeStream(input);
                    } else {
                        BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
                    }

                    String contactType = getContactType(phoneNumber);
                    ContactEntity entity = new ContactEntity();
                    // Numbers classed "2" are dropped. The rest are stored as their last 11 digits
                    // with register "0".
                    if (!CONTACT_TYPE_DOCTOR.equals(contactType)) {

                        if (CONTACT_TYPE_LANDLINE.equals(contactType)) {
                            entity.setType(CONTACT_TYPE_LANDLINE);
                        }

                        if (CONTACT_TYPE_MOBILE.equals(contactType)) {
                            entity.setType(CONTACT_TYPE_MOBILE);
                        }

                        entity.setPhone(normalizePhone(phoneNumber));
                        entity.setName(contactName);
                        entity.setRegister("0");
                        contacts1.add(entity);
                    }
                }
            }

            phoneCursor.close();
        }

        return contacts1;
    }

    /*** 获取SIM卡的所有联系人 **/
    List<ContactEntity> getSimContacts() {
        Log.d(TAG, "GETSIMCONTACTS...");
        List<ContactEntity> contactList = new ArrayList<>();
        Uri uri = Uri.parse("content://icc/adn");
        Cursor phoneCursor = getContentResolver().query(uri, PHONE_PROJECTION, null, null, null);
        if (phoneCursor != null) {
            while (phoneCursor.moveToNext()) {

                String phoneNumber = phoneCursor.getString(COLUMN_PHONE);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String contactName = phoneCursor.getString(COLUMN_NAME);

                    String contactType = getContactType(phoneNumber);
                    ContactEntity contact = new ContactEntity();
                    if (!CONTACT_TYPE_DOCTOR.equals(contactType)) {
                        if (CONTACT_TYPE_LANDLINE.equals(contactType)) {
                            contact.setType(CONTACT_TYPE_LANDLINE);
                        }

                        if (CONTACT_TYPE_MOBILE.equals(contactType)) {
                            contact.setType(CONTACT_TYPE_MOBILE);
                        }

                        contact.setPhone(normalizePhone(phoneNumber));
                        contact.setName(contactName);
                        contact.setRegister("0");
                        contactList.add(contact);
                    }
                }
            }
            phoneCursor.close();
        }

        return contactList;
    }

    private boolean isMobileNumber(String number) {
        Pattern p = Pattern.compile("((^(13|15|18)[0-9]{9}$)|(^0[1,2]{1}d{1}-?d{8}$)|(^0[3-9] {1}d{2}-?d{7,8}$)|(^0[1,2]{1}d{1}-?d{8}-(d{1,4})$)|(^0[3-9]{1}d{2}-? d{7,8}-(d{1,4})$))");
        Matcher matcher = p.matcher(number);

        return matcher.matches();
    }

    /**
     * Classifies by digits only. Fewer than 11 digits gives "2"; otherwise the first of the last
     * 11 digits decides, with "0" meaning landline, "1" mobile and anything else "2". A string
     * with no digits is "0". For example, "+86 138-1234-5678" becomes 8613812345678, normalizes to
     * 13812345678 and is "1", while "010-1234567" has 10 digits and is "2".
     */
    private String getContactType(String phoneNumber) {
        String resultType = CONTACT_TYPE_MOBILE;
        phoneNumber = phoneNumber.replaceAll("\\D+", "");
        if (!TextUtils.isEmpty(phoneNumber)) {

            if (phoneNumber.length() < 11) {
                resultType = "2";
            } else {
                phoneNumber = normalizePhone(phoneNumber);

                String firstPhone = phoneNumber.substring(0, 1);
                if (CONTACT_TYPE_LANDLINE.equals(firstPhone)) {
                    resultType = CONTACT_TYPE_LANDLINE;
                } else if (CONTACT_TYPE_MOBILE.equals(firstPhone)) {
                    resultType = CONTACT_TYPE_MOBILE;
                } else {
                    resultType = "2";
                }

            }

        } else {
            resultType = CONTACT_TYPE_LANDLINE;
        }

        return resultType;
    }

    /**
     * Removes non-digits and keeps the last 11 digits, returning the empty string when fewer than
     * 11 remain. For example, "0086 13812345678" becomes "13812345678".
     */
    private String normalizePhone(String phone) {
        String newPhone = "";

        phone = phone.replaceAll("\\D+", "");
        if (!TextUtils.isEmpty(phone)) {
            int size = phone.length();
            if (size >= 11) {
                newPhone = phone.substring(size - 11, size);
            }
        }

        return newPhone;
    }

    /**
     * The task fills friendList and signals friendsHandler, and this call returns at once.
     */
    void loadLocalFriends() {
        new Thread(new LoadFriendsTask(this)).start();
    }

    /**
     * Sets register "2" on every entry of contactList whose phone matches the given contact's,
     * including duplicates of that number. It then refreshes the adapter, which must already
     * exist, and saves only the changed entries. If no entry matches, nothing is saved.
     */
    void markContactRegistered(ContactEntity contact) {
        List newList = new ArrayList();
        for (ContactEntity obj : contactList) {
            if (contact.getPhone().equals(obj.getPhone())) {
                obj.setRegister(REQUEST_TYPE_DOCTOR);
                newList.add(obj);
            }

        }

        this.contactAdapter.notifyDataSetChanged();

        if (newList.size() > 0) {
            queryRegisteredContacts(newList);
        }
    }


    /**
     * The reply goes to AddPatientResponseHandler, which reads selectedContact again instead of
     * this phone.
     */
    private void addPatientFriend(String phone) {
        AddPatientFriend patientFriend = new AddPatientFriend();
        patientFriend.setUid(phone);

        this.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup",
                "doctortofriend",
                patientFriend,
                PatiendAddFriendEntity.class,
                new AddPatientResponseHandler(ContactActivity.this));
    }

    /**
     * Uses the same urgroup endpoint as addPatientFriend but the doctortodoctorfriendadd action,
     * and AddDoctorResponseHandler receives the reply.
     */
    private void addDoctorFriend(String phone) {
        GetSpecialtyReqUidEntity doctorEntity = new GetSpecialtyReqUidEntity();
        doctorEntity.setUid(phone);

        this.httpPost(ApiUrls.getApiUrlWithSlash() + "app/v1/urgroup",
                "doctortodoctorfriendadd",
                doctorEntity,
                DoctorAddFriendEntity.class,
                new AddDoctorResponseHandler(ContactActivity.this));

    }

}
