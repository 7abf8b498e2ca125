/*
 * Keeps a merged history of calls from two sources: the app's own HBRecord table, reached through
 * a shared DatabaseManager, and the Android system call log, reached through a ContentResolver.
 * Rows written by insert are read back by fromContactCursor using the same column mapping, while
 * system log rows go through fromCallLogCursor. getAllRecords joins both and sorts them. Entries
 * from the local table carry status 2 and entries from the system log carry status 1. Display
 * strings for dates and durations come from the formatting helpers, and addRecord also announces
 * each new call with a local broadcast.
 */
package alvoVan.max.db.records;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;

import com.talretor.hb.app.util.ContactLookup;
import com.talretor.hb.app.util.LogUtil;
import com.talretor.hb.app.util.MessageTimeComparator;
import com.talretor.hb.app.util.PhoneNumberUtil;

import alvoVan.max.db.DatabaseManager;
import alvoVan.max.db.RecordColumns;
import alvoVan.max.db.model.ChatMessage;
import alvoVan.max.project.im.MaxApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class CallRecordDao {

    /**
     * One DatabaseManager is shared by every static method here; all local reads and writes go to
     * the HBRecord table through it.
     */
    private static DatabaseManager db = new DatabaseManager();

    /**
     * Deletes HBRecord rows where every named column equals its matching argument, and returns the
     * count from delete2, or 0 when the arrays are null or differ in length.
     */
    public static int deleteWhere(String[] columns, String[] selectionArgs) {
        int result = 0;
        try {
            if (columns != null && selectionArgs != null && columns.length == selectionArgs.length) {
                String where = "";
                // Joins all but the last column with "=? and ", then appends the last one;
                // {"phone","name"} becomes "phone=? and name=?". Empty arrays index element -1 and
                // throw inside the try, so the method returns 0.
                for (int i = 0; i < columns.length - 1; i++) {
                    where += columns[i];
                    where += "=? and ";
                }
                where += columns[columns.length - 1];
                where += "=?";
                LogUtil.debug("where=" + where);
                result = db.delete2("HBRecord", where, selectionArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps ChatMessage getters onto HBRecord columns: sender to name, receiver to phone, filePath
     * to address, fileName to date, type to status, readTime to field1 and extra to field2.
     * fromContactCursor reads back with this same mapping, so a change here must be matched there.
     */
    public static long insert(ChatMessage message) {
        long token = -1;
        ContentValues values = new ContentValues();
        // 对方账号
        values.put("name", message.getSender());
        // 来/去电phone
        values.put("phone", message.getReceiver());
        // 通话地址
        values.put("address", message.getFilePath());
        // 通话时间
        values.put("date", message.getFileName());
        // 来/去电类型
        values.put("status", message.getType());
        // 通话时长
        values.put("field1", message.getReadTime());
        // 格式化时长
        values.put("field2", message.getExtra());
        // 空字段占位
        values.put("field3", "");
        values.put("field4", "");
        values.put("field5", "");
        // Returns whatever db.insert reports; the initial -1 is always overwritten.
        token = db.insert("HBRecord", values);
        return token;
    }

    public static Cursor query2(String where, String[] selectionArgs) {
        // The date column holds "yyyy-MM-dd HH:mm:ss" text, which is zero-padded, so sorting the
        // text descending also puts the newest calls first.
        return db.query("HBRecord", RecordColumns.columns, where, selectionArgs, null, null, "date desc");
    }

    /**
     * Turns seconds into a label: 0 gives notConnectedLabel, under 60 gives seconds only, under
     * 3600 gives minutes and seconds, and 3600 or more leaves the empty string.
     */
    public static String formatDuration(long duration) {
        String dur = "";
        if (duration == 0) {
            dur = notConnectedLabel;
        } else if (duration < 60) {
            dur = String.valueOf(duration) + "秒";
        } else if (duration < 3600) {
            // For 125 seconds: d = 2.0833, temp2 = 2, temp3 = 0.0833, so the result is "2分" plus
            // round(0.0833 × 60) = 5, giving "2分5秒".
            Double d = ((Long) duration).doubleValue() / 60;
            Double temp = new Double(d.doubleValue());
            int temp2 = temp.intValue();
            double temp3 = (d - temp2);
            dur = String.valueOf((long) (d - temp3)) + "分" + String.valueOf(Math.round(temp3 * 60)) + "秒";
        }
        return dur;
    }

    /**
     * This public static field is read by formatDuration for zero-length calls, so reassigning it
     * changes the label for every later call.
     */
    public static String notConnectedLabel = "未接通";

    /**
     * Reads a row from queryCallLog or queryCallLogByNumber by position: 0 number, 1 cached name,
     * 2 type, 3 date in milliseconds, 4 duration in seconds, 5 row id. Returns null for rows that
     * should be skipped, and callers drop those.
     */
    private static ChatMessage fromCallLogCursor(Cursor cursor, Context context, List<String> contacts) {
        ChatMessage message = null;
        String normalizePhone = cursor.getString(0);
        // Empty numbers are skipped, and so are numbers found in the contacts list when one is
        // passed in.
        if (normalizePhone == null || normalizePhone.length() <= 0 || (contacts != null && contacts.contains(normalizePhone)))
            return null;
        // Numbers of 10 characters or fewer are also dropped.
        if (normalizePhone.length() <= 10) return null;
        // 只取通话记录中系统本地来/去电和未接电话
        int status = cursor.getInt(2);
        // The system call log uses type 1 for incoming, 2 for outgoing and 3 for missed; any
        // larger type is left out.
        if (status > 3) return null;
        try {
            message = new ChatMessage();
            message.setContent(normalizePhone);
            message.setReceiver(PhoneNumberUtil.normalizePhone(normalizePhone));
            String sender = cursor.getString(1);
            // 账号此时表示名字
            message.setSender(sender);
            // 通话类型(来电,去电,未接)
            message.setType(cursor.getInt(2));
            // 通话时间
            String date = cursor.getString(3);
            if (date != null && date.length() > 0) {
                // The DATE column stores epoch milliseconds as text, so it is parsed as a long and
                // gives both the full timestamp string and the sort time.
                Date d = new Date(Long.parseLong(date));
                String time_detail = format2(d,"yyyy-MM-dd HH:mm:ss");
                // 来/去电通话时间
                message.setFileName(time_detail);
                // 短时间
                String time = formatShortDate(d);
                // 消息列表显示时间,不区分来/去电记录
                message.setUrl(time);
                // 消息接收时间(长整型,用于按时间排序)
                message.setTime(d.getTime());
            }
            // 通话时长
            message.setExtra(formatDuration(cursor.getLong(4)));
            // 通话记录id
            message.setMessageId(cursor.getLong(5));
            // Status 1 marks an entry taken from the system call log, as opposed to 2 for HBRecord
            // rows.
            message.setStatus(1);
        } catch (Exception e) {
            // Any exception while filling the message turns the whole row into null, so a bad row
            // is skipped without stopping the list.
            e.printStackTrace();
            message = null;
        }
        return message;
    }

    /**
     * Builds a status-2 message from an HBRecord row looked up by column name. It returns null
     * when the phone is in exludedPhones or has 5 characters or fewer.
     */
    private static ChatMessage fromContactCursor(Cursor cursor, List<String> exludedPhones) {
        ChatMessage message = null;
        String phone = cursor.getString(cursor.getColumnIndex("phone"));
        if(exludedPhones==null||!exludedPhones.contains(phone)){
            if(phone.length()>5){
                message = new ChatMessage();
                message.setStatus(2);
                message.setMessageId(cursor.getLong(cursor.getColumnIndex("id")));
                message.setSender(cursor.getString(cursor.getColumnIndex("name")));
                message.setContent(phone);
                message.setReceiver(PhoneNumberUtil.normalizePhone(phone));
                message.setFilePath(cursor.getString(cursor.getColumnIndex("address")));
                String dateStr = cursor.getString(cursor.getColumnIndex("date"));
                message.setFileName(dateStr);
                // 短时间
                Date date = parse(dateStr,"yyyy-MM-dd HH:mm:ss");
                // The stored date text is parsed back into a Date so the list time and the long
                // sort time match what was saved.
                String time = formatShortDate(date);
                // 消息列表显示
                message.setUrl(time);
                // 消息接收时间(长整型,用于按时间排序)
                message.setTime(date.getTime());
                // Type holds 1, 2 or 3, following the call log's incoming, outgoing and missed
                // codes that addRecord uses.
                message.setType(cursor.getInt(cursor.getColumnIndex("status")));
                message.setReadTime(cursor.getLong(cursor.getColumnIndex("field1")));
                // The label is rebuilt from field1, the raw seconds, rather than taken from the
                // stored field2 text.
                message.setExtra(formatDuration(message.getReadTime()));
            }
        }
        return message;
    }

    /**
     * Picks a relative label by elapsed seconds: under a minute, under an hour as minutes, same
     * weekday within 24 hours as "today HH:mm", previous weekday within 48 hours as "yesterday
     * HH:mm", otherwise month and day with the time.
     */
    public static String formatTime(Date date){
        String fmTime="";
        Date curDate = new Date();
        // Date.getDay returns the weekday from 0 (Sunday) to 6, not the day of the month.
        int  curDay  = curDate.getDay();

        int  day   = date.getDay();

        long secs  = (curDate.getTime()-date.getTime())/1000;

        if(secs<60){
            fmTime="刚刚";
        }else if(secs<60*60){
            // Since secs is under 3600 here, this equals whole minutes; 150 seconds gives 2.
            fmTime=(secs%3600)/60+"分钟前";
        }else if(secs<60*60*24&&curDay==day){
            fmTime="今天"+" "+format2(date,"HH:mm");
        }else if(secs<60*60*24*2&&(curDay+6)%7==day){
            // (curDay + 6) % 7 is the previous weekday; on a Sunday (0) it gives 6, Saturday.
            fmTime="昨天"+" "+format2(date,"HH:mm");
        }else if(curDate.getYear()==date.getYear()){
            // The same-year branch and the final branch produce the same month-day-time pattern.
            fmTime=format2(date,"M月d日 HH:mm");
        }else{
            fmTime=format2(date,"M月d日 HH:mm");
        }

        return fmTime;
    }

    public static String format2(Date date, String pattern) {
        // A new SimpleDateFormat is built per call with the default locale and time zone.
        SimpleDateFormat dayFormat=new SimpleDateFormat(pattern);
        return dayFormat.format(date);
    }

    /**
     * Returns null when the text does not match the pattern, since the ParseException is only
     * printed.
     */
    public static Date parse(String dateStr, String pattern){
        SimpleDateFormat dateFormat= new SimpleDateFormat(pattern);
        Date date=null;
        try {
            date= dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Turns every HBRecord row into a message with no phone exclusions, skipping rows that give
     * null. The cursor is left open for the caller to close.
     */
    private static List<ChatMessage> readRecords(Cursor cursor) {
        List<ChatMessage> records=new ArrayList<ChatMessage>();
        while(cursor.moveToNext()){
            ChatMessage message = fromContactCursor(cursor, null);
            if(message!=null){
                records.add(message);
            }
        }
        return records;
    }

    /**
     * Matches the phone column exactly as stored, which is the receiver passed to addRecord
     * without normalizing; the cursor is closed even if reading fails.
     */
    public static List<ChatMessage> findByPhone(String phone) {
        Cursor cursor = query2("phone=?", new String[] { phone });
        List<ChatMessage> records;
        try {
            records = readRecords(cursor);
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * Removes the number from the system call log first, then from HBRecord. The first logged
     * count is deleteSystemCallLog's return value, which stays 0.
     */
    public static void deleteByPhone(Context context, String phone) {
        int count=deleteSystemCallLog(context, phone);
        LogUtil.log("HBRecordUtil", "delete "+count+" system records"+" for someone phone = "+phone);
        String[] cols=new String[]{"phone"};
        String[] values=new String[]{phone};
        count = deleteWhere(cols, values);
        LogUtil.log("HBRecordUtil", "delete "+count+" handbb records"+" for someone phone = "+phone);
    }

    /**
     * Renames in the system log and then in HBRecord. Both helpers return 0, so both logged counts
     * read 0.
     */
    public static void updateName(Context context, String phone, String name) {
        int count = updateSystemName(context, phone, name);
        LogUtil.log("HBRecordUtil", "update "+count+" system records");
        count = updateHandbbName(context, phone, name);
        LogUtil.log("HBRecordUtil", "update "+count+" handbb records");
    }

    /**
     * Builds a record for a call that just ended, stamped with the current time, stores it in
     * HBRecord unless it is missed, and broadcasts it.
     */
    public static void addRecord(Context context, String phone, String name,boolean callIn,boolean connected,long duration) {
        // 传入参数初始化通话记录
        ChatMessage message = new ChatMessage();
        // 当前系统时间
        Date curTime = new Date();
        // 经过格式化的系统时间
        String readableDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curTime);
        // 通话时间
        message.setFileName(readableDate);
        // 格式化通话时长
        message.setExtra(formatDuration(duration));
        // An incoming call that connected gets type 1 and one that did not gets type 3. Every
        // outgoing call gets type 2. The duration is kept in readTime only for calls that
        // connected.
        if(callIn){
            message.setType(3);
            if(connected){
                message.setType(1);
                // 通话时长
                message.setReadTime(duration);
            }
        }else{
            message.setType(2);
             if(connected){
                    // 通话时长
                    message.setReadTime(duration);
             }
        }
        // 短时间
        Date date = parse(readableDate, "yyyy-MM-dd HH:mm:ss");
        // Formatting and then parsing the time drops the milliseconds, so the sort time matches
        // the stored second-level date text.
        String time = formatShortDate(date);
        // 消息列表显示时间,不区分来/去电记录
        message.setUrl(time);
        // 对方名称
        message.setSender(name);
        // 来/去电phone
        message.setReceiver(phone);
        // as read back from HBRecord: the call log deletes a record by its content
        message.setContent(phone);
        // Status 2 matches the value fromContactCursor gives HBRecord rows when they are read
        // back.
        message.setStatus(2);
        // 消息接收时间(长整型,用于按时间排序)
        message.setTime(date.getTime());
        // Missed incoming calls (type 3) are not written to HBRecord but are still broadcast
        // below.
        if(message.getType()!=3){
            insert(message);
        }
        // 启动广播推送通话记录
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MaxApplication.s());
        // Listeners get the finished message under the "RECORD" key of action
        // "add_handbb_record_action", sent through the LocalBroadcastManager of the application
        // from MaxApplication.s().
        Intent intent=new Intent("add_handbb_record_action");
        Bundle bundle=new Bundle();
        bundle.putSerializable("RECORD",message);
        intent.putExtras(bundle);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Does the same as addRecord, except that the sender name comes from ContactLookup.resolveName
     * for the phone.
     */
    public static void addRecordWithContactName(Context context, String phone,boolean callIn,boolean connected,long duration) {
        ChatMessage message = new ChatMessage();
        Date curTime = new Date();
        String readableDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curTime);
        message.setFileName(readableDate);
        message.setExtra(formatDuration(duration));
        if(callIn){
            message.setType(3);
            if(connected){
                message.setType(1);
                message.setReadTime(duration);
            }
        }else{
            message.setType(2);
            if(connected){
                message.setReadTime(duration);
            }
        }
        Date date = parse(readableDate, "yyyy-MM-dd HH:mm:ss");
        String time = formatShortDate(date);
        message.setUrl(time);
        message.setSender(ContactLookup.resolveName(phone, context));
        message.setReceiver(phone);
        message.setContent(phone);
        message.setStatus(2);
        message.setTime(date.getTime());
        if(message.getType()!=3){
            insert(message);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MaxApplication.s());
        Intent intent=new Intent("add_handbb_record_action");
        Bundle bundle=new Bundle();
        bundle.putSerializable("RECORD",message);
        intent.putExtras(bundle);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Clears every HBRecord row and returns the result of execSql.
     */
    public static boolean deleteAll(){
        return db.execSql("delete from HBRecord");
    }

    /**
     * Sets the name column on system call log rows whose number equals phone. It returns 0
     * whatever the resolver changed.
     */
    private static int updateSystemName(Context context,String phone,String name) {
        ContentResolver cr = context.getContentResolver();
        String[] selectionArgs=new String[]{phone+""};
        ContentValues values=new ContentValues();
        values.put("name", name);
        cr.update(CallLog.Calls.CONTENT_URI, values, "number=?",  selectionArgs);
        return 0;
    }

    /**
     * Column order here must match the positions fromCallLogCursor reads; rows come newest first.
     */
    public static Cursor queryCallLog(Context context) {
        Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,CallLog.Calls.TYPE,CallLog.Calls.DATE,CallLog.Calls.DURATION,CallLog.Calls._ID}, null, null,
                "date DESC");
        return cur;
    }

    /**
     * A call at 09:05 today gives "09:05". One on the previous weekday within 48 hours gives only
     * the yesterday label and a space. An older call this year gives "M/d", and one from an
     * earlier year gives "yyyy/M/d".
     */
    public static String formatShortDate(Date date){
        String shortTime;
        Date curDate = new Date();
        int  curDay  = curDate.getDay();

        int  day   = date.getDay();

        long secs  = (curDate.getTime()-date.getTime())/1000;

        if(secs<86400&&curDay==day){
            shortTime=format2(date,"HH:mm");
        }else if(secs<86400*2&&(curDay+6)%7==day){
            shortTime = "昨天"+" ";
        }else if(curDate.getYear()==date.getYear()){
            shortTime=format2(date,"M/d");
        }else{
            shortTime=format2(date,"yyyy/M/d");
        }
        return shortTime;
    }

    /**
     * Returns every HBRecord row newest first and closes the cursor even if reading fails.
     */
    public static List<ChatMessage> getAll() {
        Cursor cursor = query2(null, null);
        try {
            return readRecords(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Converts every system call log row, keeping only those fromCallLogCursor accepts.
     */
    public static List<ChatMessage> getCallLogs(Context context) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        Cursor cursor = queryCallLog(context);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            ChatMessage call = fromCallLogCursor(cursor, context, null);
            if(call!=null) list.add(call);
        }
        cursor.close();
        return list;
    }

    /**
     * Like getCallLogs but limited to rows whose number equals the argument exactly. A null cursor
     * gives an empty list.
     */
    public static List<ChatMessage> getCallLogsByNumber(Context context,String number){
        List<ChatMessage> log = new ArrayList<ChatMessage>();
        Cursor cursor = queryCallLogByNumber(context,number);
        if(cursor!=null){
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                ChatMessage call = fromCallLogCursor(cursor, context, null);
                if(call!=null) log.add(call);
            }
            cursor.close();
        }
        return log;
    }

    /**
     * Sets name on HBRecord rows whose phone matches; it returns 0 regardless of rows updated.
     */
    private static int updateHandbbName(Context context,String phone,String name) {
        ContentValues values=new ContentValues();
        values.put("name", name);
        String whereClause="phone= ?";
        String[]whereArgs={phone};
        db.update("HBRecord", values, whereClause, whereArgs);
        return 0;
    }

    /**
     * Uses the same six columns in the same order as queryCallLog, so fromCallLogCursor can read
     * these rows too.
     */
    public static Cursor queryCallLogByNumber(Context context,String number) {
        String[] columns = new String[] { CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls._ID };
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(CallLog.Calls.CONTENT_URI, columns , CallLog.Calls.NUMBER + "=?",
                new String[] { number }, CallLog.Calls.DEFAULT_SORT_ORDER);
        return cursor;
    }

    /**
     * Sums the durations of outgoing system calls in seconds, then divides by 60, dropping any
     * remainder: 150 s plus 100 s gives 4.
     */
    public static long getOutgoingMinutes(Context context) {
        long minutes=0;
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[] { CallLog.Calls.DURATION },
                CallLog.Calls.TYPE + "=?", new String[] { "" + CallLog.Calls.OUTGOING_TYPE }, CallLog.Calls.DEFAULT_SORT_ORDER);
        if(cursor!=null){
            for (int i = 0; i <cursor.getCount() ; i++) {
                cursor.moveToPosition(i);
                minutes+=cursor.getLong(0);
            }
            cursor.close();
        }
        minutes = minutes / 60;
        return minutes;
    }

    /**
     * Deletes system call log rows whose number equals phone; it returns 0 regardless of how many
     * were removed.
     */
    public static int deleteSystemCallLog(Context context,String phone) {
        int result = 0;
        ContentResolver cr=context.getContentResolver();
        String[] selectionArgs=new String[]{phone+""};
        cr.delete(CallLog.Calls.CONTENT_URI, CallLog.Calls.NUMBER+ "=?", selectionArgs);
        return result;
    }

    /**
     * @return handbb minutes
     */
    public static long getHandbbMinutes(Context context) {
        // Adds up field1, the stored seconds, over HBRecord rows.
        long minuts=0;
        String[] cols=new String[]{"field1"};
        // Status "2" selects outgoing calls, the type addRecord gives every outgoing record.
        String[] selectionArgs=new String[]{"2"};
        Cursor cursor = db.query("HBRecord",cols , "status=?", selectionArgs, null, null, "date desc");
        if(cursor!=null){
            for (int i = 0; i <cursor.getCount() ; i++) {
                cursor.moveToPosition(i);
                minuts+=cursor.getLong(0);
            }
            cursor.close();
        }
        // Integer division drops the remainder: 119 seconds counts as 1 minute.
        minuts = minuts / 60;
        return minuts;
    }

    /**
     * Merges HBRecord entries with system log entries into one list ordered by
     * MessageTimeComparator.
     */
    public static ArrayList<ChatMessage> getAllRecords(Context context) {
        ArrayList<ChatMessage> result = new ArrayList<ChatMessage>();
        try {
            List<ChatMessage> records = getAll();
            if (records != null) {
                result.addAll(records);
            }
            List<ChatMessage> logs = getCallLogs(context);
            result.addAll(logs);
            Collections.sort(result, new MessageTimeComparator());
        } catch (Exception e) {
            // A failure part way through returns whatever was already added, possibly unsorted.
            e.printStackTrace();
        }
        return result;
    }
}
