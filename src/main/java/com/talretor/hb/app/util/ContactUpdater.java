/*
 * Imports a list of ContactInfo into the system contacts provider on whatever thread runs it,
 * reporting through a Handler. For each named contact with phones it looks up a raw contact by
 * display name. If one exists, it appends the numbers unless any of them is already stored;
 * otherwise it creates a raw contact with name and numbers in one batch. Messages go out in order:
 * 101 at start, 23 with a percentage after each contact, and 22 at the end, or, when cancelled,
 * the code given to setCancelled after a 3-second delay.
 */
package com.talretor.hb.app.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

public class ContactUpdater implements Runnable {

    private Context mContext;
    /**
     * Receives every start, progress, completion and cancel message, so it must be non-null
     * whenever the list is non-null.
     */
    private Handler mHandler;
    /**
     * May be null, in which case run returns at once and sends no message at all.
     */
    private List<ContactInfo> mContactList;
    /**
     * Volatile because setCancelled is called from another thread while the loop polls this flag.
     */
    private volatile boolean mCancelled;
    /**
     * Code sent on cancel; setCancelled writes it before the volatile flag, so a loop that sees
     * the flag also sees this value.
     */
    private int mMsgCode;


    public ContactUpdater(Context context, Handler handler, List<ContactInfo> contactList) {
        mContext = context;
        mHandler = handler;
        mContactList = contactList;
        mCancelled = false;
    }

    // call the ContactsProvider to check the contact exist or not
    private int queryRawContactId(String name) {
        // Matches rows of the StructuredName MIME type whose display name equals the given name
        // exactly, passing both values as selection arguments.
        ContentResolver cr = mContext.getContentResolver();
        String[] projection = new String[]{ContactsContract.Data.RAW_CONTACT_ID};
        String selection = ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + "=? AND "
                + ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME + "=?";
        String[] selectionArgs = new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                name};

