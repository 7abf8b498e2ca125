/*
 * Creates and versions the SQLite database max.db with seven tables: users, chat lines, roster
 * contacts, roster groups, night do-not-disturb settings, uploaded phone-book entries and friends.
 * SQLiteOpenHelper calls onCreate when the file has no schema and onUpgrade when the stored
 * version is below DB_VERSION. The upgrade drops all seven tables and rebuilds them, so raising
 * the version erases stored data. ContactDao passes the public table-name constants to its
 * queries.
 */
package alvoVan.max.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talretor.hb.app.util.LogUtil;

/**
 * 数据库帮助类
 */
public class DbHelper extends SQLiteOpenHelper {
    // 数据库名称
    public static final String DB_NAME = "max.db";
    // 版本号
    private static final int DB_VERSION = 8;
    // 数据表名称 TABLENAME
    public static final String USER_TABLE = "user_table";
    public static final String CHAT_TABLE = "chat_table";
    public static final String ROSTER_TABLE = "roster_table";// 花名册
    public static final String GROUP_TABLE = "group_table";
    public static final String DISCHARGE_SETTING_TABLE = "discharge_setting_table";// 夜间免打扰设置
    public static final String UPLOAD_CONTACT_TABLE = "upload_contact_table";
    /**
     * The table itself is named friend_tables, with a trailing s.
     */
    public static final String FRIEND_TABLE = "friend_tables"; //好友表

    /**
     * Uses DB_VERSION. Passing a different name opens a separate database file with the same
     * schema.
     */
    public DbHelper(Context context, String name) {
        this(context, name, DB_VERSION);
    }

    public DbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    /**
     * A null factory makes SQLite use its default cursor type.
     */
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Every create uses IF NOT EXISTS, so running this after onUpgrade's drops, or on a file that
     * already has some tables, does not fail.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 用户数据表
        db.execSQL("create table IF NOT EXISTS " + USER_TABLE
                + "(u_id Integer primary key autoincrement,"
                + "u_name varchar(50),"// 用户名唯一
                + "u_pass varchar(50),"
                + "u_portrait varchar(50),"
                + "u_sign varchar(50),"
                + "constraint uk_u_name unique(u_name))");

        // 聊天信息表
        db.execSQL("create table IF NOT EXISTS " + CHAT_TABLE
                + "(c_id Integer primary key autoincrement,"
                + "c_time varchar(50)," + "c_text varchar(1024),"
                + "c_is_my_chat Integer,"
                + "firend_id Integer)"
        );

        /**
         * 花名册
         */
        db.execSQL("create table IF NOT EXISTS " + ROSTER_TABLE
                + "(r_id Integer primary key autoincrement,"
                + "r_jid varchar(50)," + "r_name varchar(50),"
                + "r_sex integer,"
                + "r_signature varchar(1024),"// 个性签名
                + "group_id integer,"
                + "r_expand_1 varchar(50),"// 扩展字段1
                + "r_expand_2 varchar(50),"// 扩展字段2
                + "r_expand_3 varchar(50))"// 扩展字段3
        );

        /**
         * 组表 分组列表
         */
        db.execSQL("create table IF NOT EXISTS " + GROUP_TABLE
                + "(g_id Integer primary key autoincrement,"
                + "g_name varchar(50)," + "g_expand_1 varchar(50),"
                + "g_expand_2 varchar(50),"
                + "constraint uk_g_name unique(g_name))");

        // 夜间免打扰设置的
        db.execSQL(
                "create table if not exists "+DISCHARGE_SETTING_TABLE+
                "(id integer primary key," +
                "start_time varchar," +
                "end_time varchar," +
                "time_setting integer," +
                "filter_setting integer)");

        // 上传通讯录联系人的表
        db.execSQL("create table IF NOT EXISTS " + UPLOAD_CONTACT_TABLE
                + "(upload_contact_id Integer primary key autoincrement,"
                + "upload_contact_name varchar(50),"
                + "upload_contact_phone varchar(50))");

        // Unlike u_name and g_name, friend_account carries no unique constraint, so one account
        // can have several rows; ContactDao finds, updates and deletes friends by this column.
        db.execSQL("create table IF NOT EXISTS " + FRIEND_TABLE
                + " (" +
                "friend_id Integer primary key autoincrement," +
                "friend_level Integer," +
                "friend_account varchar(50)," +
                "friend_name varchar(50)," +
                "friend_phone varchar(50)," +
                "friend_icon_url varchar(50))");
    }


    /**
     * Both version numbers are only logged. Every upgrade, for example from 7 to 8, is a full drop
     * and recreate of all tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.log(newVersion + " -- " + oldVersion);
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CHAT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + ROSTER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GROUP_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + DISCHARGE_SETTING_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + UPLOAD_CONTACT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FRIEND_TABLE);
        onCreate(db);

    }

}
