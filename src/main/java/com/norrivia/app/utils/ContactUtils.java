/*
 * Writes one ContactEntity into the device address book through the ContactsContract provider. An
 * empty RawContacts insert yields the id that every later Data row must carry, so that insert has
 * to come first. Each non-empty field then becomes its own Data row tagged with a MIME type, and a
 * photo row is always added from the given drawable.
 */
package com.norrivia.app.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.norrivia.app.entity.ContactEntity;

import java.io.ByteArrayOutputStream;

/**
 * 通讯录
 */
public class ContactUtils {

    /**
     * 将联系人添加的手机通讯录
     *
     * @param context 上下文对象，添加需要使用内容解析者，内容解析者必须基于context对象获取
     * @param entity  传递一个联系人实体对象，将对象中所有的数据都添加到手机联系人中
     */
    public static boolean addContact(Context context,
                                     ContactEntity entity,
                                     @DrawableRes int photo) {
        // Stays false unless every step completes; any exception is swallowed and shown only as
        // false, and rows already inserted are not removed.
        boolean isSuccess = false;
        try {

            ContentValues values = new ContentValues();
            ContentResolver resolver = context.getContentResolver();
            // 1.首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
            Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            // parseId reads the trailing number of the returned URI; a null URI from a failed
            // insert throws here and the method returns false.
            long rawContactId = ContentUris.parseId(rawContactUri);

            // 2.往data表中添加联系人名字数据
            // 判断联系人名字是否为空
            String name = entity.getName();
            if (!TextUtils.isEmpty(name)) {
                // The one ContentValues is reused, so each row clears it first to keep the
                // previous row's keys from carrying over.
                values.clear();
                values.put(StructuredName.RAW_CONTACT_ID, rawContactId);
                values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
                // The whole name goes into GIVEN_NAME; no family name is split out.
                values.put(StructuredName.GIVEN_NAME, name);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // 3.往data表中添加联系人电话数据
            // 判断联系人电话是否为空
            for (String phone : entity.getPhone()) {
                if (!TextUtils.isEmpty(phone)) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);// 添加内容的id
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(Phone.NUMBER, phone);// 添加内容的内容
                    values.put(Phone.TYPE, Phone.TYPE_MOBILE);// 添加内容的类型
                    resolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }

            // 4. 往data表中添加联系人电子邮件数据
            // 判断联系人电子邮箱地址是否为空
            String email = entity.getEmail();
            if (!TextUtils.isEmpty(email)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);// 添加内容的id
                values.put(ContactsContract.Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
                values.put(Email.DATA, email);// 添加内容的内容
                // The address is always stored with the work type.
                values.put(Email.TYPE, Email.TYPE_WORK);// 添加内容的类型
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // 5. 往data表中添加联系人QQ数据
            // 判断联系人qq是否为空
            String qq = entity.getQq();
            if (!TextUtils.isEmpty(qq)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);// 添加内容的id
                values.put(ContactsContract.Data.MIMETYPE, Im.CONTENT_ITEM_TYPE);
                values.put(Im.DATA, qq);// 添加内容的内容
                // The IM row uses the built-in QQ protocol constant, so no custom protocol name is
                // set.
                values.put(Im.PROTOCOL, Im.PROTOCOL_QQ);// 添加内容的协议
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // 6. 向data表中添加备注数据
            String note = entity.getDescribe();//备注
            if (!TextUtils.isEmpty(note)) {
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);// 添加内容的id
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Note.NOTE, note);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // 7. 向data表中添加头像数据
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), photo);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] photosrc = baos.toByteArray();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);// 添加内容的id
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photosrc);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            isSuccess = true;
        } catch (Exception e) {
        }
        return isSuccess;
    }
}