        Cursor c = cr.query(ContactsContract.Data.CONTENT_URI, projection,
                selection, selectionArgs, null);
        // 0 means not found; updateContacts treats only values above 0 as an existing raw contact.
        int rawContactId = 0;
        if (c != null) {
            // The loop exits after one pass, so only the first matching row's raw contact id is
            // used when several contacts share the name.
            while (c.moveToFirst()) {
                rawContactId = c.getInt(c
                        .getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID));
                break;
            }
            c.close();
        }
        return rawContactId;

    }

    private void updateContacts() {
        if (mContactList == null) {
            return;
        }
        // Sent before the loop, but only when the list is non-null.
        Message msg0 = new Message();
        msg0.what = 101;
        mHandler.sendMessage(msg0);
        int contactTotalSize = mContactList.size();
        for (int i = 0; i < contactTotalSize; i++) {

            try {
                // Checked once per contact, so a contact already being written finishes before the
                // cancel takes effect; returning here skips message 22.
                if (mCancelled) {
                    Message msg = new Message();
                    msg.what = mMsgCode;
                    mHandler.sendMessageDelayed(msg, 3000);
                    return;
                }
                ContactInfo contact = mContactList.get(i);
                List<String> emails = contact.aliases;
                List<String> phones = contact.phones;

                // Contacts with no name or no phones are skipped but still count toward the
                // progress percentage.
                if (contact.name != null && !contact.name.equals("")
                        && phones != null && phones.size() != 0) {
                    int rawContactId = queryRawContactId(contact.name);

                    if (rawContactId > 0) {
                        LogUtil.debug("UpdateContactsUtil", "The result of check, rawContactId = "
                                + rawContactId);
                        // A single stored number is enough to skip the whole list, so a contact
                        // holding one of three numbers gets none of the other two.
                        boolean phoneExist = containsNumber(mContext, rawContactId, phones);
                        if (!phoneExist) {
                            insertPhones(mContext, rawContactId, phones, emails);
                        }
                    } else {
                        insertContact(contact.name, phones, emails);
                    }
                }
                Message msg = new Message();
                msg.what = 23;
                // Integer percentage of contacts started. With 8 contacts, i = 3 gives 300 / 8 =
                // 37, and the last one, i = 7, gives 87, so this message never reaches 100;
                // message 22 marks the end.
                msg.arg1 = i * 100 / contactTotalSize;
                mHandler.sendMessage(msg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Message msg = new Message();
        msg.what = 22;
        mHandler.sendMessage(msg);

    }

    /**
     * extend the existing raw contact with the given phone numbers
     *
     * @param ctx          the context
     * @param rawContactId the raw contact to extend
     * @param phoneList    the phone numbers for extend
     */
    private void insertPhones(Context ctx, int rawContactId, List<String> phoneList,
                              List<String> emailList) {
        try {
            int phoneSize = phoneList.size();
            // Each number is a separate insert, not a batch, so an exception partway leaves the
            // earlier numbers stored and skips the rest.
            for (int i = 0; i < phoneSize; i++) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneList.get(i));
                // Every added number gets TYPE_MOBILE, whatever kind of number it is.
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                // Insert into data table
                Uri resultUri = ctx.getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                        values);
                LogUtil.debug("UpdateContactsUtil", "extend for result ----> " + resultUri);
            }

        } catch (Exception e) {
            LogUtil.error("UpdateContactsUtil", "error for delete contact");
            e.printStackTrace();
        }
    }

    private void insertContact(String name, List<String> phoneList, List<String> emailList) {
        try {
            // 创建添加联系人系统数据所需的ContentValues List
            // create a list of ContentValues for databases via ContentResolver
            ArrayList<ContentProviderOperation> operationList = new ArrayList<ContentProviderOperation>();

            // 创建一个空的ContentValues
            // Create a empty ContentValues, and we will insert the next line
            ContentProviderOperation.Builder builder = ContentProviderOperation
                    .newInsert(ContactsContract.RawContacts.CONTENT_URI);
            // Both account fields are null, so the raw contact is not tied to any account.
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null);
            builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null);
            operationList.add(builder.build());// 添加一个insert到系统表中
            // 在ContactsContract.Data表中插入的数据表数据，必须包含关联系ID，即Raw_Contact_Id这个字段
            // 插入姓名
            if (name != null && !name.equals("")) {
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI);
                // Back reference 0 fills in the id returned by operation 0, the RawContacts
                // insert, so that insert must stay first in the list.
                builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0);
                builder.withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                builder.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                        name);
                operationList.add(builder.build());
            }

            // 创建手机号
            int phoneSize = phoneList.size();
            for (int i = 0; i < phoneSize; i++) {
                // Null or empty numbers are skipped here; insertPhones has no such check.
                if (phoneList.get(i) != null && !phoneList.get(i).equals("")) {
                    builder = ContentProviderOperation
                            .newInsert(ContactsContract.Data.CONTENT_URI);
                    builder.withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, 0);
                    builder.withValue(ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                            phoneList.get(i));
                    builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                    operationList.add(builder.build());
                }
            }

            // 批量添加
            mContext.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    // 检查该联系人是否已有其中某个号码
    private boolean containsNumber(Context context, int contactId, List<String> phones) {
        boolean phoneExist = false;
        // Runs one provider query per number and stops at the first hit, so the cost is at most
        // phones.size() queries.
        for (int i = 0; i < phones.size(); i++) {
            String curNumber = phones.get(i);
            // The number is matched by exact string equality, so "138 0013 8000" and "13800138000"
            // count as different numbers.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                    ContactsContract.Data.RAW_CONTACT_ID + " = " + contactId + " AND "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[]{curNumber}, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    phoneExist = true;
                    cursor.close();
                    break;
                }
                cursor.close();
            }
        }
        return phoneExist;
    }

    /**
     * Passing true stops the loop at the next contact and schedules msgCode; passing false only
     * clears the flag.
     */
    public void setCancelled(boolean cancelled, int msgCode) {
        mMsgCode = msgCode;
        mCancelled = cancelled;
    }

    /**
     * Blocks the calling thread until every contact is processed or the task is cancelled.
     */
    @Override
    public void run() {
        updateContacts();
    }
}
