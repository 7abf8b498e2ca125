/*
 * Central store for contact data: it reads the device address book, the app's friends table and
 * group rows. It reports progress to registered Handlers as Messages whose what is a numeric code.
 * startLoading queues a LoadContactsTask on the thread pool and sets a loading flag.
 * loadLocalContacts clears that flag once it has filled the contacts list in batches, sending 201
 * per batch and 202 at the end. processContacts derives initials, T9 keys and an index letter for
 * each contact and, for type 205, sorts the list and publishes it to the application. Lookup
 * methods read the live lists or query the contacts provider directly.
 */
package com.talretor.hb.app.session;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.util.ContactBinder;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.PhoneNumberUtil;
import com.talretor.hb.app.util.TextUtil;
import com.talretor.hb.app.util.ThreadPoolManager;

import alvoVan.max.db.ContactDao;
import alvoVan.max.db.NumberLocator;
import alvoVan.max.db.model.GroupInfo;

import alvoVan.max.project.im.MaxApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class ContactManager {
    /**
     * Created when the class is initialized, so MaxApplication.getInstance() must already return
     * the application by then.
     */
    private static ContactManager instance = new ContactManager();
    /**
     * Device contacts, one entry per distinct cleaned name. loadLocalContacts fills the list,
     * processContacts replaces it with a sorted copy for type 205, and getContacts returns it
     * live.
     */
    ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    /**
     * Entries built from GroupInfo rows by loadCallRecords.
     */
    private ArrayList<ContactInfo> localContacts = new ArrayList<ContactInfo>();
    private ArrayList<Handler> handlers = new ArrayList<Handler>();
    /**
     * Set by startLoading and cleared only at the end of loadLocalContacts; while it is set,
     * startLoading and clear do nothing.
     */
    private boolean loading = false;
    /**
     * Used only by loadCachedContacts, so concurrent calls rebuild the friend list one at a time.
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Static but assigned in the constructor, which runs once for the single instance.
     */
    private static ContactDao database;

    Context context;

    /**
     * Scratch Message reused for each notification; notifyHandlers sends copies, never this
     * object.
     */
    private Message message;
    private ContactManager() {
        context = MaxApplication.getInstance();
        database = new ContactDao(context);
    }

    /**
     * Opens the photo stream for the id appended to the Contacts URI. Returns null for -1, when
     * there is no photo, or when loading fails; the stream is closed in finally.
     */
    public static Drawable loadPhoto(ContentResolver cr, long raw_contact_id) {
        InputStream input = null;
        Drawable drawable = null;
        if (raw_contact_id == -1) {
            return null;
        }
        try {
            Uri uri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI, raw_contact_id);
            input = ContactsContract.Contacts
                    .openContactPhotoInputStream(cr, uri);
            if (input != null) {
                drawable = Drawable.createFromStream(input, "src");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return drawable;
    }


    /**
     * The context argument is ignored; the instance already exists.
     */
    public static ContactManager getInstance(Context context) {
        return instance;
    }

    /**
     * Exact match on the stored number column, so a number formatted differently finds nothing.
     * Returns an empty string for empty input, no match, or an error.
     */
    public static String lookupNameByPhone(Context context, String phone) {
        String contactName = "";
        if (phone == null || phone.equals("")) {
            return contactName;
        }

        try {
            Cursor cursor =  context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    "data1 = ?", new String[] { phone },
                    null);
            if (cursor.moveToFirst()) {
                contactName = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return contactName;
    }

    /**
     * Works on a copy of the list, but the ContactInfo objects are shared, so the caller's items
     * gain the derived fields.
     */
    final void processContacts(List<ContactInfo> list, int type) {
        List<ContactInfo> all = new ArrayList<ContactInfo>();
        all.addAll(list);
        //预处理
        if (all.size() > 0) {
            for (ContactInfo contact : all) {
                try {
                    // Contacts whose name gives a null key or no initials are skipped and keep
                    // their earlier fields.
                    String sortKey = TextUtil.removeSpaces(contact.name);
                    if (sortKey == null)
                        continue;
                    // 获取相关属性
                    contact.phoneArray = TextUtil.toPinyinInitials(contact.name);
                    if (contact.phoneArray == null
                            || contact.phoneArray.length <= 0) {
                        continue;
                    }
                    contact.accountArray = TextUtil.toT9Keys(contact.phoneArray);
                    // The index letter is the first character of the first initial. It is "#" when
                    // the name's first character passes TextUtil.isDigits or the initial is empty.
                    if (!TextUtil.isDigits("" + contact.name.charAt(0))) {
                        if (contact.phoneArray.length > 0
                                && contact.phoneArray[0].toCharArray().length > 0) {
                            contact.nickname = "" + contact.phoneArray[0].charAt(0);
                        } else {
                            contact.nickname = "#";
                        }
                    } else {
                        contact.nickname = "#";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Only type 205 touches the lists; every type ends with a notification whose what is the
        // type.
        switch (type) {
            // 本地通讯录
            case 205:
                // Replaces the list with the sorted contacts, mirrors it into the application's
                // contactList, broadcasts contact_loaded_action locally and posts 100 to the
                // main-looper handler.
                contacts.clear();
                List<ContactInfo> list1 = sortContacts(all);
                contacts.addAll(list1);
                MaxApplication.getInstance().contactList.clear();
                MaxApplication.getInstance().contactList.addAll(contacts);
                Intent intent = new Intent("contact_loaded_action");
                LocalBroadcastManager.getInstance(MaxApplication.getInstance()).sendBroadcast(intent);
                MaxApplication.getInstance().contactsLoaded = true;
                handler.sendEmptyMessage(100);
                break;
            default:
                break;
        }
        message = new Message();
        message.what = type;
        

        // 发送信息
        notifyHandlers(message);


    }

    /**
     * Looks up only each contact's first number and stores the first locator result in extras
     * under that number. A contact whose lookup throws, e.g. one with no numbers, is printed and
     * skipped. Ends with code 208.
     */
    final void resolvePhones(List<ContactInfo> list) {
        List<ContactInfo> all = new ArrayList<ContactInfo>();
        all.addAll(list);
        //预处理
        if (all.size() > 0) {
            for (ContactInfo contact : all) {
                try {
                    String phone = contact.phones.get(0);
                    if (phone != null) {
                        String[] result = new NumberLocator(context).lookup(phone);
                        contact.extras.put(phone, result[0]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        message = new Message();
        message.what = 208;

        // 发送信息
        notifyHandlers(message);
    }


    /**
     * Runs PostLoadTask on the shared thread pool and returns at once.
     */
    public void postLoadTask() {
        ThreadPoolManager.execute(new PostLoadTask(this));
    }

    /**
     * Rebuilds contacts from the device's phone rows in display-name order, merging rows with the
     * same cleaned name into one ContactInfo. New contacts are held in temp and appended every 15
     * rows with code 201. The rest are appended at the end with code 202, even after an error.
     */
    final void loadLocalContacts() {
        HashMap<String, ContactInfo> local = new HashMap<String, ContactInfo>();
        LogUtil.debug("加载本地联系人开始");
        contacts.clear();
        MaxApplication.getInstance().phoneNameMap.clear();
        List<ContactInfo> temp = new ArrayList<ContactInfo>();

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        try {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID},
                    null, null, "display_name ASC");

            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                cursor.moveToFirst();
                int index_display_name = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int index_contact_id = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int index_raw_contact_id = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
                int index_number = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int loadCount = 0;
                while (!cursor.isAfterLast()) {
                    loadCount++;
                    String display_name = cursor.getString(index_display_name);
                    int contact_id = cursor.getInt(index_contact_id);
                    int raw_contact_id = cursor.getInt(index_raw_contact_id);

                    String number = cursor.getString(index_number);

                    ContactInfo info = new ContactInfo();
                    // The contact id goes in sourceType and the raw contact id in phoneCount, as
                    // in findById.
                    info.sourceType = contact_id;
                    info.phoneCount = raw_contact_id;
                    info.name = "";
                    if (display_name != null && !"".equals(display_name))
                        info.name = TextUtil.stripPunctuation(display_name
                                .trim());
                    if (number != null && !"".equals(number))
                        info.phones.add(PhoneNumberUtil.normalizePhone(number.replace(" ", "")));

                    if (info.phones.size() > 0) {
                        // Maps the number to the name; a number seen again overwrites the earlier
                        // name.
                        MaxApplication.getInstance().phoneNameMap.put(info.phones.get(0), info.name);

                        // Example: rows "Ann" 111 and "Ann" 222 give one contact with phones [111,
                        // 222]. The second number is added to the object already in temp or
                        // contacts.
                        if (local.containsKey(info.name)) {
                            ContactInfo tempContact = local.get(info.name);
                            if (!tempContact.phones.contains(info.phones.get(0))) {
                                tempContact.phones.add(info.phones.get(0));
                            }

                            if (temp.contains(tempContact)) {
                                temp.set(temp.indexOf(tempContact), tempContact);
                            } else if (contacts.contains(tempContact)) {
                                int index = contacts.indexOf(tempContact);
                                contacts.set(index, tempContact);
                            }

                        } else {
                            local.put(info.name, info);

                            temp.add(info);
                        }
                    }


                    // loadCount counts rows, including rows without a number; e.g. 40 rows send
                    // 201 after rows 15 and 30, then 202 after the loop.
                    if (loadCount == 15) {
                        contacts.addAll(temp);
                        temp.clear();
                        message = new Message();
                        message.what = 201;
                        notifyHandlers(message);
                        loadCount = 0;
                    }

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contacts.addAll(temp);
        message = new Message();
        message.what = 202;
        notifyHandlers(message);

        LogUtil.debug("加载本地联系人结束");
        // Clearing the flag here lets startLoading schedule a new load.
        loading = false;
    }

     /**
      * True for any non-null string of exactly 8 characters, whatever they are; e.g. "1234567"
      * gives false.
      */
     public static boolean isEightDigits(String phone) {
        if (phone == null || "".equals(phone) || phone.length() != 8) {
            return false;
        }
        return true;
    }

    /**
     * Runs LoadTimeoutTask once after 40 seconds on its own Timer thread. The timer is then
     * cancelled in finally, so the thread ends even if the task throws.
     */
    final void scheduleTimeout() {
        final Timer timer = new Timer();
        final TimerTask task = new LoadTimeoutTask(this);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 40 * 1000);
    }
    /**
     * Rebuilds localContacts from the group rows. Group id goes to sortOrder, member count to
     * sourceType, type to phoneCount, icon to account and name to name, and the member list itself
     * becomes phones. Ends with code 203.
     */
    final void loadCallRecords() {
        localContacts.clear();
        ArrayList<GroupInfo> result = alvoVan.max.db.records.ContactDao.loadAll();
        for(int i=0;i<result.size();i++) {
            GroupInfo item = result.get(i);
            ContactInfo info = new ContactInfo();
            info.sortOrder = item.getGroupId();
            info.sourceType = item.getMemberCount();
            info.phoneCount = item.getType();
            info.account = item.getGroupIcon();
            info.name = item.getGroupName();

            info.phones = item.getMembers();
            localContacts.add(info);
        }
        // 发标识，返回Message
        message = new Message();
        message.what = 203;
        notifyHandlers(message);
    }

    /**
     * Replaces the application's friendList with the friends table sorted by sortContacts, then
     * starts a ContactBinder on a new thread. Errors are printed, and the lock is always released.
     */
    final void loadCachedContacts() {
        try{
            lock.lock();
            List<ContactInfo> cached = database.loadFriends();
            MaxApplication.getInstance().friendList.clear();
            List<ContactInfo> sortedList = sortContacts(cached);
            MaxApplication.getInstance().friendList.addAll(sortedList);
            Thread thread = new Thread(new ContactBinder());
            thread.start();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            lock.unlock();
        }
    }

    /**
     * Delegates to ContactDao.findId in the records package with both numbers.
     */
    public int matchNumbers(String phone1, String phone2) {
        return alvoVan.max.db.records.ContactDao.findId(phone1, phone2);
    }



    /**
     * The argument is matched against contact_id. Name and ids come from the first row of the
     * first query. A second query then gathers every number of that contact, with spaces removed,
     * normalized and without duplicates. Returns null when no row matches or the first query
     * fails.
     */
    public ContactInfo findById(int rawContactId) {
        ContactInfo info = null;
        try {
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            Cursor cursor = context.getContentResolver()
                    .query(uri,
                            new String[] {
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                                    ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID},
                            "contact_id = "
                                    + rawContactId, null, "display_name ASC");

            if (cursor != null && cursor.moveToFirst()) {
                int index_display_name = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int index_contact_id = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
                int index_raw_contact_id = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID);
                String display_name = cursor.getString(index_display_name);
                int contact_id = cursor.getInt(index_contact_id);
                int raw_contact_id = cursor.getInt(index_raw_contact_id);
                cursor.close();

                info = new ContactInfo();
                info.sourceType = contact_id;
                info.phoneCount = raw_contact_id;
                info.name = "";
                if (display_name != null && !"".equals(display_name))
                    info.name = TextUtil.stripPunctuation((display_name.trim()));
                cursor = context
                        .getContentResolver()
                        .query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                        + "=" + contact_id, null,
                                null);
                if (cursor != null) {

                    int phoneColumnIndex = cursor
                            .getColumnIndex(Phone.NUMBER);
                    // The fresh cursor sits before the first row, so stepping before each read
                    // visits rows until the last one is current.
                    while (!cursor.isLast()) {
                        cursor.moveToNext();
                        String phone = cursor.getString(phoneColumnIndex);
                        if (phone != null
                                && !"".equals(phone)) {
                            phone = phone.replace(" ", "");

                            phone = PhoneNumberUtil.normalizePhone(phone);
                            if (info.phones.contains(phone))
                                continue;
                            info.phones.add(phone);
                            continue;
                        }
                    }
                    cursor.close();
                }
            } else if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }




    /**
     * Exact match on the number column, and the first matching row's contact id is passed to
     * findById. Returns null when nothing matches.
     */
    public ContactInfo findByPhone(String phone) {
        ContactInfo info = null;
        try {

            Uri uri = Phone.CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[] {phone+""}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int contactId = cursor.getInt(cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                info = findById(contactId);
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return info;
    }

    /** 对通讯录联系人排序 */
    public List<ContactInfo> sortContacts(List<ContactInfo> source) {
        // Sorts the given list in place and returns it; null or empty input comes back unchanged.
        if (source == null || source.size() == 0) {
            return source;
        }
        // Requests the legacy merge sort, which does not reject inconsistent comparators as the
        // newer sort can. An IllegalArgumentException that still occurs is printed, and the list
        // is returned in whatever order it reached.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(source, new ContactComparator(this));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return source;
    }

    /**
     * Only one LoadContactsTask is queued until loadLocalContacts clears the flag.
     */
    public void startLoading() {
        if (!loading) {
            loading = true;
            ThreadPoolManager.execute(new LoadContactsTask(this));
        }
    }

    /**
     * Duplicates are allowed: a Handler added twice gets each message twice.
     */
    public void addHandler(Handler handler) {
        handlers.add(handler);
    }

    /**
     * A Message can be sent only once, so each Handler gets its own copy; null messages and null
     * Handlers are skipped.
     */
    public void notifyHandlers(Message message) {
        if (message == null)
            return;

        for (int i = 0; i < handlers.size(); i++) {
            Handler handler = handlers.get(i);
            if (handler == null)
                continue;

            Message what = new Message();
            what.copyFrom(message);
            handler.sendMessage(what);
        }
    }

    /**
     * Main-looper handler that processContacts sends code 100 to.
     */
    private Handler handler = new ContactHandler(this, Looper.getMainLooper());

    /**
     * Searches contacts for a number equal to the argument and returns the first contact holding
     * it, or null.
     */
    public ContactInfo findByName(String phone) {
        if(phone == null || "".equals(phone))
        {
            return null;
        }

        for(ContactInfo info : contacts)
        {
            //一个名字自然会有n个号码，具体到某个号码，n个中可以匹配到1个即可
            for(String item : info.phones)
            {
                if(item.equals(phone))
                    return info;
            }
        }
        return null;
    }

    /**
     * Starts a new SyncContactsTask thread on every call.
     */
    public void startSyncThread() {
        Thread thread = new Thread(new SyncContactsTask(this));
        thread.start();
    }

    /**
     * List.remove drops only the first occurrence of the Handler.
     */
    public void removeHandler(Handler handler) {
        if (handlers != null && handlers.size() > 0) {
            handlers.remove(handler);
        }
    }

    /**
     * Exact match on account in the application's friendList. The first match wins; the result is
     * null if nothing matches or the key is empty.
     */
    public ContactInfo findByKey(String key) {
        if(key == null || "".equals(key)) {
            return null;
        }

        for(ContactInfo contact : MaxApplication.getInstance().friendList)
        {

            if(contact.account.equals(key))
            {
                return contact;
            }
        }

        return null;
    }

    /**
     * The friends with these accounts, sorted: from the friend list, else the friends table, else
     * just the account (listed under "#").
     */
    public List<ContactInfo> resolve(List<String> accounts) {
        // Example: take accounts [a, b, c] where only a is in the friend list and b is in the
        // table. The table is read once, c becomes a placeholder named c under "#", and the three
        // are sorted.
        HashMap<String, ContactInfo> stored = null;
        List<ContactInfo> friends = new ArrayList<ContactInfo>();
        for (String account : accounts) {
            ContactInfo info = findByKey(account);
            if (info == null) {
                // The table is read only when the friend list misses an account.
                if (stored == null) {
                    stored = new HashMap<String, ContactInfo>();
                    for (ContactInfo friend : database.loadFriends()) {
                        stored.put(friend.account, friend);
                    }
                }
                info = stored.get(account);
            }
            if (info == null) {
                info = new ContactInfo();
                info.account = account;
                info.name = account;
                info.nickname = "#";
            }
            friends.add(info);
        }
        return sortContacts(friends);
    }

    /**
     * Empties the device contacts list, unless a load is filling it.
     */
    public void clear() {
        if (!loading) {
            contacts.clear();
        }
    }

    /**
     * Returns the first element of the locator's result for this number.
     */
    public String lookupPhoneName(String phone) {
        String[] result = new NumberLocator(context).lookup(phone);
        return result[0];
    }

    /**
     * The live list; later loads change it in place.
     */
    public ArrayList<ContactInfo> getContacts() {
        return contacts;
    }

    /**
     * First position of each initial letter (upper case; "#" for the rest) in getContacts().
     */
    public HashMap<String, Integer> getLetterIndex() {
        // Example: nicknames A, a, B, null give {A: 0, B: 2, #: 3}, since "a" upper-cases to a
        // letter already indexed.
        HashMap<String, Integer> index = new HashMap<String, Integer>();
        for (int i = 0; i < contacts.size(); i++) {
            String letter = contacts.get(i).nickname == null ? "#" : contacts.get(i).nickname.toUpperCase();
            if (!index.containsKey(letter)) {
                index.put(letter, i);
            }
        }
        return index;
    }

    /**
     * The live list that loadCallRecords clears and refills.
     */
    public ArrayList<ContactInfo> getLocalContacts() {
        return localContacts;
    }

    public ContactInfo queryFromDatabase(String account) {
        ContactInfo info = null;
        try{
            // Errors are printed and give null.
            info = database.findFriend(account);
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }

    public void clearFriendTables() {
        try {
            // Deletes the table named friend_tables when the database exists; errors are printed.
            if (database != null)
                database.deleteTable("friend_tables");
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
