/*
 * Stores contacts in the HBCommonContact table of a shared DatabaseManager and reads them back.
 * insert writes the ContactInfo fields into fixed columns and joins the phone list into one
 * comma-separated number column. loadAll rebuilds each row into a GroupInfo and splits that column
 * back into a list. findId looks up a row id by account or contact_id, and deleteByContactId
 * removes rows by contact_id. Most methods catch exceptions and return their default value.
 */
package alvoVan.max.db.records;

import android.content.ContentValues;
import android.database.Cursor;

import com.talretor.hb.app.util.ContactInfo;

import alvoVan.max.db.ContactColumns;
import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactDao {

    private static DatabaseManager db = new DatabaseManager();

    /**
     * The id is joined straight into the where clause; any exception yields 0.
     */
    public static int deleteByContactId(int contactId){
        int result=0;
        try{
            result=db.delete2("HBCommonContact","contact_id="+contactId,null);
        }catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查找某个联系人是否存在:联系人id或账号相同,则认为该联系人存在.返回id,不存在返回-1!
     * @param account   账号
     * @param contactId 联系人id
     * @return          id
     */
    public static int findId(String account,String contactId){
        // account is checked first, and contact_id is used only when account is null or empty.
        int id=-1;
        try{
            String where=null;
            String[] selectionArgs=null;
            if(account!=null&&!"".equals(account)){
                where="account=?";
                selectionArgs=new String[]{account};
            }else if(contactId!=null&&!"".equals(contactId)){
                where="contact_id=?";
                selectionArgs=new String[]{contactId};
            }
            // With both arguments empty, where stays null, so every row is queried and the first
            // row's id, in display_name descending order, is returned.
            Cursor cursor=queryContacts(where, selectionArgs);
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                id=cursor.getInt(cursor.getColumnIndex("id"));
            }
            if(cursor!=null){
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return id;
    }

    public static long insert(ContactInfo contactInfo){
        long token=-1;
        ContentValues values = new ContentValues();
        // sourceType goes to contact_id and phoneCount to raw_contact_id; loadAll reads these back
        // as member count and type.
        values.put("contact_id", contactInfo.sourceType);
        values.put("raw_contact_id", contactInfo.phoneCount);
        values.put("account", contactInfo.account);
        values.put("display_name", contactInfo.name);
        values.put("number", joinNumbers(contactInfo.phones));
        values.put("field1", "");
        values.put("field2", "");
        values.put("field3", "");
        values.put("field4", "");
        values.put("field5", "");
        token = db.insert("HBCommonContact",values);
        return token;
    }

    private static Cursor queryContacts(String where,String[] selectionArgs) {
        return db.query("HBCommonContact", ContactColumns.columns, where, selectionArgs, null, null, "display_name desc");
    }

    /**
     * A comma goes in only once the builder has text, so leading empty entries vanish: ["", "x"]
     * gives "x". A null list throws and gives "".
     */
    private static String joinNumbers(List<String> numbers) {
        StringBuilder sb=new StringBuilder();
        try{
            for (int i = 0; i <numbers.size() ; i++) {
                if(sb.length()>0)
                    sb.append(",");
                sb.append(numbers.get(i));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * String.split drops trailing empty pieces, so "a,b," gives [a, b]. A null input throws and
     * gives an empty list.
     */
    private static ArrayList<String> splitNumbers(String joinedNumber) {
        ArrayList<String> numbers=new ArrayList<String>();
        try{
            String [] temp=joinedNumber.split(",");
            for (int i = 0; i <temp.length ; i++) {
                numbers.add(temp[i]);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return numbers;
    }

    /**
     * Maps columns onto GroupInfo: id to groupId, contact_id to memberCount, raw_contact_id to
     * type, display_name to groupName, account to groupIcon and number to members.
     */
    public static ArrayList<GroupInfo> loadAll() {
        ArrayList<GroupInfo> groups=new ArrayList<GroupInfo>();
        try{
            Cursor cursor=  queryContacts((String) null, (String[]) null);
            if(cursor!=null){
                int idIndex = cursor.getColumnIndex("id");
                int contact_id = cursor.getColumnIndex("contact_id");
                int raw_contact_id = cursor.getColumnIndex("raw_contact_id");
                int displayNameIndex = cursor.getColumnIndex("display_name");
                int accountIndex = cursor.getColumnIndex("account");
                int numberIndex = cursor.getColumnIndex("number");
                // moveToFirst guards the do-while, so an empty table returns an empty list.
                if (cursor.moveToFirst()) {
                    do {
                        GroupInfo group=new GroupInfo();
                        group.setGroupId(cursor.getInt(idIndex));
                        group.setMemberCount(cursor.getInt(contact_id));
                        group.setType(cursor.getInt(raw_contact_id));
                        group.setGroupName(cursor.getString(displayNameIndex));
                        group.setGroupIcon(cursor.getString(accountIndex));
                        group.setMembers(splitNumbers(cursor.getString(numberIndex)));
                        groups.add(group);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return groups;
    }
}
