/*
 * Runnable that reconciles one device contact, named by CONTACT_NAME, with a list of callback
 * numbers. The constructor splits the comma-separated numbers already known to be stored into
 * phoneNumbers and keeps the new numbers as one string. run looks up the raw contact by name. If
 * it is found, each new number missing under that contact is inserted, and every new number is
 * crossed off phoneNumbers; whatever is left in phoneNumbers is deleted afterwards, so the
 * crossing-off loop must finish first. If it is not found, one batch creates the raw contact, its
 * name row and all the numbers.
 */
package com.talretor.hb.app.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加回拨号码到手机通讯录中.
 */
public class ContactCallbackSync implements Runnable {
    /**
     * 回拨联系人名称.
     */
    private final static String CONTACT_NAME = "省钱电话";
    /**
     * 通讯录中已有的回拨号码.
     */
    private List<String> phoneNumbers;
    /**
     * 上下文.
     */
    private Context context;
    /**
     * 新的回拨号码，逗号分隔.
     */
    private String callbackPhones;

    /**
     * 添加回拨号码到手机通讯录中.
     *
     * @param ctx      上下文.
     * @param contacts 通讯录中已有的回拨号码，逗号分隔.
     * @param phones   新的回拨号码，逗号分隔.
     */
    public ContactCallbackSync(Context ctx, String contacts, String phones) {
        this.context = ctx;
        // A null contacts string throws here. An empty one splits into a single empty entry, which
        // later makes deleteOldPhones issue a delete for an empty number. Example: "a,b" gives [a,
        // b].
        String[] contactArr = contacts.split(",");
        // Mutable list: syncCallbackPhones strikes matched numbers off it, and whatever remains is
        // treated as stale.
        phoneNumbers = new ArrayList<String>();
        for (int i = 0; i < contactArr.length; i++) {
            phoneNumbers.add(contactArr[i]);
        }
        // Kept unsplit until run, so a null value only logs and returns there.
        this.callbackPhones = phones;
    }

    /**
     * 添加回拨电话号码.
     */
    private void syncCallbackPhones() {
        try {
            String[] phones;
            if (null != callbackPhones) {
                // split never returns null. A string made only of commas, such as ",,", yields
                // length 0 and returns, while "" yields one empty entry.
                phones = callbackPhones.split(",");
                if (null == phones || phones.length == 0) {
                    return;
                }
            } else {
                LogUtil.log("AddCallbackPhoneToSystem", "phones 为空");
                return;
            }

            //检查（是否已经存在名称为 “省钱电话”的联系人）.
            int rawContactId = findRawContactId(CONTACT_NAME);
            // 存在，将多余的号码去掉，并且将新增的号码添加进去.
            if (0 < rawContactId) {
                // findRawContactId returns 0 when nothing matches, so any positive id means the
                // contact exists.
                LogUtil.log("AddCallbackPhoneToSystem", "The result of check, rawContactId = " + rawContactId);
                // Example: existing "a,b" and new "b,c": b is found and crossed off, c is inserted
                // and crossed off, and [a] is left for deletion.
                for (int i = 0; i < phones.length; i++) {
                    String curPhone = phones[i];
                    // Checks the provider rather than phoneNumbers, so a number already stored
                    // under the contact but missing from the known list is not inserted twice.
                    if (!phoneExists(context, rawContactId, curPhone)) {
                        // 添加回拨号码.
                        insertPhone(context, rawContactId, curPhone);
                        LogUtil.log("AddCallbackPhoneToSystem", "添加新的回拨号码 " + curPhone);
                    }
                    // Runs whether or not the number was inserted, so every new number survives
                    // the deletion step. Only the first equal entry is removed, so duplicates in
                    // the known list stay.
                    this.removeFromList(curPhone);
                }

                // 将phone_numbers本身有，但是结果里面没有的删除掉.
                this.deleteOldPhones(rawContactId);
            } else { //名称为 “省钱电话”的联系人不存在
                LogUtil.log("AddCallbackPhoneToSystem", "之前不存在，添加回拨号码");
                // Null or empty entries from the split are skipped inside createContact.
                createContact(CONTACT_NAME, phones);
            }
        } catch (Exception e) {
            // Any failure is printed and the sync stops; inserts already made are not undone.
            e.printStackTrace();
        }
    }

