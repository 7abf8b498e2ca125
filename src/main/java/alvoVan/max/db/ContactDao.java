/*
 * Reads and writes the friend, roster group, roster contact and uploaded phone-book tables of the
 * SQLite database that DbHelper opens. Each method gets a readable or writable handle from the
 * DbHelper built in the constructor and stores it in the database field. It does its work and
 * closes the handle in finally, so no connection stays open between calls. Any exception is caught
 * and printed, and the method then returns its starting value: -1 or 0, null, an empty collection,
 * or nothing.
 */
package alvoVan.max.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talretor.hb.app.model.ContactRecord;
import com.talretor.hb.app.util.ContactInfo;
import com.talretor.hb.app.util.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人表
 */
public class ContactDao {

    private Context context;
    private DbHelper dbHelper;
    /**
     * Reassigned at the start of every method and closed in that method's finally block, so it
     * holds no open handle between calls.
     */
    private SQLiteDatabase database;

    public ContactDao(Context context) {

        this.context = context;
        // Opens DB_NAME at DbHelper's default version, so the first read or write made here may
        // trigger DbHelper's onCreate or onUpgrade.
        dbHelper = new DbHelper(context, DbHelper.DB_NAME);
    }

    /******************好友**************************/

    /**
     * 添加好友
     * @param info 好友信息 ContactInfo
     */
    public int insertFriend(ContactInfo info) {
        // SQLiteDatabase.insert also returns -1 when the row cannot be inserted, so callers see
        // the same value for a refused row and for a caught exception.
        int res = -1;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("friend_account", info.account);
            values.put("friend_level", info.groupIndex);
            values.put("friend_name", info.name);
            // Only the first phone is stored. An empty list stores "", which findFriend and
            // loadFriends skip when reading, so the friend comes back with no phones.
            values.put("friend_phone",info.phones.size()>0?info.phones.get(0):"");
            // The remark goes into the friend_icon_url column and is read back into remark by
            // findFriend and loadFriends.
            values.put("friend_icon_url", info.remark);

            // friend_account has no unique constraint, so inserting the same account twice adds a
            // second row.
            res = (int)database.insert(DbHelper.FRIEND_TABLE, null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return res;
    }
    /**
     * 修改好友
     * @param info 好友模型
     */
    public int updateFriend(ContactInfo info) {
        // Stays 0 when no row has this account or when an exception is caught.
        int res = 0;
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("friend_level", info.groupIndex);
            values.put("friend_name", info.name);
            values.put("friend_phone",info.phones.size()>0?info.phones.get(0):"");
            values.put("friend_icon_url", info.remark);
            // Matches on account, so every row with that account gets the same values; the account
            // itself is never changed.
            final String whereClause = "friend_account=?";
            final String[] whereArgs = {info.account};

            res=database.update(DbHelper.FRIEND_TABLE, values,
                    whereClause, whereArgs);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return res;
    }

    /**
     * 批量添加好友
     */
    public int insertFriends(List<ContactInfo> infos)  {
        // An empty list leaves this at 0 with no insert done.
        int res = 0;
        try {
            // Rows are inserted one by one without a transaction, so an exception part way keeps
            // the rows already written.
            database = dbHelper.getWritableDatabase();
            for (int i=0;i<infos.size();i++){
                ContactInfo info = infos.get(i);
                ContentValues values = new ContentValues();
                values.put("friend_account", info.account);
                values.put("friend_level", info.groupIndex);
                values.put("friend_name", info.name);
                values.put("friend_phone",info.phones.size()>0?info.phones.get(0):"");
                values.put("friend_icon_url", info.remark);

                // Overwritten on each pass, so the result is the row id of the last insert only;
                // for example, three rows given ids 7, 8 and 9 return 9.
                res = (int)database.insert(DbHelper.FRIEND_TABLE, null, values);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return res;
    }
    /**
     * 查找好友
     * @param account 好友帐号
     * @return  ContactInfo 如果存在，返回一个ContactInfo对象，不存在，返回null
     */
    public ContactInfo findFriend(String account) {
        // Also null when an exception is caught, so callers cannot tell a missing friend from a
        // failed read.
        ContactInfo res = null;
        String sql = "SELECT * " +
                " FROM " + DbHelper.FRIEND_TABLE+" where friend_account=?";
                try {
                    database = dbHelper.getReadableDatabase();
                    Cursor cursor = database.rawQuery(sql, new String[]{account});
                    // When an account has several rows, only the first one returned is used.
                    if (cursor.moveToFirst()) {
                        res = new ContactInfo();
                        res.account=cursor.getString(cursor.getColumnIndex("friend_account"));
                        res.remark = cursor.getString(cursor.getColumnIndex("friend_icon_url"));
                        res.groupIndex=cursor.getInt(cursor.getColumnIndex("friend_level"));
                        res.name=cursor.getString(cursor.getColumnIndex("friend_name"));
                        String phone = cursor.getString(cursor.getColumnIndex("friend_phone"));
                        // Null or blank phones are dropped, so the "" that insertFriend writes for
                        // a friend without phones yields an empty phones list.
                        if(phone!=null && !"".equals(phone))
                       res.phones.add(phone);
                    }
                    cursor.close();

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return res;
    }

    /**
     * 获取所有的好友
     * @return ArrayList<ContactInfo>
     */
    public ArrayList<ContactInfo> loadFriends() {
        ArrayList<ContactInfo> _data = new ArrayList<ContactInfo>();
        String sql = "SELECT * " + " FROM " + DbHelper.FRIEND_TABLE;
        try {
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ContactInfo rosterInfo = new ContactInfo();
                rosterInfo.account=cursor.getString(cursor.getColumnIndex("friend_account"));
                rosterInfo.remark = cursor.getString(cursor.getColumnIndex("friend_icon_url"));
                rosterInfo.groupIndex=cursor.getInt(cursor.getColumnIndex("friend_level"));
                rosterInfo.name=cursor.getString(cursor.getColumnIndex("friend_name"));
                String phone = cursor.getString(cursor.getColumnIndex("friend_phone"));
                if(phone!=null && !"".equals(phone))
                rosterInfo.phones.add(phone);
                // phoneArray and accountArray are filled from the name, not from phone or account
                // values. When toPinyinInitials gives null, both arrays and nickname are left
                // unset here.
                rosterInfo.phoneArray = TextUtil.toPinyinInitials(rosterInfo.name);
                if (rosterInfo.phoneArray != null) {
                    rosterInfo.accountArray = TextUtil.toT9Keys(rosterInfo.phoneArray);
                    // nickname is a one-character key, set to "#" when TextUtil.isDigits reports
                    // the name as digits.
                    if (TextUtil.isDigits(rosterInfo.name)) {
                        rosterInfo.nickname = "#";
                    } else {

                        // Otherwise the key is the first character of the first element; for
                        // example, {"ab", "c"} gives "a", while an empty array or an empty first
                        // element gives "#".
                        if (rosterInfo.phoneArray.length > 0
                                && rosterInfo.phoneArray[0].toCharArray().length > 0) {
                            rosterInfo.nickname = "" + rosterInfo.phoneArray[0].charAt(0);
                        } else {
                            rosterInfo.nickname = "#";
                        }
                    }
                }
                _data.add(rosterInfo);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return _data;
    }
    /**
     * 删除好友
     * arg 好友帐号
     */
    public int deleteFriend(String account) {
        // Count of rows removed: 0 when no row has the account or on error, and more than 1 when
        // the account was inserted more than once.
        int res = 0;
        try {
            database = dbHelper.getWritableDatabase();

            final String whereClause = "friend_account=?";
            final String[] whereArgs = {account};
            res = database.delete(DbHelper.FRIEND_TABLE,whereClause,whereArgs);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return res;
    }

    /**
     * 加载上传通讯录的联系人名字和电话信息
     */
    public List<ContactInfo> loadUploadContacts() {
        // Only the name and phone columns are read; the row id is not.
        String[] fieldName = {"upload_contact_name","upload_contact_phone"};

        List<ContactInfo> list = new ArrayList<ContactInfo>();
        try {
            database = dbHelper.getReadableDatabase();
            Cursor cursor = database.query(false,DbHelper.UPLOAD_CONTACT_TABLE, fieldName, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ContactInfo entity = new ContactInfo();
                entity.name = cursor.getString(cursor.getColumnIndex("upload_contact_name"));
                // Each row becomes its own ContactInfo with one phone, added even when null. A
                // contact saved with two phones therefore comes back as two entries with the same
                // name.
                entity.phones.add(cursor.getString(cursor.getColumnIndex("upload_contact_phone")));
                list.add(entity);
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return list;
    }

    /**
     *删除表
     */

    public void deleteTable(String TABLENAME){
        // Removes every row but keeps the table. The argument is placed into the SQL text as it
        // is, so it is expected to be one of DbHelper's table names.
        String sql = "delete from "+TABLENAME;
        try {
            database = dbHelper.getWritableDatabase();
            database.execSQL(sql);
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /******************花名册（联系人页）**************************/

    /**
     * Saves the roster groups by name; a name already there is kept once.
     */
    public void saveGroupIds(List<String> groups) {
        try {
            database = dbHelper.getWritableDatabase();
            for (String group : groups) {
                ContentValues values = new ContentValues();
                values.put("g_name", group);
                // CONFLICT_IGNORE together with the unique g_name constraint keeps an existing
                // name's row and g_id. For example, saving {"A","B"} and then {"B","C"} leaves
                // three rows.
                database.insertWithOnConflict(DbHelper.GROUP_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * The roster groups' ids by name.
     */
    public HashMap<String, Integer> loadGroupIds() {
        HashMap<String, Integer> ids = new HashMap<String, Integer>();
        try {
            database = dbHelper.getReadableDatabase();
            // Column positions follow this projection: 0 is g_id and 1 is g_name, which the put
            // below depends on.
            Cursor cursor = database.query(DbHelper.GROUP_TABLE, new String[] {"g_id", "g_name"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ids.put(cursor.getString(1), cursor.getInt(0));
            }
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return ids;
    }

    /**
     * Saves roster contacts: name on the device in r_expand_1, pinyin in r_expand_2.
     */
    public void saveContacts(List<ContactRecord> records) {
        try {
            database = dbHelper.getWritableDatabase();
            for (ContactRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("r_jid", record.getJid());
                values.put("r_name", record.getName());
                values.put("r_expand_1", record.getDisplayName());
                values.put("r_expand_2", record.getPinyin());
                values.put("group_id", record.getGroupId());
                // Plain insert with no unique column, so saving the same jid again adds another
                // row instead of replacing it.
                database.insert(DbHelper.ROSTER_TABLE, null, values);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * 保存上传通讯录联系人姓名和电话
     */
    public void saveUploadContacts(List<ContactInfo> list) {

        try {
            // Inserted without a transaction, so an exception stops the loop but keeps rows
            // already written.
            database = dbHelper.getWritableDatabase();

            for (ContactInfo entity : list) {
                // One row per phone: a contact with no phones writes nothing, and one with two
                // phones writes two rows sharing the name.
                for (String phone : entity.phones) {
                    ContentValues values = new ContentValues();
                    values.put("upload_contact_name", entity.name);
                    values.put("upload_contact_phone", phone);
                    database.insert(DbHelper.UPLOAD_CONTACT_TABLE, null, values);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

}