    /**
     * 将phone_list本身有，但是结果里面没有的删除掉.
     *
     * @param rawContactId contact id.
     */
    private void deleteOldPhones(int rawContactId) {
        // One delete per leftover number, scoped by raw contact id so the same number stored under
        // other contacts is untouched. The number is passed as a bound selection argument.
        for (int i = 0; i < phoneNumbers.size(); i++) {
            //删除回拨号码.
            String phoneNumberWhere = ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " +
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";

            // The count of deleted rows is only logged; a number that is not actually stored
            // deletes 0 rows.
            int queryResult = context.getContentResolver().delete(ContactsContract.Data.CONTENT_URI,
                    phoneNumberWhere, new String[]{phoneNumbers.get(i)});
            LogUtil.log("AddCallbackPhoneToSystem", "deleteOldPhones ----> " +
                    phoneNumbers.get(i) + "  " + queryResult);
        }
    }

    /**
     * 插入新的电话号码.
     *
     * @param ctx          必须数据：上下文环境
     * @param rawContactId 必须数据：这个uri需要RAW_CONTACT_ID, 插入的是哪个contact的数据.
     * @param phone        要插入的号码.
     */
    private void insertPhone(Context ctx, int rawContactId, String phone) {
        ContentValues values;
        // Every inserted number is typed as mobile, the same type createContact uses.
        int type = ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;

        try {
            //添加回拨号码.
            values = new ContentValues();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, type);

            // The returned Uri is only logged; a null result is not treated as a failure.
            Uri phoneUri = ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                    values);
            LogUtil.log("AddCallbackPhoneToSystem", "extend for result ----> " + phoneUri);
        } catch (Exception e) {
            LogUtil.logError("AddCallbackPhoneToSystem", "error for delete contact");
            e.printStackTrace();
        }
    }

    /**
     * 创建新的联系人.
     *
     * @param newContactName 联系人名称.
     * @param number         号码.
     */
    private void createContact(String newContactName, String[] number) {
        try {
            // All operations go to the provider in one applyBatch call, so the raw contact and its
            // rows are created together.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            // 插入一条空的原始联系人记录，后续数据通过反向引用关联到它.
            operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());

            // 添加联系人名字.
            if (newContactName != null && !newContactName.equals("")) {
                // A null or empty name adds no name row, which leaves a raw contact that
                // findRawContactId cannot find on the next run.
                operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, newContactName)
                        .build());
            }

            // 添加号码.
            for (int i = 0; i < number.length; i++) {
                // Null or empty numbers are skipped; the log shows each number's array index.
                if (number[i] != null && !number[i].equals("")) {
                    operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number[i])
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                    LogUtil.log("AddCallbackPhoneToSystem", "添加的号码 " + i + " :" + number[i]);
                }
            }

            // Only RemoteException and OperationApplicationException are caught here; anything
            // else reaches the catch in syncCallbackPhones.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从已有号码列表中移除指定号码.
     *
     * @param phone 电话号码.
     */
    private void removeFromList(String phone) {
        // Removes only the first equal entry. With [a, a] and phone a, one a stays and is later
        // deleted.
        for (int i = 0; i < phoneNumbers.size(); i++) {
            if (phoneNumbers.get(i).equals(phone)) {
                // Breaking right after remove means the index shift caused by the removal is never
                // iterated over.
                phoneNumbers.remove(i);
                break;
            }
        }
    }

    /**
     * 判断新增的号码是否已经存在.
     *
     * @param ctx          上下文.
     * @param rawContactId 向哪个联系人添加，联系人ID.
     * @param phone        要添加的电话号码.
     * @return 判断结果.
     */
    private boolean phoneExists(Context ctx, int rawContactId, String phone) {
        // Only the row count matters, so no projection is given. rawContactId is concatenated into
        // the selection, while the number is a bound argument.
        Cursor cursor = ctx.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.RAW_CONTACT_ID + " = " + rawContactId + " AND " +
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{phone}, null);
        // A null cursor counts as not existing, so the caller inserts the number.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // The cursor is closed on both paths before returning.
                cursor.close();
                return true;
            }
            cursor.close();
        }
        return false;
    }

    /**
     * 查找联系人.
     *
     * @param ownerName 联系人名称.
     * @return 联系人ID.
     */
    public int findRawContactId(String ownerName) {
        // 0 is the not-found value; syncCallbackPhones only treats values above 0 as a match.
        int rawContactId = 0;

        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        // Phone.NUMBER and StructuredName.DISPLAY_NAME both name the data1 column, so on name rows
        // this compares the display name with ownerName.
        String selection = ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?";
        String[] selectionArgs = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ownerName};

        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, projection, selection, selectionArgs, null);
        if (null != cursor) {
            // If several contacts match, only the first row's id is used.
            if (cursor.moveToFirst()) {
                rawContactId = cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
            }
            cursor.close();
        }
        return rawContactId;
    }


    /**
     * All provider queries and writes happen synchronously on whichever thread runs this; no
     * result is posted back.
     */
    @Override
    public void run() {
        syncCallbackPhones();
    }
}
